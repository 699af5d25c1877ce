/*
 * Marker view type for the launch screen; it adds nothing to BaseView.
 */
package com.quaralix.diandian.launcher;

import com.huage.ui.view.BaseView;

interface LauncherView extends BaseView {
}
