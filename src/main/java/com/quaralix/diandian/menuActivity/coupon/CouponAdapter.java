/*
 * Binds each coupon row: a value label that depends on coupon type, an optional line of usage
 * conditions, and the validity date range. Numbers are printed through BigDecimal with trailing
 * zeros stripped, so whole values show without decimals.
 */
package com.quaralix.diandian.menuActivity.coupon;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.ItemCouponBinding;
import com.quaralix.diandian.main.bean.CouponBean;
import com.quaralix.diandian.utils.DateTimeUtils;
import com.huage.ui.adapter.BaseRecyclerViewAdapter;
import com.huage.ui.adapter.BaseRecylerViewHolder;

import java.math.BigDecimal;

import org.joda.time.DateTime;

class CouponAdapter extends BaseRecyclerViewAdapter<CouponBean> {

    @Override
    public BaseRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(parent, R.layout.item_coupon);
    }

    private class CouponViewHolder extends BaseRecylerViewHolder<CouponBean, ItemCouponBinding> {
        CouponViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        @Override
        protected void onBindViewHolder(int position, CouponBean bean) {
            binding.setBean(bean);
            StringBuilder conditionBuilder = new StringBuilder();
            // A base amount of zero or less means no minimum spend, and no condition is added for
            // it.
            if (bean.getBaseAmount() > 0) {
                // toPlainString after stripTrailingZeros keeps whole tens readable: 50.0 strips to
                // 5E+1 but prints as 50, giving 满50可用.
                conditionBuilder.append("满").append(BigDecimal.valueOf(bean.getBaseAmount()).stripTrailingZeros().toPlainString()).append("可用");
            }
            switch (bean.getCouponType()) {
                case 1:
                    SpannableString priceSpannableString = new SpannableString(BigDecimal.valueOf(bean.getAmount()).stripTrailingZeros().toPlainString() + " 元");
                    // The span covers every character except the trailing unit. For an amount of
                    // 5.0 the text "5 元" enlarges "5 " by 1.5 times and leaves the unit at normal
                    // size.
                    priceSpannableString.setSpan(new RelativeSizeSpan(1.5f), 0, priceSpannableString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    binding.priceText.setText(priceSpannableString);
                    break;
                case 2:
                    SpannableString percentSpannableString = new SpannableString(BigDecimal.valueOf(bean.getPercent()).stripTrailingZeros().toPlainString() + " 折");
                    percentSpannableString.setSpan(new RelativeSizeSpan(2f), 0, percentSpannableString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    binding.priceText.setText(percentSpannableString);
                    if (bean.getPercentAmount() > 0) { // 对于折扣优惠卷，要设置最大抵扣金额
                        // A newline separates the cap from an existing minimum-spend line. With
                        // base amount 100 and percentAmount 20, the text is 满100可用, a line break,
                        // then 最多可抵扣20元.
                        if (!conditionBuilder.toString().isEmpty()) {
                            conditionBuilder.append("\n");
                        }
                        conditionBuilder.append("最多可抵扣").append(BigDecimal.valueOf(bean.getPercentAmount()).stripTrailingZeros().toPlainString()).append("元");
                    }
                    break;
            }
            // An empty builder means no condition applies, so the view is hidden instead of being
            // left blank.
            if (conditionBuilder.toString().isEmpty()) {
                binding.conditionText.setVisibility(View.GONE);
            } else {
                binding.conditionText.setVisibility(View.VISIBLE);
                binding.conditionText.setText(conditionBuilder);
            }

            // Either bound that comes back null is left out of the range text, which joins the
            // yyyy-MM-dd dates with 至. Any exception is printed, and timeText keeps its previous
            // text.
            try {
                DateTime startTime = DateTimeUtils.forPattern(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                DateTime endTime = DateTimeUtils.forPattern(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                StringBuilder timeBuilder = new StringBuilder();
                if (startTime != null) {
                    timeBuilder.append(startTime.toString("yyyy-MM-dd"));
                }
                if (endTime != null) {
                    timeBuilder.append(" 至 ").append(endTime.toString("yyyy-MM-dd"));
                }
                binding.timeText.setText(timeBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
