/*
 * Receives the SDK's reply to a create-role player-info upload and logs success when mResultCode
 * is 0, or failure for any other code; the task passed in is not kept.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;

/**
 * 创建角色上报结果监听
 * 
 */
final class CreateRoleUploadObserver implements IGPUploadPlayerInfoObsv {

	
	CreateRoleUploadObserver(RoleUploadTask task){
	}
	
	@Override
	public final void onUploadFinish(GPUploadPlayerInfoResult result) {
		if(result.mResultCode == 0){
			Log.e("guopan", "TYPE_CREATE_ROLE 上报数据回调:成功");
		}else{
			Log.e("guopan", "TYPE_CREATE_ROLE 上报数据回调:失败");
		}
	}

}
