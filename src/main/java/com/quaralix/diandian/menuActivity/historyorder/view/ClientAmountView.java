/*
 * Declares the single callback through which a screen is handed the loaded ClientAmount, on top of
 * the BaseView methods.
 */
package com.quaralix.diandian.menuActivity.historyorder.view;

import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.bean.ClientAmount;

/**
 * Receives the account balance loaded by ClientAmountRequest.
 */
public interface ClientAmountView extends BaseView {
    void showClientAmount(ClientAmount clientAmount);
}
