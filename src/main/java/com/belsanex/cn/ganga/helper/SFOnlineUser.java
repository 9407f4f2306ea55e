/*
 * Holds a logged-in user's id, name and token, all final and set once; ISFOnlineUserHoloder builds
 * it from the uid, account and token in that order.
 */
package com.belsanex.cn.ganga.helper;

/**
 * 登录成功的用户
 */
public class SFOnlineUser {

	private final String id;
	private final String userName;
	private final String token;

	public SFOnlineUser(String id, String userName, String token) {
		this.id = id;
		this.userName = userName;
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
