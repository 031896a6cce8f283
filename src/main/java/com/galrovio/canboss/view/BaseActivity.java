/*
 * Base screen that other activities extend for shared setup. It gives typed view lookups, one
 * lazily built loading view and one error alert per activity. When recreated from saved state it
 * sends the user back through the splash screen. Between onCreate and onDestroy it is subscribed
 * to the default EventBus, and an IsLoginEvent whose message is "isLogin" opens the login screen.
 */
package com.galrovio.canboss.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.model.event.IsLoginEvent;
import com.galrovio.canboss.view.main.LoginActivity;
import com.galrovio.canboss.view.main.SplashActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;
import com.galrovio.canboss.widget.MealTimeLoadingView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends RxAppCompatActivity {

	public CanBossAppContext mAppContext;
	CommonErrorAlert errorAlert;

	/**
	 * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
	 * is assigned, not here.
	 */
	protected final <T extends View> T $(@IdRes int res) {
		return (T) findViewById(res);
	}

	protected final <T extends View> T $(View v, @IdRes int res) {
		return (T) v.findViewById(res);
	}

	/**
	 * 创建加载Dialog
	 */
	protected void createDialogLoading() {
		// The null check keeps at most one loading view, so repeated showLoading calls reuse it
		// until hideLoading clears the field.
		if (loadingView != null) {
			return;
		}
		loadingView = new MealTimeLoadingView(this);
	}

	MealTimeLoadingView loadingView;

	/**
	 * 显示加载Dialog
	 */
	public void showLoading() {
		createDialogLoading();
		loadingView.showLoading();
	}

	/**
	 * 隐藏加载Dialog
	 */
	public void hideLoading() {
		// Clearing the field makes the next showLoading build a fresh view; calling this when
		// nothing was shown does nothing.
		if (loadingView != null) {
			loadingView.hideLoading();
			loadingView.dismissLoading();
			loadingView = null;
		}
	}


	public void onStartActivityForResult(int resultCode) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 被系统回收后重建时，重新从启动页进入
		if (savedInstanceState != null) {
			Intent i = new Intent(this, SplashActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}

		mAppContext = CanBossAppContext.getInstance();
		// Must stay paired with the unregister in onDestroy, since EventBus rejects a second
		// registration of the same subscriber.
		EventBus.getDefault().register(this);

	}

	@Subscribe
	public void onEvent(IsLoginEvent event) {
		String isLogin = event.getLoginMsg();
		Log.d("BaseActivity", "服务器返回401时，回到登录页面");
		// Only the exact message "isLogin" opens the login screen; other messages are only logged,
		// and the message must not be null.
		if (isLogin.equals("isLogin")) {
			Intent startIntent = new Intent(this, LoginActivity.class);
			startActivity(startIntent);
		}
	}


	public void showDialog(Context context, String time) {
		// Only the first call while no alert exists builds and shows one, so a later call's time
		// text is ignored until hideDialog clears the field.
		if (errorAlert == null) {
			errorAlert = new CommonErrorAlert(context, time);
			errorAlert.hideCancelBtn();
			errorAlert.show();
		}
	}

	public void hideDialog() {
		if (errorAlert != null) {
			errorAlert.dismiss();
			errorAlert = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断back键和回退堆栈中的保存数
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// With exactly one back-stack entry, back finishes the whole activity instead of
			// letting the default handling pop that last fragment; any other count falls through
			// to the default.
			if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
