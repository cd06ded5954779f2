/*
 * Checks small static helpers under Robolectric: the shared activity log list, ordered name
 * lookups in rListParam, rJson's readers with their fallback values on bad input, and the language
 * tag tables. Several helpers keep static state, so each test that touches it resets it first.
 */
package com.ixratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void activityLogRecordsClassActivityAndTime() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The log list is static and shared across tests, so replacing it first makes the size
		// exactly the one entry added here.
		rActivityLog.setLogs(new ArrayList<Log>());
		Log log = new Log(activity, "opened");
		rActivityLog.getLogs().add(log);

		assertEquals(1, rActivityLog.Size());
		assertSame(log, rActivityLog.getLogs().get(0));
		// The log keeps the activity's simple class name and a time in the rDate form.
		assertEquals("Activity", log.getLogClass());
		assertEquals("opened", log.getLogActivity());
		assertTrue(log.getLogTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}

	@Test
	public void setLogsReplacesTheList() {
		ArrayList<Log> given = new ArrayList<Log>();
		// A null context is accepted when building a log.
		given.add(new Log(null, "a"));
		given.add(new Log(null, "b"));
		rActivityLog.setLogs(given);

		assertSame(given, rActivityLog.getLogs());
		assertEquals(2, rActivityLog.Size());
	}

	@Test
	public void listParamKeepsOrderAndFindsFirstValueByName() {
		rListParam list = new rListParam();
		list.Add(new rParam("id", 7));
		list.AddParam("name", "first");
		list.AddParam("name", "second");

		// Add and AddParam both append, so the first name entry sits at index 1. GetValue returns
		// the first match, and null when there is none.
		assertEquals("name", list.get(1).getName());
		assertEquals(7, list.GetValue("id"));
		assertEquals("first", list.GetValue("name"));
		assertNull(list.GetValue("missing"));
	}

	@Test
	public void jsonReadsEachKind() {
		String json = "{\"list\":[1,2],\"ok\":true,\"name\":\"x\",\"count\":5}";

		JSONArray array = rJson.getArray(json, "list");
		assertEquals(2, array.length());
		assertTrue(rJson.getBoolean(json, "ok"));
		assertEquals("x", rJson.getObject(json, "name"));
		assertEquals("x", rJson.getString(json, "name"));
		assertEquals(Integer.valueOf(5), rJson.getInt(json, "count"));
	}

	@Test
	public void jsonFailuresGiveDocumentedValues() {
		// Text that is not JSON and a missing key give the same fallbacks: a null array, false,
		// Boolean.FALSE from both the object and string readers, and 0.
		for (String json : new String[] { "not json", "{}" }) {
			assertNull(rJson.getArray(json, "list"));
			assertFalse(rJson.getBoolean(json, "ok"));
			assertEquals(Boolean.FALSE, rJson.getObject(json, "name"));
			assertEquals(Boolean.FALSE, rJson.getString(json, "name"));
			assertEquals(Integer.valueOf(0), rJson.getInt(json, "count"));
		}
	}

	@Test
	public void languageLookupsFindFrenchAndNullForUnknown() {
		// The lookup tables are static caches, and clearing them makes this test rebuild them
		// instead of reusing another test's.
		rLanguage.raaflang = null;
		rLanguage.tags = null;

		assertEquals("French", rLanguage.getTagById("fr").getName());
		assertEquals("fr", rLanguage.getTagByName("French").getId());
		assertTrue(rLanguage.getTags().size() > 100);
		assertNull(rLanguage.getTagById("xx"));
		assertNull(rLanguage.getTagByName("Klingon"));
	}
}
