/*
 * Receives login success with the user, login failure with a message, and logout, each along with
 * the channel's extra info.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 游戏的登录监听
 */
public interface SFOnlineLoginListener {

	void onLoginSuccess(SFOnlineUser user, Object info);

	void onLoginFailed(String msg, Object info);

	void onLogout(Object info);
}
