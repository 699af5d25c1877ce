/*
 * Delivers loaded ExecutionZhuanXianBean lists to a screen, using the same method name as
 * ExecutionTraverView.
 */
package com.quaralix.diandian.traver.view;

import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.traver.bean.ExecutionZhuanXianBean;

import java.util.List;

public interface ExecutionZhuanXianTraverView extends BaseView {
    void showExecutionTraver(List<ExecutionZhuanXianBean> data);
}
