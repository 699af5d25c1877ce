/*
 * Screen contract giving the city-picker presenter its ad code, category, service type and request
 * code.
 */
package com.quaralix.diandian.cityaddress.choosezhuanxiancity;

import com.huage.ui.view.ActivityView;

public interface ChooseCityView extends ActivityView {

    String initAdCode();

    String initCtgr();

    int getServiceType();

    int getRequestCode();
}
