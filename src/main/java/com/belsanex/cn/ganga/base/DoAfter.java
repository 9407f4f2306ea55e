/*
 * Receives the outcome of creating an order: the order on success, or a message and exception on
 * failure.
 */
package com.belsanex.cn.ganga.base;

/**
 * 下单之后的处理
 */
public interface DoAfter {

	void afterSuccess(SFOrder order);

	void afterFailed(String message, Exception e);
}
