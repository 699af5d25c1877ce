package com.quaralix.diandian.hangkong;

import com.huage.ui.view.BaseActivityView;

/**
 * The airport order screen as AirportOrderViewModel sees it: the activity it starts choosers and
 * asks permissions from, with progress and tips.
 */
public interface AirportOrderView extends BaseActivityView {
}
