/*
 * Builds a one-line notice strip, appends it to the given container and fills it from a list of
 * notice beans. setMsg shows one bean's title and content joined by a colon, stores its url and
 * makes the container visible. Tapping the text hides the whole container and opens the stored url
 * in a web view when it is non-empty. The url field is shared between setMsg and the click
 * listener, so a tap always acts on the link from the latest setMsg call.
 */
package com.quaralix.diandian.main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.listener.NoDoubleClickListener;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.main.bean.NoticeBean;
import com.quaralix.diandian.main.viewmodel.MainViewModelImpl;
import com.quaralix.diandian.webview.WebViewActivity;

import java.util.List;

class NoticeWidget extends BaseWidget {

    private TextView tv_notice;
    private NewMainActivity mActivity;
    private LinearLayout rootView;
    private MainViewModelImpl mainViewModel;
    /**
     * Starts empty so a tap before any setMsg call only hides the container and opens nothing.
     */
    private String url = "";

    NoticeWidget(NewMainActivity mActivity, LinearLayout rootView,
                 MainViewModelImpl mainViewModel) {
        this.mActivity = mActivity;
        this.rootView = rootView;
        this.mainViewModel = mainViewModel;
        initView(rootView);
    }

    private void initView(LinearLayout rootView) {
        // Inflated with a null parent, so the view gets its layout params from the container in
        // addView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_main_notice, null);

        tv_notice = view.findViewById(R.id.tv_notice);
        tv_notice.setHorizontallyScrolling(true);
        tv_notice.setOnClickListener(clickListener);
        if (rootView != null) {
            // Index getChildCount() places the strip after every child the container already
            // holds.
            rootView.addView(view, rootView.getChildCount());
        }
    }

    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_notice:
                    // Hides the container, not just the text, so the strip disappears even when
                    // there is no link to open.
                    rootView.setVisibility(View.GONE);
                    // A bean may carry a null url, so both null and empty skip the web view.
                    if (url != null && !url.equals("")) {
                        WebViewActivity.loadUrl(mActivity, url, "通知信息");
                    }
                    break;
            }
        }
    };

    /**
     * 设置信息
     */
    public void setMsg(List<NoticeBean> noticeBeans) {
        // A null or empty list leaves the current text, url and visibility untouched.
        if (noticeBeans != null && noticeBeans.size() > 0) {
            String title = noticeBeans.get(0).getTitle();
            String content = noticeBeans.get(0).getContent();
            url = noticeBeans.get(0).getUrl();
            // With more than one notice the last entry replaces the first; for three notices index
            // 2 is shown and the middle one never is.
            if (noticeBeans.size() > 1) {
                title = noticeBeans.get(noticeBeans.size() - 1).getTitle();
                content = noticeBeans.get(noticeBeans.size() - 1).getContent();
                url = noticeBeans.get(noticeBeans.size() - 1).getUrl();
            }
            tv_notice.setText(title + ":" + content);
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
