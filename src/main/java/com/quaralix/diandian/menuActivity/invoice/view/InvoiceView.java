/*
 * View contract for the invoice screen, which receives the invoice list InvoicePresenter delivers
 * on success.
 */
package com.quaralix.diandian.menuActivity.invoice.view;

import com.quaralix.diandian.base.mvp.view.BaseView;
import com.quaralix.diandian.menuActivity.invoice.InvoiceBean;

import java.util.List;

public interface InvoiceView extends BaseView {

    void showInvoiceList(List<InvoiceBean> list);
}
