/*
 * Exercises DbConnector against a real SQLite database under Robolectric. Before each test, open()
 * creates a "shop" database with two tables: items, keyed on id, and notes, which has no key field
 * and auto-increment on. The item and note helpers build DbCommands whose null values serve both
 * as column lists and as columns left out of a write. one() reads a single scalar back with raw
 * SQL to check what was actually stored.
 */
package com.ixratix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Environment;

import com.ixratix.db.DbParam.data_type;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbConnectorTest {

	private DbConnector db;

	@Before
	public void open() {
		DbTable items = new DbTable();
		items.setTableName("items");
		items.setFields(item(null, null, null));
		items.setAutoIncrement(false);
		DbCommand noteFields = new DbCommand();
		noteFields.AddParam("num", null, false, data_type.integer);
		noteFields.AddParam("body", null, false, data_type.string);
		DbTable notes = new DbTable();
		notes.setTableName("notes");
		notes.setFields(noteFields);
		// Auto-increment gives the table an _id column, numbered from 1 as the first test checks.
		notes.setAutoIncrement(true);
		db = new DbConnector(RuntimeEnvironment.getApplication(), "shop", new DbTable[] { items, notes }, 1);
		db.open();
	}

	@After
	public void close() {
		db.close();
	}

	/**
	 * The true flag makes id the key that updates, deletes and insert-or-update match on.
	 */
	private static DbCommand item(Object id, Object name, Object qty) {
		DbCommand cmd = new DbCommand();
		cmd.AddParam("id", id, true, data_type.integer);
		cmd.AddParam("name", name, false, data_type.string);
		cmd.AddParam("qty", qty, false, data_type.integer);
		return cmd;
	}

	private static DbCommand note(Object num, Object body) {
		DbCommand cmd = new DbCommand();
		cmd.AddParam("num", num, false, data_type.integer);
		cmd.AddParam("body", body, false, data_type.string);
		return cmd;
	}

	/**
	 * Returns column 0 of the first row as text. Every query used here yields exactly one row; an
	 * empty result would leave getString nothing to read.
	 */
	private String one(String sql, String... args) {
		Cursor c = db.getRawTable(sql, args);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		return value;
	}

	@Test
	public void createsKeyedAndAutoIncrementTables() {
		assertTrue(one("SELECT sql FROM sqlite_master WHERE name=?", "items").contains("PRIMARY KEY (id)"));
		assertTrue(db.dataInsert("items", item(1, "pen", 2)));
		// A second row with id 1 breaks the primary key, and dataInsert reports this as false
		// rather than throwing.
		assertFalse(db.dataInsert("items", item(1, "again", 3)));
		assertTrue(db.dataInsert("notes", note(5, "a")));
		assertTrue(db.dataInsert("notes", note(6, "b")));
		// The two inserts get _id 1 and 2 in order, so group_concat returns "1,2".
		assertEquals("1,2", one("SELECT group_concat(_id) FROM notes"));
	}

	@Test
	public void createsTableWithNoKeyAndFailsOpenOnATableThatCannotBeCreated() {
		DbCommand wordFields = new DbCommand();
		wordFields.AddParam("word", null, false, data_type.string);
		DbTable words = new DbTable();
		words.setTableName("words");
		words.setFields(wordFields);
		words.setAutoIncrement(false);
		DbConnector plain = new DbConnector(RuntimeEnvironment.getApplication(), "plain", new DbTable[] { words }, 1);
		plain.open();
		DbCommand word = new DbCommand();
		word.AddParam("word", "pen", false, data_type.string);
		assertTrue(plain.dataInsert("words", word));

		// The same table listed twice can't be created twice.
		DbConnector twice = new DbConnector(RuntimeEnvironment.getApplication(), "twice", new DbTable[] { words, words }, 1);
		// open creates each listed table in turn, and the second creation of words raises
		// SQLException out of open.
		assertThrows(SQLException.class, twice::open);
	}

	@Test
	public void insertStoresIntegersAndLeavesNullsOut() {
		// The id given as the string "4" is stored with integer type. The null name is left out of
		// the insert, so the column stays NULL, giving "integer|integer|1".
		assertTrue(db.dataInsert("items", item("4", null, 9)));
		assertEquals("integer|integer|1", one("SELECT typeof(id)||'|'||typeof(qty)||'|'||(name IS NULL) FROM items"));
	}

	@Test
	public void readsTableRawTableAndRow() {
		db.dataInsert("items", item(1, "pen", 2));
		db.dataInsert("items", item(7, "ink", 2));
		db.dataInsert("items", item(3, "cap", 5));

		// Ordered by id DESC the rows are 7, 3 and 1, so the first is ink. Column 1 is name
		// because columns follow the field order.
		Cursor table = db.getTable("items", item(null, null, null), null, "id DESC");
		assertEquals(3, table.getCount());
		table.moveToFirst();
		assertEquals("ink", table.getString(1));
		table.close();

		DbCommand qty = new DbCommand();
		qty.AddParam("qty", null, false, data_type.integer);
		// Only ids 7 and 3 pass id > 1, with quantities 2 and 5, so two rows come back.
		Cursor grouped = db.getRawTable("items", qty, "qty", "qty", "id > 1");
		assertEquals(2, grouped.getCount());
		grouped.close();

		assertEquals("cap", one("SELECT name FROM items WHERE qty=?", "5"));

		// getRow matches the key column against the text "7" with integer type and finds the ink
		// row.
		Cursor row = db.getRow("items", "id", "7", data_type.integer);
		assertTrue(row.moveToFirst());
		assertEquals("ink", row.getString(row.getColumnIndex("name")));
		row.close();
	}

	@Test
	public void keyTermCastsIntegerTextOnlyForIntegerType() {
		db.dataInsert("notes", note(7, "seven"));
		// The stored num is the integer 7. With integer type the text "7" matches it, while string
		// type finds no row.
		Cursor cast = db.getRow("notes", "num", "7", data_type.integer);
		assertEquals(1, cast.getCount());
		cast.close();
		Cursor text = db.getRow("notes", "num", "7", data_type.string);
		assertEquals(0, text.getCount());
		text.close();
	}

	@Test
	public void updatesByKeyAndByWhereText() {
		db.dataInsert("items", item(1, "pen", 2));
		db.dataInsert("items", item(2, "ink", 3));

		// The null qty is left out of the update, so qty keeps 2 and only name changes.
		assertTrue(db.dataUpdate("items", item(1, "marker", null)));
		assertEquals("marker|2", one("SELECT name||'|'||qty FROM items WHERE id=1"));

		ContentValues values = new ContentValues();
		values.put("qty", 8);
		assertTrue(db.dataUpdate("items", "name='ink'", values));
		assertEquals("8", one("SELECT qty FROM items WHERE id=2"));
		// No row has id 9, so the update reports false.
		assertFalse(db.dataUpdate("items", item(9, "none", 1)));
	}

	@Test
	public void insertUpdateInsertsUpdatesOrLeavesEqualValue() {
		assertTrue(db.dataInsertUpdate("items", item(1, "pen", 2), "name"));
		assertEquals("pen|2", one("SELECT name||'|'||qty FROM items WHERE id=1"));

		// The compared name differs, so every given column is written, qty included.
		assertTrue(db.dataInsertUpdate("items", item(1, "marker", 4), "name"));
		assertEquals("marker|4", one("SELECT name||'|'||qty FROM items WHERE id=1"));

		// Equal compared value: true, and nothing is written.
		assertTrue(db.dataInsertUpdate("items", item(1, "marker", 9), "name"));
		assertEquals("marker|4", one("SELECT name||'|'||qty FROM items WHERE id=1"));
		assertEquals("1", one("SELECT count(*) FROM items"));
	}

	@Test
	public void deletesByKeyByWhereAndAllAndFalseWhenNothingMatches() {
		db.dataInsert("items", item(1, "pen", 2));
		db.dataInsert("items", item(2, "ink", 3));
		db.dataInsert("items", item(3, "cap", 4));

		// The key given as text "1" still deletes row 1, and the next call finds nothing and
		// returns false.
		assertTrue(db.dataDelete("items", item("1", null, null)));
		assertFalse(db.dataDelete("items", item(1, null, null)));
		assertTrue(db.dataDelete("items", "name='ink'"));
		assertFalse(db.dataDelete("items", "name='ink'"));
		// Deleting from an empty table returns false, the same as a delete that matched nothing.
		assertTrue(db.dataDeleteAll("items"));
		assertFalse(db.dataDeleteAll("items"));
		assertEquals("0", one("SELECT count(*) FROM items"));
	}

	@Test
	public void exportWritesTablesAndRowsToXml() throws Exception {
		db.dataInsert("items", item(1, "pen", 2));
		db.dataInsert("notes", note(5, "hello"));

		// ExportDb writes to a folder and a file both named after the database on external
		// storage, as the path below shows.
		db.ExportDb();

		File xml = new File(Environment.getExternalStorageDirectory(), "shop/shop.xml");
		String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
		// Columns appear in table order with their stored values, and no whitespace separates the
		// tags.
		assertTrue(text.contains("<table name=\"items\"><row><column name=\"id\">1</column><column name=\"name\">pen</column><column name=\"qty\">2</column></row></table>"));
		assertTrue(text.contains("<column name=\"body\">hello</column>"));
		// Both internal tables are left out, even though the auto-increment notes table makes
		// SQLite create sqlite_sequence.
		assertFalse(text.contains("sqlite_sequence"));
		assertFalse(text.contains("android_metadata"));
	}
}
