/*
 * Contract the view model uses to reach the activity: header binding, adapter, the launch extras
 * and request code, plus base list and permission callbacks.
 */
package com.quaralix.diandian.cityaddress.chooseaddress;

import com.quaralix.diandian.databinding.HeaderChooseAddressBinding;
import com.huage.ui.view.BaseListView;
import com.huage.utils.permission.impl.FcPermissionsCallbacks;

public interface ChooseAddressActivityView extends BaseListView, FcPermissionsCallbacks {

    HeaderChooseAddressBinding getHeaderBinding();
    ChooseAddressAdapter getAdapter();
    String initAdCode();
    String initCtgr();
    int getRequestCode();
}
