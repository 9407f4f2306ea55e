/*
 * Receives the SDK's login result and hands it to a LoginResultHandler on the UI thread of the
 * activity last passed to GuopanUserManager.login.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPUserObsv;

/**
 * UserManager 登录监听
 * 
 */
final class LoginObserver implements IGPUserObsv {

	GuopanUserManager userManager;
	
	LoginObserver(GuopanUserManager manager){
		this.userManager = manager;
	}
	
	@Override
	public final void onFinish(GPUserResult result) {
		// 转到 UI 线程处理登录结果
		userManager.activity.runOnUiThread(new LoginResultHandler(this, result));
	}

}
