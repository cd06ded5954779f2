/*
 * Dumps the database to XML. The table list comes from sqlite_master, and each table is read in
 * full with SELECT *. Every row becomes a row element holding one column element per cursor
 * column, named by the cursor's column name. The serializer writes straight into the file at path,
 * which is replaced on each export.
 */
package com.ixratix.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

/**
 * Writes every table that the application made, with all its rows, to an XML file:
 * &lt;database&gt;&lt;table name="t"&gt;&lt;row&gt;&lt;column name="c"&gt;value&lt;/column&gt;...
 */
public class DbAssistant {
	private SQLiteDatabase database;
	private String path;

	public DbAssistant(Context ctx, SQLiteDatabase db, String Path) {
		database = db;
		path = Path;
	}

	public void exportData() {
		// The two internal tables are excluded. Only schema rows of type 'table' are listed, so
		// indexes, views and triggers are skipped.
		Cursor tables = database.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND name NOT IN (?,?)",
				new String[] { "table", "android_metadata", "sqlite_sequence" });
		try (FileOutputStream out = new FileOutputStream(path)) {
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out, "UTF-8");
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "database");
			while (tables.moveToNext()) {
				String table = tables.getString(0);
				xml.startTag(null, "table").attribute(null, "name", table);
				Cursor rows = database.rawQuery("SELECT * FROM " + table, null);
				while (rows.moveToNext()) {
					xml.startTag(null, "row");
					for (int i = 0; i < rows.getColumnCount(); i++) {
						xml.startTag(null, "column").attribute(null, "name", rows.getColumnName(i));
						String value = rows.getString(i);
						// A NULL column is written as an empty element.
						if (value != null) xml.text(value);
						xml.endTag(null, "column");
					}
					xml.endTag(null, "row");
				}
				rows.close();
				xml.endTag(null, "table");
			}
			xml.endTag(null, "database");
			xml.endDocument();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing here covers both a normal end and an IOException, while each rows cursor is
			// closed as soon as its table is written.
			tables.close();
		}
	}
}
