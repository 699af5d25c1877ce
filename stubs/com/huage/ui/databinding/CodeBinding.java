// Stand-in for the huage framework's generated-binding base (not served): a ViewDataBinding over
// views built in code, with no variables to bind.
package com.huage.ui.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class CodeBinding extends ViewDataBinding {

    protected CodeBinding(View root) {
        super(null, root, 0);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    protected static int dp(View view, float dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
