/*
 * Callback through which the referral presenter delivers the fetched profile.
 */
package com.quaralix.diandian.menuActivity.tuijian.view;

import com.quaralix.diandian.base.mvp.view.BaseAmountView;
import com.quaralix.diandian.bean.ClientBean;

public interface TuiJianView extends BaseAmountView{
    void clientBean(ClientBean body);
}
