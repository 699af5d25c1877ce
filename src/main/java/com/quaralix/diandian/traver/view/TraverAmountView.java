/*
 * Extends BaseAmountView with a callback that receives a list of TraverAmount fare records.
 */
package com.quaralix.diandian.traver.view;

import com.quaralix.diandian.base.view.common.BaseAmountView;
import com.quaralix.diandian.traver.bean.TraverAmount;

import java.util.List;

public interface TraverAmountView extends BaseAmountView {
    void setTraverAmount(List<TraverAmount> data);
}
