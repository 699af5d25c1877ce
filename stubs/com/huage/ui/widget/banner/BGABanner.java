// Stand-in for the BGABanner-style banner of the huage framework (not served): a ViewPager of
// pages (given views, or one layout filled per model by an Adapter) with optional auto-play,
// item clicks and guide-page enter/skip controls.
package com.huage.ui.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends FrameLayout {

    /** Fills a page's view from its model. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when a page is tapped. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when the guide's enter or skip control is tapped. */
    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private int autoPlayInterval = 3000;
    private View enterView;
    private View skipView;
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
                postDelayed(this, autoPlayInterval);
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
        List<Object> none = new ArrayList<>();
        if (pageViews != null) for (int i = 0; i < pageViews.size(); i++) none.add(null);
        setPages(pageViews, none);
    }

    /** One page per model, each inflated from layoutResId and filled by the Adapter. */
    public void setData(int layoutResId, List<? extends Object> pageModels, List<String> tips) {
        List<View> pageViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (pageModels != null) {
            for (int i = 0; i < pageModels.size(); i++) pageViews.add(inflater.inflate(layoutResId, viewPager, false));
        }
        setPages(pageViews, pageModels == null ? new ArrayList<>() : new ArrayList<Object>(pageModels));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fillPages();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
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

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public int getItemCount() {
        return views.size();
    }

    public View getItemView(int position) {
        return views.get(position);
    }

    private void setPages(List<View> pageViews, List<Object> pageModels) {
        views.clear();
        models.clear();
        if (pageViews != null) views.addAll(pageViews);
        models.addAll(pageModels);
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(v -> {
                if (delegate != null) delegate.onBannerItemClick(this, v, model(position), position);
            });
        }
        fillPages();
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

    @SuppressWarnings("unchecked")
    private void fillPages() {
        if (adapter == null) return;
        for (int i = 0; i < views.size(); i++) adapter.fillBannerItem(this, views.get(i), model(i), i);
    }

    private Object model(int position) {
        return position < models.size() ? models.get(position) : null;
    }

    private void updateGuideViews() {
        boolean last = views.isEmpty() || viewPager.getCurrentItem() == views.size() - 1;
        if (enterView != null) enterView.setVisibility(last ? VISIBLE : GONE);
        if (skipView != null) skipView.setVisibility(last ? GONE : VISIBLE);
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && views.size() > 1 && isAttachedToWindow()) postDelayed(autoPlayTask, autoPlayInterval);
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
