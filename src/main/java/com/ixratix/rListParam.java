/*
 * Keeps rParam name-value pairs in insertion order; adding a name twice keeps both, and GetValue
 * returns the value of the first pair with that exact name, or null.
 */
package com.ixratix;

import java.util.ArrayList;
import java.util.List;

public class rListParam {
	private List<rParam> params = new ArrayList<rParam>();

	public void Add(rParam Param) {
		params.add(Param);
	}
	public rParam get(Integer index)
	{
		return params.get(index);
	}
	public void AddParam(String Name, Object Value) {
		params.add(new rParam(Name, Value));
	}

	public Object GetValue(String Name) {
		for (rParam param : params) {
			if (param.getName().equals(Name)) return param.getValue();
		}
		return null;
	}
}
