/*
 * Turns the role data that the game passes in into a RoleInfo, then copies it into a
 * GPSDKPlayerInfo for the SDK. uploadRole hands the action and the raw data to a RoleUploadTask
 * and calls its run method directly, not on a new thread, so the work happens on the caller's
 * thread.
 */
package com.belsanex.cn.ganga.guopan.stub;

import android.util.Log;

import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.belsanex.cn.ganga.guopan.role.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国盘 角色信息上报
 * 
 */
public final class GuopanRoleManager {

	/**
	 * Runs a RoleUploadTask for the action ("createrole" or "levelup") and the game's role data.
	 */
	public final void uploadRole(String action, Object argument) {
		new RoleUploadTask(this, action, argument).run();
	}

	/** 游戏传入的角色数据：以 RoleInfo 字段名为键的 JSON 字符串 */
	static RoleInfo toRoleInfo(Object argument) {
		RoleInfo info = new RoleInfo();
		try {
			// String.valueOf turns a null argument into the text null, which is not a JSON object,
			// so it lands in the catch like any other bad input.
			JSONObject json = new JSONObject(String.valueOf(argument));
			// optString gives an empty string for a missing key, so absent fields stay empty.
			info.playerId = json.optString("playerId");
			info.nickName = json.optString("nickName");
			info.serverId = json.optString("serverId");
			info.serverName = json.optString("serverName");
			info.level = json.optString("level");
		} catch (JSONException e) {
			Log.e("guopan", "role data is not JSON: " + argument);
		}
		return info;
	}

	/**
	 * Copies the five role fields across one by one; the manager argument is not read.
	 */
	static GPSDKPlayerInfo buildPlayerInfo(GuopanRoleManager manager, RoleInfo info) {
		GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
		playerInfo.mPlayerId = info.playerId;
		playerInfo.mPlayerNickName = info.nickName;
		playerInfo.mServerId = info.serverId;
		playerInfo.mServerName = info.serverName;
		playerInfo.mGameLevel = info.level;
		return playerInfo;
	}
}
