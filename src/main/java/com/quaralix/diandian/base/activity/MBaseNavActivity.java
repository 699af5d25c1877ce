/*
 * Provides a base screen with a custom toolbar, a side drawer and a content area. The content area
 * switches between subclass content, a progress indicator, an error layout and snackbar messages.
 * onCreate inflates the shared layout, and initBaseView wires every view: it calls the
 * addTitleView and addCreateView hooks and finally onActivityStart. Drawer menu items and the
 * drawer header open screens only after an asynchronous login check. Subclasses supply the step
 * value, where step 3 blocks drawer and toolbar actions, plus the screens started from the menu.
 * The chosen progress type decides how showProgress, onReconnection, the swipe refresh and the
 * error layout behave.
 */
package com.quaralix.diandian.base.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.callback.ActivityCallback;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.mvp.view.BaseAmountView;
import com.quaralix.diandian.login.LoginManager;
import com.quaralix.diandian.login.LoginStateListener;
import com.quaralix.diandian.menuActivity.MyExchangeCodeActivity;
import com.quaralix.diandian.menuActivity.MyNotificationActivity;
import com.quaralix.diandian.menuActivity.feedback.NewFeedBackActivity;
import com.quaralix.diandian.menuActivity.historyorder.NewOrderListActivity;
import com.quaralix.diandian.menuActivity.tuijian.NewTuiJianActivity;
import com.quaralix.diandian.utils.DeviceUtils;
import com.quaralix.diandian.utils.NetworkUtils;
import com.quaralix.diandian.utils.SnackbarUtils;
import com.quaralix.diandian.view.BadgeActionProvider;
import com.quaralix.diandian.view.RoundImageView;
import com.quaralix.diandian.webview.WebViewActivity;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;
import com.huage.utils.prefs.SharedPrefs;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public abstract class MBaseNavActivity extends BaseMvpActivity implements ActivityCallback, BaseAmountView {
	/**
	 * Values accepted by setProgressType and switched on in showProgress; any other value makes
	 * showProgress do nothing and leaves both the refresh and error views as they were.
	 */
	public static final int PROGRESS_TYPE_DEFAULT = 1;
	public static final int PROGRESS_TYPE_DIALOG = 2;
	public static final int PROGRESS_TYPE_DROP_DOWN = 3;
	private static final int MSG_WHAT = 1;
	////标题信息
	public AppBarLayout appBarLayout;
	///toolbar
	private View mActionbarView;
	private ActionBarDrawerToggle mDrawerToggle;
	private Toolbar mToolbar;
	private DrawerLayout mDrawerLayout;
	private ActionBar actionBar;
	private NavigationView mNavigationView;
	protected ImageView left_imbt;
	protected ImageView right_imbt;
	protected TextView title_center;
	protected TextView right_tv;
	///导航布局Header信息
	private RoundImageView img_header;
	private TextView tv_header_name;
	///base内容布局
	private View mContentView;
	private ProgressBar mDefaultProgress;
	private ProgressDialog mDialogProgress;
	private SwipeRefreshLayout mRefreshLayout;
	private FrameLayout mContentViewGroup;
	private LinearLayout mErrorLayout;
	private ImageView mErrorImage;
	private TextView mErrorText;
	//标题布局
	private View contentTitleView;
	private FrameLayout content_base_title;
	private TextView toolbar_title;
	///消息角标
	BadgeActionProvider msgBadgeProvider;
	/**
	 * Set by setProgressType, which initBaseView calls with PROGRESS_TYPE_DEFAULT before
	 * addCreateView, so a subclass may change it from that hook.
	 */
	private int progressType;
	/**
	 * Gates the snackbars in onFailure, responseError and responseFailure; showNetworkError
	 * ignores it.
	 */
	private boolean ifShowError = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initBaseView, because every findViewById there reads from this layout.
		setContentView(R.layout.base_nav_activity);

		// 初始化view
		initBaseView(savedInstanceState);
	}

	private void initBaseView(Bundle savedInstanceState) {
		// Match-parent params used when adding both the title view and the content view to their
		// containers.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		///标题布局初始化
		content_base_title = (FrameLayout) findViewById(R.id.content_base_title);
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		toolbar_title.setTextColor(ContextCompat.getColor(this,R.color.text_white));
		// Subclass hook; a null result leaves the title container empty.
		contentTitleView = addTitleView(getLayoutInflater(), content_base_title, savedInstanceState);
		if (contentTitleView != null) content_base_title.addView(contentTitleView, params);
		//toolbar设置
		appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		setScrollFlags();
		setToolbar();

		//菜单栏设置
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed, so the user cannot swipe the drawer open; it opens only through
		// openDrawer in onLeftActionClick.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		///菜单栏Header
		mNavigationView = (NavigationView) findViewById(R.id.navigation_view);
		// Assumes the navigation view has at least one header view.
		View headerView = mNavigationView.getHeaderView(0);
		img_header = (RoundImageView) headerView.findViewById(R.id.img_header);
		tv_header_name = (TextView) headerView.findViewById(R.id.tv_header_name);
		img_header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login check is asynchronous; the profile screen or the no-auth handling runs
				// later in the listener, never during this click.
				if (getStep() != 3) {
					LoginManager.getInstance().isLogin(new LoginStateListener() {
						@Override
						public void isLogin(boolean isLogin) {
							if (isLogin) {
								//有登录信息
								startMenuInfoActivity();
							} else {
								responseNoAuth();
							}
						}
					});
				}
			}
		});
		///菜单点击监听
		setupDrawerContent(mNavigationView);

		//base正文部分
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		mContentViewGroup = (FrameLayout) findViewById(R.id.content_base);

		mDefaultProgress = (ProgressBar) findViewById(R.id.base_progress_bar);
		// Created once here and reused by every PROGRESS_TYPE_DIALOG show and dismiss.
		mDialogProgress = new ProgressDialog(this);
		mDialogProgress.setTitle("加载中...");
		mErrorLayout = (LinearLayout) findViewById(R.id.base_error_layout);
		mErrorImage = (ImageView) findViewById(R.id.base_error_img);
		mErrorText = (TextView) findViewById(R.id.base_error_text);

		// Needs mRefreshLayout and mErrorLayout already found, since setProgressType enables or
		// disables them.
		setProgressType(PROGRESS_TYPE_DEFAULT);
		// Subclass content hook; when it returns null, showProgress and showSucceed skip the
		// content visibility changes.
		mContentView = addCreateView(getLayoutInflater(), mContentViewGroup, savedInstanceState);
		LogUtils.i("mContentView != null:" + (mContentView != null));
		if (mContentView != null) mContentViewGroup.addView(mContentView, params);

		mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.bg_colorAccent));
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Swipe refresh and the error layout both route to onReconnection, which
				// subclasses override to reload.
				onReconnection();
			}
		});

		mErrorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReconnection();
			}
		});

		//MBaseNavActivity初始化已完成
		onActivityStart();
	}

	///设置侧边栏布局
	private void setupDrawerContent(NavigationView mNavigationView) {
		mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(final MenuItem item) {
				// The click is consumed even while step is 3 or the login check is pending;
				// navigation happens only in the callback.
				if (getStep() != 3) {
					LoginManager.getInstance().isLogin(new LoginStateListener() {
						@Override
						public void isLogin(boolean isLogin) {
							if (isLogin) {
								//有登录信息
								mDrawerLayout.closeDrawers();
								switch (item.getItemId()) {
									case R.id.navigation_item_xingcheng:
										startActivity(new Intent(mActivity, NewOrderListActivity.class));
										break;
									case R.id.navigation_item_qianbao:
										startQianBaoActivity();
										break;
									case R.id.navigation_item_fankui:
										startActivity(new Intent(mActivity, NewFeedBackActivity.class));
										break;
									case R.id.navigation_item_vip:
										// Builds the address from the stored secret and token and
										// opens it through an implicit VIEW intent; if nothing can
										// handle it, the startActivity override shows a snackbar.
										String url = "https://admin.rideapp.example/views/vip/index.html?secret=" + SharedPrefs.getInstance().getString("KEY_SECRET") + "&token=" + SharedPrefs.getInstance().getString("KEY_TOKEN");
										Intent intent = new Intent();
										intent.setAction("android.intent.action.VIEW");
										Uri content_url = Uri.parse(url);
										intent.setData(content_url);
										startActivity(intent);
										break;
									case R.id.navigation_item_tuijian:
										startActivity(new Intent(mActivity, NewTuiJianActivity.class));
										break;
									case R.id.navigation_item_zhaomu:
										// Device and network values from NetworkUtils and
										// DeviceUtils are appended as query parameters, and the
										// page loads in the in-app WebViewActivity.
										String regUrl = "https://admin.rideapp.example/driver/enroll?registerIp=" + NetworkUtils.getIpAddress(mActivity)
												+ "&macAddress=" + NetworkUtils.getMacAddress()
												+ "&port=" + NetworkUtils.getIpPort()
												+ "&registerIMSI=" + DeviceUtils.getIMSI(mActivity)
												+ "&registerIMEI=" + DeviceUtils.getIMEI(mActivity);
										///webView里写后台链接
										WebViewActivity.loadUrl(mActivity, regUrl, "司机招募");
										break;
									case R.id.navigation_item_duihuan:
										startActivity(new Intent(mActivity, MyExchangeCodeActivity.class));
										break;
									case R.id.navigation_item_shezhi:
										startSettingActivity();
										break;
									case R.id.navigation_item_login_out:
										loginOut();
										break;
									default:
										break;
								}
							} else {
								responseNoAuth();
							}
						}
					});
				}

				return true;
			}
		});
	}

	private void setToolbar() {
		// The home, title and up elements are all turned off, so only the custom view from
		// getCustomActionView shows in the toolbar.
		setSupportActionBar(mToolbar);
		actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setHomeButtonEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setCustomView(getCustomActionView());
		}
	}

	/**
	 * 自定义样式的 actionbar ,子类可以直接使用,如需修改,复写该方法,return null即可
	 *
	 * @return View
	 */
	protected View getCustomActionView() {
		// Inflated with a null parent, so it carries no layout params from a parent; the explicit
		// match-parent params are set next.
		mActionbarView = getLayoutInflater().inflate(R.layout.layout_actionbar_mvp, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mActionbarView.setLayoutParams(params);
		left_imbt = (ImageView) mActionbarView.findViewById(R.id.left_imbt);
		right_imbt = (ImageView) mActionbarView.findViewById(R.id.right_imbt);
		title_center = (TextView) mActionbarView.findViewById(R.id.title_center);
		right_tv = (TextView) mActionbarView.findViewById(R.id.right_tv);
		//给图片设置默认图片,子类可更改
		setLeftImg(ResourceUtils.getDrawable(this, R.drawable.ic_main_user));
		setRightImg(ResourceUtils.getDrawable(this, R.drawable.ic_main_msg));
		//左边图标按钮点击回调,并在子类中处理
		left_imbt.setOnClickListener(view -> onLeftActionClick(view));
		//右边图标按钮点击回调,并在子类中处理
		right_imbt.setOnClickListener(view -> onRightActionClick(view));
		//右边文本按钮点击回调,并在子类中处理
		right_tv.setOnClickListener(view -> onRightTvActionClick(view));

		return mActionbarView;
	}

	/**
	 * 更改左边 imageButton 的图片
	 *
	 * @param drawable  drawable图片
	 */
	public void setLeftImg(Drawable drawable) {
		// Null when a subclass overrides getCustomActionView without assigning left_imbt, so the
		// call becomes a no-op.
		if (left_imbt != null) left_imbt.setImageDrawable(drawable);
	}

	/**
	 * 更改右边 imageButton 的图片
	 *
	 * @param drawable  drawable图片
	 */
	public void setRightImg(Drawable drawable) {
		if (right_imbt != null) right_imbt.setImageDrawable(drawable);
	}

	/**
	 * 设置，文本内容
	 *
	 * @param text  content
	 */
	public void setRightTv(CharSequence text) {
		if (right_tv != null) right_tv.setText(text);
	}

	public CharSequence getRightTv() {
		// Returns an empty string rather than null when no right text view exists.
		return right_tv != null ? right_tv.getText() : "";
	}

	/**
	 * 设置标题名称
	 *
	 * @param title  标题名称
	 */
	public void setTitle(String title) {
		if (title_center != null) title_center.setText(title);
	}

	/**
	 * 左边按钮回调,重写该方法并在子类处理
	 *
	 * @param v  v
	 */
	protected void onLeftActionClick(View v) {
		if (getStep() != 3) {
			// At step 2 the left button resets the step to 0 and closes the drawer instead of
			// toggling it.
			if (getStep() == 2) {
				//回到步骤0并关闭侧边栏
				setStep(0);
				mDrawerLayout.closeDrawers();
			} else {
				//切换侧边栏开关
				if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
					mDrawerLayout.closeDrawers();
				} else {
					mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		}
	}

	/**
	 * 右边按钮回调,重写该方法并在子类处理
	 *
	 * @param v  v
	 */
	protected void onRightActionClick(View v) {
		if (getStep() != 3) {
			// Hides the badge before opening the notification screen; this does nothing if no
			// badge was ever created.
			showMsgBadge(false);
			startActivity(new Intent(mActivity, MyNotificationActivity.class));
		}
	}

	/**
	 * 右边文字回调,重写该方法并在子类处理
	 *
	 * @param v  v
	 */
	protected void onRightTvActionClick(View v) {
	}

	public void showMsgBadge(boolean show) {
		if (show) {
			// The badge is created lazily on the first show, bound to right_imbt, and reused on
			// every later call.
			if (mBadge == null) {
				mBadge = new QBadgeView(this).bindTarget(right_imbt)
						.setBadgeGravity(Gravity.END | Gravity.TOP)
						.setBadgePadding(4, true)
						.setBadgeText("new");
				mBadge.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
					@Override
					public void onDragStateChanged(int dragState, Badge badge, View targetView) {
						switch (dragState) {
							default:
								break;
						}
					}
				});
			}
			mBadge.setBadgeText("");
		} else {
			// Hiding before any show does nothing because mBadge is still null.
			if (mBadge != null)
				mBadge.hide(true);
		}
	}

	///消息角标创建
	private Badge mBadge;

	///设置AppBarLayout的scrollFlags,子类可复写
	public void setScrollFlags() {
	}

	@Override
	public void showSucceed(BaseHttpMsg msg) {
		// Restores the content and hides the error layout; it does not touch any progress
		// indicator.
		if (mContentView != null) mContentView.setVisibility(View.VISIBLE);
		mErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void showProgress(boolean show) {
		switch (progressType) {
			case PROGRESS_TYPE_DEFAULT:
				// The default type replaces the content with the inline progress bar and swaps
				// them back when show is false.
				if (show) {
					if (mContentView != null) {
						mContentView.setVisibility(View.GONE);
					}
					mDefaultProgress.setVisibility(View.VISIBLE);
				} else {
					mDefaultProgress.setVisibility(View.GONE);
					if (mContentView != null) {
						mContentView.setVisibility(View.VISIBLE);
					}
				}
				break;
			case PROGRESS_TYPE_DIALOG:
				if (show) {
					mDialogProgress.show();
				} else {
					mDialogProgress.dismiss();
				}
				break;

			case PROGRESS_TYPE_DROP_DOWN:// 下拉
				// The drop-down type shows or hides only the swipe refresh spinner.
				mRefreshLayout.setRefreshing(show);
				break;
		}
	}

	/**
	 * 显示或隐藏ActionBar
	 *
	 * @param show true为显示,反之为隐藏
	 */
	public void showActionBar(boolean show) {
		if (actionBar != null) {
			if (show) {
				// Calls show or hide only when the state would actually change.
				if (!actionBar.isShowing()) {
					actionBar.show();
				}
			} else {
				if (actionBar.isShowing()) {
					actionBar.hide();
				}
			}
		}
	}

	public void showSnackbar(String msg) {
		// The snackbar is anchored to the content container, so it needs initBaseView to have run.
		SnackbarUtils.LongSnackbar(mContentViewGroup, msg).show();
	}

	@Override
	public void showNetworkError() {
		showSnackbar("未连接到网络");
	}

	@Override
	public void onFailure(int statusCode, String content) {
		// Ends any progress indicator before reporting, so a failed request does not leave a
		// spinner running.
		showProgress(false);
		if (ifShowError) showSnackbar("连接服务器失败");
	}

	@Override
	public void responseNoAuth() {
		onNoAuth(mContentViewGroup);
	}

	@Override
	public void responseError(String msg) {
		if (ifShowError) showSnackbar(msg);
	}

	@Override
	public void responseFailure(String msg) {
		if (ifShowError) showSnackbar(msg);
	}

	/**
	 * 加载失败的点击重新连接方法回调，子类可以复写该方法来处理响应的操作
	 */
	@Override
	public void onReconnection() {
		// Only the default type hides the error layout here; the other types leave it as it is.
		if (progressType == PROGRESS_TYPE_DEFAULT)
			mErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void setProgressType(int type) {
		progressType = type;
		switch (type) {
			case PROGRESS_TYPE_DEFAULT:
			case PROGRESS_TYPE_DIALOG:
				// Dialog and default types disable swipe refresh and let the error layout be
				// clicked to retry; drop-down does the reverse.
				mRefreshLayout.setEnabled(false);
				mErrorLayout.setEnabled(true);
				break;
			case PROGRESS_TYPE_DROP_DOWN:
				mRefreshLayout.setEnabled(true);
				mErrorLayout.setEnabled(false);
				break;
		}
	}

	@Override
	public void showError(boolean show) {
		this.ifShowError = show;
	}

	public RoundImageView getImg_header() {
		return img_header;
	}

	public void setNaviHeaderText(String text) {
		// Needs initBaseView to have found the drawer header views first.
		tv_header_name.setText(text);
	}

	public Toolbar getmToolbar() {
		return mToolbar;
	}

	public DrawerLayout getmDrawerLayout() {
		return mDrawerLayout;
	}

	public void setToolbarIcon(int resIcon) {
		setLeftImg(ResourceUtils.getDrawable(this, resIcon));
	}


	public void setErrorText(String errorText) {
		// The error text and image views come from the base layout, so these setters also need
		// initBaseView to have run.
		mErrorText.setText(errorText);
	}

	public void setErrorImageDrawable(Drawable drawable) {
		mErrorImage.setImageDrawable(drawable);
	}

	/**
	 * 设置是否显示返回标志
	 */
	@NonNull
	public boolean setDisplayHomeAsUpEnabled() {
		return true;
	}

	public FloatingActionButton getFloatingActionButton() {
		return null;
	}

	@Override
	public void startActivity(Intent intent) {
		// Every start of an activity from this class, including the menu intents, goes through
		// here, so a missing target shows a snackbar instead of throwing.
		try {
			super.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			showSnackbar("找不到对应的页面");
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException ex) {
			showSnackbar("找不到对应的页面");
		}
	}

	/**
	 * Step value supplied by the subclass; 3 blocks the drawer header, menu items and toolbar
	 * buttons, and 2 changes the left button's action.
	 */
	protected abstract int getStep();

	protected abstract void startSettingActivity();

	protected abstract void startQianBaoActivity();

	protected abstract void loginOut();

	protected abstract void startMenuInfoActivity();

	/**
	 * Called by onLeftActionClick with 0 when the step is 2.
	 */
	protected abstract void setStep(int stepWait);
}
