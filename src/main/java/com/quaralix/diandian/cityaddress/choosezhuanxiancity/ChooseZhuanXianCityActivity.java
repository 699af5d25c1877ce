/*
 * Hosts the dedicated-line city picker by building a ZhuanXianCityPresenter on its binding. It
 * supplies the lookup inputs from client preferences and the launching intent, and hands
 * address-picker results back to the presenter. Callers open it through startForResult, which
 * stores the request code as an extra so getRequestCode can read it back. The presenter then
 * either returns the chosen city directly or starts an address picker, whose result comes back
 * through onActivityResult.
 */
package com.quaralix.diandian.cityaddress.choosezhuanxiancity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.ActivityChooseCityZxBinding;
import com.huage.ui.activity.BaseActivity;
import com.huage.ui.bean.ActionBarBean;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.LogUtils;
import com.huage.utils.preference.ClientPrefs;

/**
 * 专线城市选择
 *
 * @see ZhuanXianCityAdapter
 */
public class ChooseZhuanXianCityActivity extends BaseActivity implements ChooseCityView {

    @Override
    protected BaseViewModel initViewModel() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city_zx;
    }

    protected ZhuanXianCityPresenter createPresenter() {
        return new ZhuanXianCityPresenter((ActivityChooseCityZxBinding) mBinding, this);
    }

    /**
     * The title bar is set before init, which builds the list and starts the first load.
     */
    @Override
    public void onActivityStart(Bundle savedInstanceState) {
        setActionBarBean(new ActionBarBean(getResources().getString(R.string.title_choose_city_zx),
                ContextCompat.getDrawable(this, R.drawable.ic_back_white), null, null));
        ((ZhuanXianCityPresenter) getmViewModel()).init();
    }

    /**
     * A retry after a load error runs the same query again with the current preference values.
     */
    @Override
    public void errorRefresh(View v) {
        super.errorRefresh(v);
        ((ZhuanXianCityPresenter) getmViewModel()).loadCities(getServiceType(), initAdCode());
    }

    @Override
    public String initAdCode() {
        return ClientPrefs.getClientPreference().getString("zxAdCode");
    }

    @Override
    public String initCtgr() {
        return ClientPrefs.getClientPreference().getString("zxCtgr");
    }

    @Override
    public int getServiceType() {
        // Falls back to 6 when no service type was stored.
        return ClientPrefs.getClientPreference().getInteger("zxServiceType", 6);
    }

    @Override
    public int getRequestCode() {
        // Defaults to 1125 when launched without the extra; the presenter sends any code other
        // than 1126 through the address picker.
        return getIntent().getIntExtra("requestCode", 1125);
    }

    public static void startForResult(Activity activity, int requestCode) {
        LogUtils.i("requestCode:" + requestCode);
        Intent intent = new Intent(activity, ChooseZhuanXianCityActivity.class);
        // The same code is used as the extra and as the result request code, so the caller gets it
        // back with the result.
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("ChooseZhuanXianCityActivity:requestCode:" + requestCode + "resultCode:" + resultCode);
        // Only OK results with data are handled. The address picker was started with this screen's
        // own request code, so only launches under 1125 or 1129 reach returnResult; under other
        // codes the screen stays open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            LogUtils.i("data:" + data.toString());
            // results coming back from the address picker
            if (requestCode == 1125 ||
                    requestCode == 1129) {
                ((ZhuanXianCityPresenter) getmViewModel()).returnResult(data);
            }
        }

    }
}
