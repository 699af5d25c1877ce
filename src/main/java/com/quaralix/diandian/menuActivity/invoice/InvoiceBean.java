package com.quaralix.diandian.menuActivity.invoice;

import com.quaralix.diandian.menuActivity.historyorder.HistoryOrderBean;

/**
 * A finished trip not yet invoiced (api/order/noinvoice): a trip history record.
 */
public class InvoiceBean extends HistoryOrderBean {
}
