/*
 * Maps an SDK pay result to the game's pay callback on the UI thread.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPPayResult;

/**
 * 充值结果处理
 * 
 */
final class PayResultHandler implements Runnable {

	
	private final GPPayResult result;
	private GuopanPayExtend payExtend;
	
	PayResultHandler(GuopanPayExtend payext, GPPayResult result){
		this.payExtend = payext;
		this.result = result;
	}
	
	@Override
	public final void run() {
		// Codes 0 and 7 both count as success. Any other code is passed to onFailed as its decimal
		// text; for example, 3 becomes "3".
		switch (result.mErrCode) {
			case 0:
				Log.i("sfwarning", "GPSDKPayResultCodeSucceed");
				payExtend.payInfo.payCallback.onSuccess("pay success");
			    break;
			case 7:
				Log.i("sfwarning", "GPSDKPayResultCodeBackgroundSucceed");
				payExtend.payInfo.payCallback.onSuccess("pay success");
			    break;
			default:
				Log.e("sfwarning", "PAY onFailed errorcode = " + result.mErrCode);
				payExtend.payInfo.payCallback.onFailed(String.valueOf(result.mErrCode));
				break;
		}		
	}

}
