/*
 * Holds one order's id, fixed at construction; PayExtend.createOrder fills it with a random UUID
 * with the dashes removed.
 */
package com.belsanex.cn.ganga.base;

/**
 * 订单
 */
public class SFOrder {

	public final String orderId;

	public SFOrder(String orderId) {
		this.orderId = orderId;
	}
}
