/*
 * Page view contract with one extra callback, through which the presenter hands over a loaded list
 * of account entries.
 */
package com.quaralix.diandian.menuActivity.account.accountinfo.view;

import com.quaralix.diandian.base.view.page.BasePageView;
import com.quaralix.diandian.menuActivity.account.accountinfo.MyAccountInfoBean;

import java.util.List;

public interface AccountInfoView extends BasePageView {
    void showAccountInfo(List<MyAccountInfoBean> accountInfoBeans);
}
