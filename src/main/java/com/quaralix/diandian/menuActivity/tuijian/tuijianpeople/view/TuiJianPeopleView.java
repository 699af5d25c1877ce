/*
 * Callback contract the presenter uses to deliver the loaded list; the fragment implements it and
 * passes the list on to its adapter data.
 */
package com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.view;

import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.TuiJianPeopleBean;

import java.util.List;

public interface TuiJianPeopleView extends BaseView {
    void showTuiJianPeopleBeans(List<TuiJianPeopleBean> beans);
}
