/*
 * TraverPageFragment implements this to receive each loaded list of TraverBean items and pass it
 * to setData.
 */
package com.quaralix.diandian.traver.view;

import com.quaralix.diandian.base.view.common.BaseView;
import com.quaralix.diandian.traver.bean.TraverBean;

import java.util.List;

public interface TraverView extends BaseView {
    void showTraver(List<TraverBean> data);
}
