/*
 * Turns an SDK login result into a call on GuopanUserManager, on the UI thread.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPUserResult;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * 处理登录结果
 * 
 */
final class LoginResultHandler implements Runnable {

	private LoginObserver observer;
	private final GPUserResult result;
	
	LoginResultHandler(LoginObserver observer, GPUserResult result){
		this.observer = observer;
		this.result = result;
	}
	
	@Override
	public final void run() {
		// On error code 0, the account name, uid and token are read from the SDK and wrapped in an
		// SFOnlineUser. Any other code reports failure with a fixed message rather than the code.
		if(result.mErrCode == 0){
			String account = GPApiFactory.getGPApi().getAccountName();
			String uid = GPApiFactory.getGPApi().getLoginUin();
			String token = GPApiFactory.getGPApi().getLoginToken();
			SFOnlineUser user = ISFOnlineUserHoloder.createUser(observer.userManager.activity, uid, account, token);
			observer.userManager.onLoginSuccess(user, "login success");

		}else{
			observer.userManager.onLoginFailed("login failed", "login failed");
		}			
	}

}
