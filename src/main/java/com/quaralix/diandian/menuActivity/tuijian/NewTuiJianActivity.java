/*
 * Hosts the referral screen. When its view is created, it adds TuiJianFragment to one container
 * unless a fragment tagged "tuijianFrag" already exists. In onResume it wires that fragment's QR
 * button to this activity. Tapping the button adds a QRCodeFragment to a second container, hides
 * the referral fragment and pushes the change onto the back stack, so Back brings the referral
 * fragment back. The right-hand title action opens the list of referred people.
 */
package com.quaralix.diandian.menuActivity.tuijian;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.menuActivity.tuijian.fragment.QRCodeFragment;
import com.quaralix.diandian.menuActivity.tuijian.fragment.TuiJianFragment;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.TuiJianPeopleActivity;

public class NewTuiJianActivity extends MBaseActivity implements View.OnClickListener{

    FragmentManager fragmentManager;
    TuiJianFragment tuiJianFragment;
    QRCodeFragment qrCodeFragment;
    Button qrCodeButton;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tuijian_new, null);
        handleRightTvClick(view);
        return view;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void handleRightTvClick(View view) {

        fragmentManager = getSupportFragmentManager();
        // Looking the fragment up by tag first stops a recreated activity from adding a second
        // copy. When one is found, the method returns early and reuses it.
        tuiJianFragment = (TuiJianFragment) fragmentManager.findFragmentByTag("tuijianFrag");
        if (tuiJianFragment != null) {
            return;
        }
        tuiJianFragment = new TuiJianFragment();
        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(R.id.rl1, tuiJianFragment, "tuijianFrag")
                .show(tuiJianFragment)
                .commit();
    }

    @Override
    public void onActivityStart() {

        setTitle("推荐有奖");
        setRightTv("我推荐的人");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the listener is set again each time the activity comes back to
        // the front. This activity handles the button, not the fragment.
        qrCodeButton = (Button) tuiJianFragment.getView().findViewById(R.id.btn_qrCode);
        qrCodeButton.setOnClickListener(this);
    }

    @Override
    protected void onRightTvClick(View v) {
        super.onRightTvClick(v);
        startActivity(new Intent(this, TuiJianPeopleActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qrCode:

                // A new QRCodeFragment is made on each tap. addToBackStack lets Back undo both the
                // add and the hide.
                qrCodeFragment = new QRCodeFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.rl2, qrCodeFragment, "qrCodeFrag")
                        .hide(tuiJianFragment)
                        .show(qrCodeFragment)
                        .addToBackStack(null)
                        .commit();
                // commit is scheduled rather than run at once, so the reference is already in
                // place before the new fragment goes through its lifecycle.
                qrCodeFragment.setTuiJianFragment(tuiJianFragment);
                break;
        }
    }
}
