/*
 * Wraps an amount in fen as a BigDecimal, and every operation returns a new instance instead of
 * changing this one.
 */
package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

/**
 * 金额，以分为单位精确保存
 */
public final class SFMoney {

	private final BigDecimal fen;

	private SFMoney(BigDecimal fen) {
		this.fen = fen;
	}

	public static SFMoney createFromRMBFen(BigDecimal fen) {
		return new SFMoney(fen);
	}

	public SFMoney multiply(BigDecimal count) {
		return new SFMoney(fen.multiply(count));
	}

	/**
	 * Moves the decimal point two places left, so 1200 fen gives 12.00 yuan.
	 */
	public BigDecimal valueOfRMBYuan() {
		return fen.movePointLeft(2);
	}
}
