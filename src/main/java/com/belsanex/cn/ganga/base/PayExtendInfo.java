package com.belsanex.cn.ganga.base;

/**
 * 扩展充值信息
 */
public class PayExtendInfo extends PayInfo {

	/** 兑换比例 */
	public String remain;
}
