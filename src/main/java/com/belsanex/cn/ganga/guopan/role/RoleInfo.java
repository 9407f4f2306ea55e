/*
 * Holds a game role's fields as strings, each starting as an empty string rather than null.
 */
package com.belsanex.cn.ganga.guopan.role;

/**
 * 游戏角色信息
 */
public class RoleInfo {

	public String playerId = "";
	public String nickName = "";
	public String serverId = "";
	public String serverName = "";
	public String level = "";
}
