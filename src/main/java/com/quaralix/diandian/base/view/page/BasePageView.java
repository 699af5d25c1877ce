package com.quaralix.diandian.base.view.page;

import com.quaralix.diandian.base.view.common.BaseView;

/**
 * View of a paged list. Pages reach it through the subinterface's own show method.
 */
public interface BasePageView extends BaseView {
}
