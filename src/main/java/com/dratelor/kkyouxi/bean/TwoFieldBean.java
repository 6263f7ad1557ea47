/*
 * Pairs a public key string with a public value string.
 */
package com.dratelor.kkyouxi.bean;

public class TwoFieldBean {
	public  String key;
	public  String value;
}
