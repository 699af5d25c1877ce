/*
 * Hosts the airport-line order screen and hands its logic to AirportOrderViewModel. The activity
 * supplies the layout and sets the action bar, then asks the view model to build its view. Results
 * from the screens it started come back through onActivityResult and are routed by request code to
 * the matching apply method. Permission answers are forwarded both raw and as granted or denied
 * lists.
 */
package com.quaralix.diandian.hangkong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.quaralix.diandian.R;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.databinding.HangkongActivityBinding;
import com.quaralix.diandian.utils.DeviceUtils;
import com.huage.ui.activity.BaseActivity;
import com.huage.ui.bean.ActionBarBean;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.permission.impl.FcPermissionsCallbacks;

import java.util.List;

/**
 * 机场专线: drop-off and pick-up orders, hosted by AirportOrderViewModel.
 */
public class HangKongActivity extends BaseActivity implements AirportOrderView, FcPermissionsCallbacks {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hangkong;
    }

    @Override
    protected BaseViewModel initViewModel() {
        return createViewModel();
    }

    /**
     * Overriding this is the one place to supply a different view model; the cast assumes the base
     * class has already made a binding of that type.
     */
    protected AirportOrderViewModel createViewModel() {
        return new AirportOrderViewModel((HangkongActivityBinding) binding, this);
    }

    @Override
    public void onActivityStart(Bundle savedInstanceState) {
        // The casts to AirportOrderViewModel in this class hold because initViewModel always
        // returns one through createViewModel.
        setActionBarBean(new ActionBarBean(getResources().getString(R.string.type_hangkong_zhuanXian),
                ContextCompat.getDrawable(this, R.drawable.ic_back_white), null, null));
        ((AirportOrderViewModel) getmViewModel()).initView();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, HangKongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one that returns no Intent, leaves the order unchanged, and
        // nothing reaches the view model.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        AirportOrderViewModel viewModel = (AirportOrderViewModel) getmViewModel();
        // Each code must match the one its chooser was started with; a result with any other code
        // is ignored.
        if (requestCode == 1114) {          // address chooser
            viewModel.applyPoi(data.getParcelableExtra(PoiItem.class.getName()));
        } else if (requestCode == 1129) {   // airport line, then its address
            // The line chooser returns both the picked point and the line it belongs to, each
            // keyed by its class name.
            viewModel.applyPoiWithLine(data.getParcelableExtra(PoiItem.class.getName()),
                    (ZhuanXianCityBean) data.getSerializableExtra(ZhuanXianCityBean.class.getName()));
        } else if (requestCode == 1127) {   // contact
            // DeviceUtils reads the picked contact out of the returned Intent before it goes to
            // the view model.
            viewModel.applyContact(DeviceUtils.getContact(this, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // The base class handles the result first, and then the view model gets the same arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((AirportOrderViewModel) getmViewModel()).onPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ((AirportOrderViewModel) getmViewModel()).onPermissionGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ((AirportOrderViewModel) getmViewModel()).onPermissionDenied(requestCode, perms);
    }
}
