// Stand-in for FlycoDialog's OnBtnClickL (not served): a dialog button's click callback.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
