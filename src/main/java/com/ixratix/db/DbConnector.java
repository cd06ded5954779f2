/*
 * Turns DbCommand parameter lists into SQLite inserts, updates, deletes and queries on a database
 * opened through DbHelper. Params flagged as key form the WHERE clause, joined with " and " and
 * bound as string arguments through keyTerm; the other params become column values. dataInsert,
 * dataUpdate and the delete methods open the shared database field when it is closed and close it
 * after one statement, while the query methods leave it open so the returned Cursor stays
 * readable. open() must run once before any other method, because each calls isOpen() on that
 * field.
 */
package com.ixratix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.ixratix.db.DbParam.data_type;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DbConnector {
	/*
	 * DbHelper is responsible to implement SQLiteDatabase
	 */
	private DbHelper dbOpenHelper;

	private DbAssistant dbAssistant;
	/*
	 * SQLiteDatabase is the class to interact and manipulate the data in the
	 * database
	 */

	private SQLiteDatabase database;
	private Context _ctx;
	private String _path;

	/*
	 * Constructor for this class. It will register the database and also table
	 * information which will be created or upgraded as per the version number
	 */

	public DbConnector(Context context, String DB_NAME, DbTable[] tables,
			int DB_VERSION) {
		// Only registers the tables with DbHelper; no database is opened here, so database stays
		// null until open().
		dbOpenHelper = new DbHelper(context, DB_NAME, tables, null, DB_VERSION);
		_ctx = context;
		// Export target, e.g. DB_NAME "shop" gives <external storage>/shop/shop.xml.
		_path = Environment.getExternalStorageDirectory().getPath() + "/"
				+ DB_NAME + "/" + DB_NAME + ".xml";
		File file = new File(Environment.getExternalStorageDirectory().getPath() + "/"
				+ DB_NAME);
		if (!file.exists()) {
			file.mkdirs();
		}

	}

	/**
	 * A new DbAssistant is built on each call so it always gets the database object that is
	 * currently open.
	 */
	public void ExportDb() {
		if (!database.isOpen())
			open();
		dbAssistant = new DbAssistant(_ctx, database,_path);
		dbAssistant.exportData();
	}

	/*
	 * This method is convenience method to obtain a SQLiteDatabase object
	 * in write mode. You need this SQLiteDatabase object to perform
	 * database operations
	 */
	public void open() throws SQLException {

		// getWritableDatabase runs DbHelper.onCreate on first use and onUpgrade when DB_VERSION
		// exceeds the stored version.
		database = dbOpenHelper.getWritableDatabase();		

	}

	/*
	 * This will close the opened database connection
	 */
	public void close() {

		if (database != null)
			database.close();
	}

	/*
	 * Inserts the row, or updates it when the stored value of fieldCompare
	 * differs from the one in the command.
	 */
	public Boolean dataInsertUpdate(String TableName, DbCommand cmd, String fieldCompare) {
		Boolean retval=false;
		List<DbParam> params=cmd.getParams();
		String dbValue="";
		String sql="SELECT "+fieldCompare+" FROM "+TableName;
		Boolean isfirst= false;
		String key="";
		List<String> keyArgs=new ArrayList<String>();
		// Example: id=5 (key, integer) and name="Ann" with fieldCompare "name" give SELECT name
		// FROM T WHERE id=CAST(? AS INTEGER) with args {"5"}, and dbValue "Ann".
		for(int i=0;i<params.size();i++)
		{
			if(params.get(i).getKey())
			{
				if (isfirst)
				{
					key +=" and ";
				}
				key +=keyTerm(params.get(i).getFieldName(), params.get(i).getDatatype());
				keyArgs.add(params.get(i).getValue().toString());
				isfirst=true;
			}
			else if(params.get(i).getFieldName().equals(fieldCompare))
			{
				dbValue=params.get(i).getValue().toString();
			}
		}
		sql +=" WHERE " + key;
		Cursor cursor=getRawTable(sql,keyArgs.toArray(new String[keyArgs.size()]));
		// A failed query returns null and is treated like no matching row, so it falls through to
		// an insert.
		if(cursor==null)
		{
			retval=dataInsert(TableName,cmd);
		}
		else 
		{
			int count = cursor.getCount();
			if(count==0) 
			{
				retval=dataInsert(TableName,cmd);
			}
			else
			{
				cursor.moveToFirst();
				// Only the first matching row is compared: a stored "Bob" triggers dataUpdate, an
				// equal value returns true with no write, and a stored NULL never equals dbValue,
				// so it also updates.
				if(!dbValue.equals(cursor.getString(0)))
				{
					retval=dataUpdate(TableName,cmd);
				}
				else
				{
					retval=true;
				}
			}
			cursor.close();
		}
		return retval;
	}
	public Boolean dataInsert(String TableName, DbCommand cmd) {

		List<DbParam> params=cmd.getParams();
		ContentValues newCon = new ContentValues();

		Boolean retval=false;

		try {
		for(int i=0;i<params.size();i++)
		{

				// Null values are left out of the ContentValues, so those columns get their
				// default or NULL.
				if(params.get(i).getValue()!=null)
				{						
						switch(params.get(i).getDatatype()){
						case integer:
							// "42" and 42 both store 42; a non-numeric value throws
							// NumberFormatException, which the SQLException catch does not handle.
							newCon.put(params.get(i).getFieldName(), Integer.valueOf(params.get(i).getValue().toString()));
							break;
						case string:
						case datetime:
							newCon.put(params.get(i).getFieldName(), params.get(i).getValue().toString());
							break;
						}				
				}
		}

		if(!database.isOpen())
		{
			open();
		}

		// insert returns the new row id or -1, so only a positive id counts as success.
		retval = database.insert(TableName, null, newCon) > 0;

		close();

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		return retval;

	}

	/*
	 * This is the parameterized method to update the specific record in the
	 * given table.
	 */

	public Boolean dataUpdate(String TableName, String key, ContentValues editCon) {
		Boolean retval=false;
		try{
			if(!database.isOpen())
				open();
			// key is a raw WHERE clause with no bound arguments, e.g. "_id=3"; any exception
			// yields false.
			retval=(database.update(TableName, editCon, key, null) > 0);
			close();
		} catch (Exception e)
		{			
			e.printStackTrace();
		}

		return retval;
	}

	public Boolean dataUpdate(String TableName, DbCommand cmd) {

		Boolean retval=false;
		List<DbParam> params=cmd.getParams();
		ContentValues editCon = new ContentValues();
		String key="";
		List<String> keyArgs=new ArrayList<String>();
		Boolean isfirst=false;
		try {
		for(int i=0;i<params.size();i++)
		{
				// Key params are used only for matching and are never written; the non-null rest
				// become the new values.
				if(params.get(i).getKey())
				{
					if (isfirst)
					{
						key +=" and ";
					}
					key +=keyTerm(params.get(i).getFieldName(), params.get(i).getDatatype());
					// A null key value throws here and the catch below turns it into a false
					// result.
					keyArgs.add(params.get(i).getValue().toString());
					isfirst=true;
				}
				else
				{
					if(params.get(i).getValue()!=null)
					{						
							switch(params.get(i).getDatatype()){
							case integer:
								editCon.put(params.get(i).getFieldName(), Integer.valueOf(params.get(i).getValue().toString()));
								break;
							case string:
							case datetime:
								editCon.put(params.get(i).getFieldName(), params.get(i).getValue().toString());
								break;
							}					
					}
				}
		}

		if(!database.isOpen())
			open();
		// update returns the number of rows changed, so a key that matched nothing also gives
		// false.
		retval=(database.update(TableName, editCon, key, keyArgs.toArray(new String[keyArgs.size()])) > 0);
		close();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return retval;
	}

	/*
	 * This is the parameterized method to delete the specific record in the
	 * given table.
	 */
	public Boolean dataDelete(String TableName,DbCommand cmd) {

		List<DbParam> params=cmd.getParams();
		String key="";
		List<String> keyArgs=new ArrayList<String>();
		for(int i=0;i<params.size();i++)
		{
			if(params.get(i).getKey())
			{
				if(!key.isEmpty())
				{
					key +=" and ";
				}
				key +=keyTerm(params.get(i).getFieldName(), params.get(i).getDatatype());
				// String.valueOf turns a null key value into the text "null" instead of throwing.
				keyArgs.add(String.valueOf(params.get(i).getValue()));
			}
		}

		if(!database.isOpen())
			open();
		Boolean retval =(database.delete(TableName, key, keyArgs.toArray(new String[keyArgs.size()])) > 0);
		close();		
		return retval;	

	}

	public Boolean dataDelete(String TableName, String key) {
		if(!database.isOpen())
			open();
		Boolean retval =(database.delete(TableName, key, null) > 0);
		close();
		return retval;
	}

	public Boolean dataDeleteAll(String TableName) {
		if(!database.isOpen())
			open();
		// A null WHERE clause removes every row; the result is false when the table was already
		// empty.
		Boolean retval =(database.delete(TableName, null, null) > 0);
		close();
		return retval;
	}

	/*
	 * Queries the given table for the columns named in the command
	 */
	public Cursor getTable(String TableName, DbCommand cmd, String GroupBy, String Order)
	{
		List<DbParam> params=cmd.getParams();
		String[]    columns = new String[params.size()];
		for(int i=0;i<params.size();i++)
		{
			columns[i]= params.get(i).getFieldName();
		}
		try
		{
			if(!database.isOpen())
				open();		

			// No selection is applied, so every row comes back; the database stays open for the
			// Cursor.
			return database.query(TableName, columns, null, null, GroupBy, null, Order);
		} catch (SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
	}

	public Cursor getRawTable(String TableName, DbCommand cmd, String GroupBy, String Order, String WhereArg)
	{
		List<DbParam> params=cmd.getParams();
		String query="SELECT ";
		for(int i=0;i<params.size();i++)
		{
			query += params.get(i).getFieldName()+",";
		}

		// Drops the trailing comma: params name and age with WhereArg "age>3" and Order "name"
		// give SELECT name,age FROM T WHERE age>3 ORDER BY name.
		query=query.substring(0, query.length()-1);

		query += " FROM " + TableName;

		// WhereArg, GroupBy and Order go into the SQL as given; null skips each clause.
		if(WhereArg != null)
		{	
			query += " WHERE " + WhereArg;
		}
		if(GroupBy != null)
		{	
			query += " GROUP BY " + GroupBy;
		}
		if(Order != null)
		{
			query += " ORDER BY " + Order;
		}
		try
		{			
			if(!database.isOpen())
				open();			
			return database.rawQuery(query,null);
		}catch (SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
		
		
	}

	public Cursor getRawTable(String sql, String[] selectionArgs)
	{
		try
		{			
			if(!database.isOpen())
				open();			
			return database.rawQuery(sql,selectionArgs);
		}catch (SQLException e)
		{
			e.printStackTrace();
			return null;
		}		
	}

	public Cursor getRow(String TableName, String ID, String Value, data_type DataType)
	{
		if(!database.isOpen())
			open();
		// A null column list returns every column; Value is the only argument, matched against ID
		// through keyTerm.
		return database.query(TableName,null,keyTerm(ID, DataType),new String[] { Value }, null, null, null); 
	}

	private static String keyTerm(String fieldName, data_type dataType)
	{
		// Arguments are always bound as strings, so an integer field compares against the cast
		// value; id=CAST('5' AS INTEGER) matches a stored 5 even in a column created with no
		// declared type.
		if(dataType == data_type.integer) return fieldName + "=CAST(? AS INTEGER)";
		return fieldName + "=?";
	}



}
