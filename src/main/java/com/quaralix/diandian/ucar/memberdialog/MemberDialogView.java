/*
 * Lets MemberDialogViewModel read the member info and show or close the dialog that hosts it.
 */
package com.quaralix.diandian.ucar.memberdialog;

import android.app.Activity;

import com.quaralix.diandian.ucar.bean.UcarMemberInfoBean;
import com.huage.ui.view.BaseView;

public interface MemberDialogView extends BaseView {

    void show();

    void dismiss();

    UcarMemberInfoBean getUcarMemberInfoBean();

    Activity getContext();

}
