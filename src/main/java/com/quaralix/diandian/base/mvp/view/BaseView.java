package com.quaralix.diandian.base.mvp.view;

/**
 * The same view as base.view.common.BaseView, under the package the older screens import.
 */
public interface BaseView extends com.quaralix.diandian.base.view.common.BaseView {
}
