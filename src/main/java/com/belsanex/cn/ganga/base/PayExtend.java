package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

/**
 * 渠道充值的基类
 */
public abstract class PayExtend {

	public abstract void payExtend(Context context, PayInfo info);

	/**
	 * Makes an order with a new unique id and hands it to doAfter.afterSuccess; an order whose
	 * amount is not positive can't be made and goes to doAfter.afterFailed. extra is not used.
	 */
	protected void createOrder(Context context, PayInfo info, DoAfter doAfter, Object extra) {
		// Cast to long first so the product can't overflow int. For example, 600 × 0 is 0 and
		// fails.
		if ((long) info.unitPrice * info.defaultCount <= 0) {
			doAfter.afterFailed("create order failed: amount must be positive",
					new IllegalArgumentException("unitPrice=" + info.unitPrice + ", count=" + info.defaultCount));
			return;
		}
		// Dashes are removed, leaving 32 hex characters. Each call gives a new id.
		doAfter.afterSuccess(new SFOrder(UUID.randomUUID().toString().replace("-", "")));
	}
}
