/*
 * Name and value pair held by rListParam, where the value may be any object, such as an Integer or
 * String.
 */
package com.ixratix;

/**
 * One named value of an rListParam.
 */
public class rParam {
	private String name;
	private Object value;

	public rParam(String Name, Object Value) {
		name = Name;
		value = Value;
	}
	public String getName() {
		return name;
	}
	public Object getValue() {
		return value;
	}
}
