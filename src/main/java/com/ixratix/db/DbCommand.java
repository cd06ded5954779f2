/*
 * Holds an ordered list of DbParam entries that DbConnector and DbHelper read to build SQL
 * statements and table definitions; entries are appended or replaced by position.
 */
package com.ixratix.db;

import com.ixratix.db.DbParam.data_type;

import java.util.ArrayList;
import java.util.List;

public class DbCommand
{
	public DbCommand()
	{
		
	}
	
	public List<DbParam> params=new ArrayList<DbParam>();
	
	public void AddParam(String fieldName, Object value, Boolean Key, data_type datatype)
	{
		params.add(new DbParam(fieldName, value, Key, datatype));
	}
	
	public void SetParam(int pos, String fieldName, Object value, Boolean Key, data_type datatype)
	{
		params.set(pos,new DbParam(fieldName, value, Key, datatype));
	}
	
	/**
	 * Every param with a matching name gets the new value; a name with no match leaves the list
	 * unchanged.
	 */
	public void SetParam(String fieldName, Object value)
	{
		for(DbParam par : params)
		{
			if(par.getFieldName().equals(fieldName)) par.setValue(value);
		}
	}
	
	public List<DbParam> getParams(){
		return params;
	}
}
