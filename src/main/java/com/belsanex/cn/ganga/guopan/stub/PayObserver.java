/*
 * Receives the SDK's pay result and, when it is not null, passes it to a PayResultHandler on the
 * UI thread of the pay extension's context; a null result reports nothing.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.app.Activity;

import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.IGPPayObsv;

/**
 * 充值监听
 * 
 */
final class PayObserver implements IGPPayObsv {

	private GuopanPayExtend payExtend;
	
	PayObserver(GuopanPayExtend payext){
		this.payExtend = payext;
	}
	
	@Override
	public final void onPayFinish(GPPayResult result) {
		if(null!=result){
			((Activity)payExtend.context).runOnUiThread(new PayResultHandler(payExtend,result));
		}
		
	}

}
