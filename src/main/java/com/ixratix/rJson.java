/*
 * Each method parses the given text as a JSON object and reads one named member; on a
 * JSONException it prints the stack trace and returns a fallback instead of throwing.
 */
package com.ixratix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class rJson {

	public static JSONArray getArray(String json, String objectName)
	{
		// Null comes back when parsing fails or the member is absent or not an array.
		JSONArray retval = null;
		try
		{
			JSONObject jObject = new JSONObject(json);
			retval= jObject.getJSONArray(objectName);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	public static boolean getBoolean(String json, String objectName)
	{
		boolean retval=false;
		try
		{
		JSONObject oneObject = new JSONObject(json);
		retval=oneObject.getBoolean(objectName);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	public static Object getObject(String json, String objectName)
	{
		// The fallback is Boolean.FALSE, so a caller must check the type before casting.
		Object retval=false;
		try
		{
		JSONObject oneObject = new JSONObject(json);
		retval=oneObject.get(objectName);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	public static Object getString(String json, String objectName)
	{
		// Success yields a String and failure Boolean.FALSE, hence the Object return type.
		Object retval=false;
		try
		{
		JSONObject oneObject = new JSONObject(json);
		retval=oneObject.getString(objectName);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
	
	public static Integer getInt(String json, String objectName)
	{
		// A failed read returns 0, which looks the same as a stored 0.
		Integer retval=0;
		try
		{
		JSONObject oneObject = new JSONObject(json);
		retval=oneObject.getInt(objectName);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return retval;
	}
	
}
