/*
 * Holds one activity record: the simple class name of a context, an activity text, and a time
 * string taken from rDate when the record is built.
 */
package com.ixratix;

import android.content.Context;

public class Log {
	public Log(Context ctx, String activity) {
		// A null context leaves logClass null.
		if (ctx != null) {
			this.logClass = ctx.getClass().getSimpleName();
		}
		logActivity = activity;
		logTime = rDate.getCurrentDateTime();
		
	}
	String logTime;
	String logActivity;
	String logClass;
	public String getLogTime() {
		return logTime;
	}
	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}
	public String getLogActivity() {
		return logActivity;
	}
	public void setLogActivity(String logActivity) {
		this.logActivity = logActivity;
	}
	public String getLogClass() {
		return logClass;
	}
	public void setLogClass(String logClass) {
		this.logClass = logClass;
	}
	
	
}
