/*
 * Runs the database layer once under Robolectric. A DbCommand with null values describes the
 * columns of a people table, and DbConnector opens a database holding that table. Each row then
 * goes in as its own DbCommand, and a cursor ordered by id prints the rows back.
 */
import android.app.Activity;
import android.database.Cursor;

import com.ixratix.db.DbCommand;
import com.ixratix.db.DbConnector;
import com.ixratix.db.DbParam.data_type;
import com.ixratix.db.DbTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An app's use of the SQLite layer: define a table, insert two rows, read them back and print them.
 * Run with: mvn -B -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
public class DbExample {

	@Test
	public void run() {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		DbCommand fields = new DbCommand();
		// The true flag marks id as the key, and with auto-increment off below it becomes the
		// table's primary key.
		fields.AddParam("id", null, true, data_type.integer);
		fields.AddParam("name", null, false, data_type.string);
		DbTable people = new DbTable();
		people.setTableName("people");
		people.setFields(fields);
		people.setAutoIncrement(false);

		DbConnector db = new DbConnector(app, "example", new DbTable[] { people }, 1);
		db.open();
		for (String[] row : new String[][] { { "1", "Ada" }, { "2", "Grace" } }) {
			DbCommand cmd = new DbCommand();
			cmd.AddParam("id", row[0], true, data_type.integer);
			cmd.AddParam("name", row[1], false, data_type.string);
			db.dataInsert("people", cmd);
		}
		// The same column DbCommand serves as the projection, with no filter and ordering by id.
		// This prints "1 Ada" then "2 Grace", and columns 0 and 1 follow the field order.
		Cursor cursor = db.getTable("people", fields, null, "id");
		while (cursor.moveToNext()) {
			System.out.println(cursor.getInt(0) + " " + cursor.getString(1));
		}
		cursor.close();
		db.close();
	}
}
