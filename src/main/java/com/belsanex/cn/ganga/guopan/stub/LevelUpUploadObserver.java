/*
 * Receives the SDK's reply to a level-up player-info upload, logging success when mResultCode is 0
 * and failure otherwise; the given task is not stored.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;

/**
 * 角色升级上报监听
 * 
 */
final class LevelUpUploadObserver implements IGPUploadPlayerInfoObsv {

	LevelUpUploadObserver(RoleUploadTask task){
	}
	@Override
	public final void onUploadFinish(GPUploadPlayerInfoResult result) {
		if(result.mResultCode == 0){
			Log.e("guopan", "TYPE_LEVEL_UP 上报数据回调:成功");
		}else{
			Log.e("guopan", "TYPE_LEVEL_UP 上报数据回调:失败");
		}
	}
}
