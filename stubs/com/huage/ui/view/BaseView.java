// Stand-in for the huage framework's com.huage.ui.view.BaseView (not served): what view models and
// subscribers ask of a screen or dialog.
package com.huage.ui.view;

import android.app.Activity;
import android.view.View;

public interface BaseView {
    /** Content states for {@link #showContent(int)}. */
    int CONTENT_LOADING = 0;
    int CONTENT_SHOW = 1;
    int CONTENT_ERROR = 2;
    int CONTENT_EMPTY = 3;

    /** 0 loading, 1 content, 2 error (tap to retry), 3 empty. */
    void showContent(int type);

    void showTip(String tip);

    void showToast(String msg);

    void showProgress(boolean show, int type);

    void errorRefresh(View view);

    void noAuth();

    void onNetChange(boolean hasNet);

    /** The activity this view is; views that are not activities answer null unless they say. */
    default Activity getmActivity() {
        return this instanceof Activity ? (Activity) this : null;
    }
}
