/*
 * Holds six public string fields, read and written directly.
 */
package com.dratelor.kkyouxi.bean;

public class SixFieldBean {
	public String id;
	public String thumb;
	public String title;
	public String url;
	public String description;
	public String name;
}
