/*
 * Routes login and logout between the game and the SDK, and relays each result to one listener
 * kept in a static field shared by all instances. login chooses reLogin or login from the static
 * loggedIn flag. LoginObserver later reaches the onLogin callbacks here, which update that flag
 * before forwarding. Results that arrive while no listener is set are dropped.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;
import android.util.Log;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.IGPUserObsv;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class GuopanUserManager implements IUserManager,SFOnlineLoginListener{
	
	Activity activity;
	private static SFOnlineLoginListener userListener;
	private static boolean loggedIn = false;
	private IGPUserObsv loginObserver = new LoginObserver(this);
	
	public static SFOnlineLoginListener getUserListener() {
		return userListener;
	}

	@Override
	public final void login(Activity activity,Object info) {
		// Kept for LoginObserver and LoginResultHandler, which run the result on this activity's
		// UI thread and build the user from it.
		this.activity=activity;
		if(GuopanSdk.isInitialized()){
			if (loggedIn) {
				GPApiFactory.getGPApi().reLogin(this.activity,loginObserver );
				Log.e("guopan","reLogin");
			} else {
				GPApiFactory.getGPApi().login(activity, loginObserver);
			    Log.e("guopan","login");
			}
		}else{
			Log.e("guopan","init failed ,login refused");
		}
	
	}


	@Override
	public final void logout(Activity activity,Object info) {
		GPApiFactory.getGPApi().logout();
		// Clears loggedIn and tells the listener straight away, without waiting for an SDK
		// callback.
		this.onLogout(info);
	}

	@Override
	public final void setUserListener(Activity activity,SFOnlineLoginListener listener) {
		userListener = listener;
	}

	@Override
	public final void onLogout(Object info) {
		loggedIn = false;
		if (userListener != null) 
			userListener.onLogout(info);
	}

	@Override
	public final void onLoginSuccess(SFOnlineUser user, Object info) {
		loggedIn = true;
		if (userListener != null) 
			userListener.onLoginSuccess(user, info);
	}

	@Override
	public final void onLoginFailed(String msg, Object info) {
		loggedIn = false;
		if (userListener != null) 
			userListener.onLoginFailed(msg, info);
	}

}
