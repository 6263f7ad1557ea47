/*
 * Play states whose values 1 to 3 are sent as the status field and signed in
 * AdHelper.displayVideoAd.
 */
package com.dratelor.kkyouxi.utils;

/**
 * 播放状态， 开始，播放错误，播放结束
 *
 */
public enum PlayState {
	start(1), 
	error(2),
	end(3); //播放结束
	
    int value;

    //构造函数，枚举类型只能为私有
    private PlayState(int _value) {
        this.value = _value;
    }

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
