/*
 * Coupon picker: a ListView over an ArrayAdapter of display strings, with the matching ConpousBean
 * objects kept in a parallel list so that a tapped row's position selects its bean. The list
 * arrives as a sticky EventBus event, delivered once register is called at the end of onCreate.
 * The handler consumes the event and rebuilds both lists. A tap returns the bean as a Parcelable
 * extra keyed by its class name. unregister in onDestroy pairs with that register.
 */
package com.quaralix.diandian.menuActivity.coupon.choosecoupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.main.bean.ConpousBean;
import com.quaralix.diandian.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * Chooses one coupon from the list NewMainActivity.startChooseCouponActivity posts sticky; the
 * chosen ConpousBean is the result (RESULT_OK), the button returns none (RESULT_CANCELED).
 */
public class NewChooseCouponActivity extends AppCompatActivity {
    /**
     * Must stay index-aligned with adapter: row p of the list shows coupons.get(p).
     */
    private final List<ConpousBean> coupons = new ArrayList<ConpousBean>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coupon);
        ListView lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        lv_coupon.setAdapter(adapter);
        lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The bean is cast to Parcelable so that putExtra stores the object itself; the
                // receiver reads it back under the same key, the class name.
                intent.putExtra(ConpousBean.class.getName(), (android.os.Parcelable) coupons.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });
        // Registered after the adapter exists, because a sticky event is delivered during register
        // and onEvent fills the adapter.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(List<ConpousBean> beans) {
        // Removing the sticky event keeps the same list from being delivered to a later
        // subscriber.
        EventBus.getDefault().removeStickyEvent(beans);
        // Both lists are cleared together to keep positions aligned; with a null list the screen
        // is left empty.
        coupons.clear();
        adapter.clear();
        if (beans == null) return;
        for (ConpousBean bean : beans) {
            coupons.add(bean);
            // Each row shows the title, then the amount formatted by MoneyUtils.doubleTrans after
            // ￥, then the end time.
            adapter.add(bean.getCouponTitle() + "  ￥" + MoneyUtils.doubleTrans(bean.getAmount())
                    + "  有效期至 " + bean.getEndTime());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
