/*
 * Tells the game how a payment ended, as a success or a failure message.
 */
package com.belsanex.cn.ganga.base;

/**
 * 游戏的充值结果回调
 */
public interface PayCallback {

	void onSuccess(String msg);

	void onFailed(String msg);
}
