/*
 * Video error kinds with values 1 to 3; setValue changes a constant for all users, since each
 * constant is a single instance.
 */
package com.dratelor.kkyouxi.utils;

/**
 * 视频错误类型
 *
 */
public enum VideoErrorType { 
	Illegal(1), 
	Other(2),
	CannotPlay(3);//播放错误
	
    int value;

    //构造函数，枚举类型只能为私有
    private VideoErrorType(int _value) {
        this.value = _value;
    }

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
