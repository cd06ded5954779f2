package com.ixratix.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixratix.db.DbParam.data_type;

/*
 * This class is responsible to implement the database. It will create or upgrade the database and also table on SQLite
 */

public class DbHelper extends SQLiteOpenHelper 
{
	DbTable[] tables;
	Context ctx;
	public DbHelper(Context context, String name, DbTable[] Tables, CursorFactory factory, int version) 
	{
		super(context, name, factory, version);
		ctx = context;
		tables = Tables;
	}


	/**
	 * Issues one CREATE TABLE per DbTable; an exception stops the remaining tables and reaches
	 * the caller, so nothing is created.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		for(int i=0;i<tables.length;i++)
		{
			db.execSQL(CreateTable(tables[i].getTableName(), tables[i].getFields(), tables[i].getAutoIncrement()));
		}
	}


	/**
	 * Example without AutoIncrement, with fields id (key, integer) and name: "CREATE TABLE t ( id
	 * integer ,name, PRIMARY KEY (id) );". With AutoIncrement, an _id key is added and fields get
	 * no declared type.
	 */
	private String CreateTable(String TableName,DbCommand cmd, Boolean AutoIncrement) {
		String StrSql="CREATE TABLE " + TableName + " ( ";
		String key = " PRIMARY KEY (";
		if(AutoIncrement) StrSql +="_id integer primary key autoincrement,";

		for(DbParam par : cmd.getParams()) {
			if(AutoIncrement) {
				StrSql +=par.getFieldName() + ","; 
			}
			else {
				if(par.getKey()) {
					key+=par.getFieldName() +",";
				}
				StrSql += par.getFieldName() + getField(par.getDatatype())+ ",";
			}
		}	
		// Drops the trailing comma from the key list and closes it; with no key field the list,
		// now without its "(", is left out.
		key=key.substring(0, key.length()-1)+")";
		if(!AutoIncrement && key.contains("(")) {
			StrSql += key + " );";
		}
		else {
			// Replaces the trailing comma with the closing parenthesis.
			StrSql=StrSql.substring(0, StrSql.length()-1) + ")";
		}
		return StrSql;
	}

	private String getField(data_type dtp){
		switch(dtp){
		case integer:
			return " integer ";			
		case datetime:
			return " datetime ";
		// The string type declares no column type.
		default:
			return "";				
		}		
	}

	/**
	 * Every listed table is dropped and recreated, so stored rows are lost on any version change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		for(int i =0; i<tables.length; i++)
		{
			db.execSQL("DROP TABLE IF EXISTS " + tables[i].getTableName());
		}
		onCreate(db);
	}

}
