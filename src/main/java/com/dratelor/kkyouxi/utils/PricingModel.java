/*
 * Billing types whose values 1 to 3 are encrypted into the paymentType of AdHelper.buildTdUrl.
 */
package com.dratelor.kkyouxi.utils;

/**
 * 计费模型
 *
 */

public enum PricingModel {
	CPC(1), // 点击计费
	CPM(2), // 曝光计费
	CPI(3);// 安装，激活，转化计费

	int value;

	// 构造函数，枚举类型只能为私有
	private PricingModel(int _value) {
		this.value = _value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
