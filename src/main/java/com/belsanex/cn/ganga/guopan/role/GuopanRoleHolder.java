package com.belsanex.cn.ganga.guopan.role;

/**
 * 保存最近上报的角色，充值时读取
 */
public final class GuopanRoleHolder {

	/**
	 * Null until init or setRoleInfo is called, so getRoleInfo returns null before either.
	 */
	private static RoleInfo roleInfo;

	/** Holds an empty role when none is held yet. */
	public static void init() {
		if (roleInfo == null) {
			roleInfo = new RoleInfo();
		}
	}

	public static RoleInfo getRoleInfo() {
		return roleInfo;
	}

	public static void setRoleInfo(RoleInfo info) {
		roleInfo = info;
	}
}
