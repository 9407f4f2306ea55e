/*
 * Carries one purchase request as public mutable fields; PayExtend.createOrder takes unitPrice
 * times defaultCount as the amount.
 */
package com.belsanex.cn.ganga.base;

/**
 * 充值信息
 */
public class PayInfo {

	public PayCallback payCallback;
	public boolean isCharge;
	public String itemName;
	/** 单价（分） */
	public int unitPrice;
	public int defaultCount;
	/** 透传信息 */
	public String callbackInfo;
}
