/*
 * Settings screen: five rows, each routed through the single onClick switch by view id. The
 * login-password row lays ModifyPasswordFragment into the fl_setting container of this same
 * activity. The pay-password, fee-rule and law rows each start their own activity, and the back
 * arrow finishes this one. setContentView has to run before the findViewById calls in onCreate, or
 * they would not find the views.
 */
package com.quaralix.diandian.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.menuActivity.setting.feerule.NewFeeRuleActivity;
import com.quaralix.diandian.password.ModifyPasswordFragment;

/**
 * 设置：修改登录密码（ModifyPasswordFragment，叠在本页之上）、提现密码、收费标准和法律条款。
 * Opened from the drawer item shezhi with the "bundle" extra.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    LinearLayout modifyPwdLayout, payPwdLayout, feeRuleLayout, lawLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        modifyPwdLayout = (LinearLayout) findViewById(R.id.ly_modify_pwd);
        payPwdLayout = (LinearLayout) findViewById(R.id.ly_pay_pwd);
        feeRuleLayout = (LinearLayout) findViewById(R.id.ly_fee_rule);
        lawLayout = (LinearLayout) findViewById(R.id.ly_law);
        // The activity itself is the listener for all five views, so a new row needs both a
        // setOnClickListener here and a case in onClick.
        backButton.setOnClickListener(this);
        modifyPwdLayout.setOnClickListener(this);
        payPwdLayout.setOnClickListener(this);
        feeRuleLayout.setOnClickListener(this);
        lawLayout.setOnClickListener(this);
    }

    /**
     * The fragment goes on the back stack; its own back button and a successful change pop it.
     */
    private void showModifyPassword() {
        // add rather than replace leaves whatever is already in fl_setting in place, with the
        // fragment drawn over it.
        getFragmentManager().beginTransaction()
                .add(R.id.fl_setting, new ModifyPasswordFragment())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.ly_modify_pwd:
                showModifyPassword();
                break;
            case R.id.ly_pay_pwd:
                startActivity(new Intent(this, MyModifyPayPwdActivity.class));
                break;
            case R.id.ly_fee_rule:
                startActivity(new Intent(this, NewFeeRuleActivity.class));
                break;
            case R.id.ly_law:
                startActivity(new Intent(this, MyLawProvisionActivity.class));
                break;
        }
    }
}
