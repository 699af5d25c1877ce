/*
 * Presenter for invoice lists: it points its model at the order endpoint set in the constructor,
 * and each successful response list is passed straight to the view's showInvoiceList.
 */
package com.quaralix.diandian.menuActivity.invoice.presenter;

import com.quaralix.diandian.base.presenter.BasePresenter;
import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.menuActivity.invoice.InvoiceBean;
import com.quaralix.diandian.menuActivity.invoice.view.InvoiceView;

import java.util.List;

public class InvoicePresenter extends BasePresenter<BasePageParams,InvoiceBean>{


    InvoiceView view;

    public InvoicePresenter(InvoiceView view,
                            Class<InvoiceBean> bean) {
        super(view, bean);
        // Kept with the InvoiceView type so responseOk can call showInvoiceList on it.
        this.view = view;
        getModel().setApiInterface("https://admin.service.example/api/order/noinvoice");
    }

    @Override
    public void responseOk(List<InvoiceBean> list) {
        view.showInvoiceList(list);
    }
}
