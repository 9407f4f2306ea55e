/*
 * Declares login, logout and listener registration for a channel; outcomes reach the game through
 * the listener passed to setUserListener.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;

/**
 * 渠道的登录接口
 */
public interface IUserManager {

	void login(Activity activity, Object info);

	void logout(Activity activity, Object info);

	void setUserListener(Activity activity, SFOnlineLoginListener listener);
}
