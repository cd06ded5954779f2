/*
 * Describes one table for DbHelper: its name, a DbCommand whose params supply the columns and key
 * flags, and whether an autoincrement _id column is added.
 */
package com.ixratix.db;

public class DbTable{
	String tableName;
	DbCommand fields;
	Boolean autoIncrement;
	
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public DbCommand getFields() {
		return fields;
	}
	public void setFields(DbCommand fields) {
		this.fields = fields;
	}
	public Boolean getAutoIncrement() {
		return autoIncrement;
	}
	public void setAutoIncrement(Boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}
}
