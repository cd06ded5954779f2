/*
 * Holds one column entry for DbCommand: field name, value, key flag, and a data_type that
 * DbConnector and DbHelper use to choose conversions and column types.
 */
package com.ixratix.db;

public class DbParam
{
	String fieldName;
	Object value;
	Boolean key;
	public enum data_type {string, integer, datetime}
	
	/**
	 * The string default is always overwritten by the constructor, even with null.
	 */
	data_type datatype = data_type.string;
	
	public DbParam(String FieldName, Object Value, Boolean Key, data_type Datatype)
	{
		fieldName=FieldName;
		value=Value;
		key= Key;
		datatype= Datatype;
	}
	
	public Boolean getKey()
	{
		return key;
	}
	public void setKey(Boolean key) 
	{
		this.key = key;
	}
	public String getFieldName() 
	{
		return fieldName;
	}
	public void setFieldName(String fieldName) 
	{
		this.fieldName = fieldName;
	}
	public Object getValue() 
	{
		return value;
	}
	public data_type getDatatype() 
	{
		return datatype;
	}
	public void setDatatype(data_type datatype) 
	{
		this.datatype = datatype;
	}	
	public void setValue(Object value) 
	{
		this.value = value;
	}

}
