/*
 * Uploads role data to the SDK for one action string. For "createrole" or "levelup", it converts
 * the argument to a RoleInfo, stores it in GuopanRoleHolder, builds player info and uploads it
 * with a type code and a logging observer. Any other action does nothing.
 */
package com.belsanex.cn.ganga.guopan.stub;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.belsanex.cn.ganga.guopan.role.GuopanRoleHolder;
import com.belsanex.cn.ganga.guopan.role.RoleInfo;

/**
 * 角色信息上报 任务类
 * 
 */
final class RoleUploadTask implements Runnable {

	
	// 任务参数
	private final String action;
	private final Object argument;
	private GuopanRoleManager manager;
	
	RoleUploadTask(GuopanRoleManager manager,String action ,Object arg){
		this.manager = manager;
		this.action = action;
		this.argument = arg;
	}

	@Override
	public final void run() {
		// equals throws NullPointerException if action is null.
		if(action.equals("createrole")){
			RoleInfo info = GuopanRoleManager.toRoleInfo(argument);
			GuopanRoleHolder.init();
			// Stored before the upload, so startPayment in GuopanPayExtend reads this role even if
			// the upload fails.
			GuopanRoleHolder.setRoleInfo(info);
			GPSDKPlayerInfo playerInfo = 
					GuopanRoleManager.buildPlayerInfo(manager, info);
			// 创建角色
			playerInfo.mType = 102;
			GPApiFactory.getGPApi().uploadPlayerInfo(playerInfo, new CreateRoleUploadObserver(this));
		}
		if(action.equals("levelup")){
			RoleInfo info = GuopanRoleManager.toRoleInfo(argument);
			GuopanRoleHolder.init();
			GuopanRoleHolder.setRoleInfo(info);
			GPSDKPlayerInfo playerInfo = 
					GuopanRoleManager.buildPlayerInfo(manager, info);
			// 角色升级
			playerInfo.mType = 101;
			GPApiFactory.getGPApi().uploadPlayerInfo(playerInfo, new LevelUpUploadObserver(this));
		}
	}
	
}
