// Stand-in for the huage framework's com.huage.ui.bean.ActionBarBean (not served): what
// BaseActivity's toolbar shows (title, left icon, right text, right icon).
package com.huage.ui.bean;

import android.graphics.drawable.Drawable;

public class ActionBarBean {
    private final String title;
    private final Drawable leftDrawable;
    private final String rightText;
    private final Drawable rightDrawable;

    public ActionBarBean(String title, Drawable leftDrawable, String rightText, Drawable rightDrawable) {
        this.title = title;
        this.leftDrawable = leftDrawable;
        this.rightText = rightText;
        this.rightDrawable = rightDrawable;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public String getRightText() {
        return rightText;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }
}
