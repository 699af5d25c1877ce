/*
 * Callback through which loaded in-progress trips reach the screen that lists them.
 */
package com.quaralix.diandian.traver.view;

import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.traver.bean.ExecutionTraverBean;

import java.util.List;

public interface ExecutionTraverView extends BaseView {
    void showExecutionTraver(List<ExecutionTraverBean> data);
}
