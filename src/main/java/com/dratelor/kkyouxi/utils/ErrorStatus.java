/*
 * Maps the ad platform's error codes 0 to 4 to messages. The setters change a constant's code or
 * message for every user of that constant.
 */
package com.dratelor.kkyouxi.utils;

/**
 * 广告码错误
 *
 */
public enum ErrorStatus {
	//我们定义的数据结构
	status0(0,"{我们定义的数据结构}"), 
	status1(1,"校验异常"), 
	status2(2,"参数异常"), 
	status3(3,"未找到适合的广告"), 
	status4(4,"系统异常");

    int code;
    String message;

    //构造函数，枚举类型只能为私有
    private ErrorStatus(int _code,String _message) {
        this.code = _code;
        this.message = _message;
    }

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
 
}
