// Stand-in for the BGABanner-style banner of the huage framework (not served): a ViewPager of
// given page views with auto-play and guide-page enter/skip controls.
package com.huage.ui.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    /** Told when the guide's enter or skip control is tapped. */
    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private View enterView;
    private View skipView;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateGuideViews();
            }
        });
    }

    /** Pages made of these views. */
    public void setData(List<View> pageViews) {
        views.clear();
        if (pageViews != null) views.addAll(pageViews);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateGuideViews();
        restartAutoPlay();
    }

    /** The enter control shows on the last page only, the skip control on the others. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate guideDelegate) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            enterView = enterResId == 0 ? null : activity.findViewById(enterResId);
            skipView = skipResId == 0 ? null : activity.findViewById(skipResId);
        }
        View.OnClickListener listener = v -> {
            if (guideDelegate != null) guideDelegate.onClickEnterOrSkip();
        };
        if (enterView != null) enterView.setOnClickListener(listener);
        if (skipView != null) skipView.setOnClickListener(listener);
        updateGuideViews();
    }

    private void updateGuideViews() {
        boolean last = views.isEmpty() || viewPager.getCurrentItem() == views.size() - 1;
        if (enterView != null) enterView.setVisibility(last ? VISIBLE : GONE);
        if (skipView != null) skipView.setVisibility(last ? GONE : VISIBLE);
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (views.size() > 1 && isAttachedToWindow()) postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}
