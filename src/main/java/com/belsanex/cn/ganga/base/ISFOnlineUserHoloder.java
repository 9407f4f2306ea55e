/*
 * Turns a channel login result into an SFOnlineUser through a static factory.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * 由渠道登录结果生成用户
 */
public interface ISFOnlineUserHoloder {

	/**
	 * Builds the user from the uid, account and token only; the activity is not read.
	 */
	static SFOnlineUser createUser(Activity activity, String uid, String account, String token) {
		return new SFOnlineUser(uid, account, token);
	}
}
