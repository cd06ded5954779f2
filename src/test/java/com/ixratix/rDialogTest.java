/*
 * Checks rDialog's static helpers under Robolectric, reading back what was shown through the
 * shadow classes. Button clicks run listeners whose handler messages land on the main looper, so
 * click() idles it before the Recorder's list of what values is checked. The progress test relies
 * on rDialog keeping the last progress dialog it opened, since setProgress and CloseProgressDialog
 * take no dialog argument.
 */
package com.ixratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.ixratix.custom.DemoDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class rDialogTest {

	private Activity activity;

	/**
	 * Records each message's what value in arrival order, on the main looper, so the idling in
	 * click() delivers them.
	 */
	private static class Recorder extends Handler {
		final List<Integer> what = new ArrayList<Integer>();
		Recorder() {
			super(Looper.getMainLooper());
		}
		@Override
		public void handleMessage(Message msg) {
			what.add(msg.what);
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void click(int button) {
		// Acts on whichever alert dialog was shown last, so each click must follow the call that
		// opened its dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void toastsShowTextShortAndLong() {
		rDialog.SetToast(activity, "saved");
		assertEquals("saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		rDialog.SetToastLong(activity, "still saving");
		assertEquals("still saving", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void showDialogShowsTextAndSignalsHandlerOnClick() {
		// The four-argument form puts the last text on the positive button and needs no handler.
		rDialog.ShowDialog(activity, "Title", "Body", "Close");
		AlertDialog plain = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(plain.isShowing());
		assertEquals("Title", shadowOf(plain).getTitle());
		assertEquals("Body", shadowOf(plain).getMessage());
		assertEquals("Close", plain.getButton(DialogInterface.BUTTON_POSITIVE).getText());

		Recorder handler = new Recorder();
		rDialog.ShowDialog(activity, "Title", "Body", "OK", handler);
		click(DialogInterface.BUTTON_POSITIVE);
		// One click gives one message, with what 0.
		assertEquals(List.of(0), handler.what);
	}

	@Test
	public void confirmDialogRoutesYesAndNo() {
		Recorder yes = new Recorder();
		Recorder no = new Recorder();
		rDialog.ConfirmDialog(activity, "Delete?", "Sure", "Yes", "No", yes, no);
		// No goes only to its own handler, and yes stays empty until the second dialog's Yes.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of(), yes.what);
		assertEquals(List.of(0), no.what);

		rDialog.ConfirmDialog(activity, "Delete?", "Sure", "Yes", "No", yes, no);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of(0), yes.what);

		// The six-argument form gives No no handler, not the one left from before.
		rDialog.ConfirmDialog(activity, "Delete?", "Sure", "Yes", "No", yes);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of(0), no.what);
		assertEquals(List.of(0), yes.what);
	}

	@Test
	public void progressDialogSpinsOrMovesBarAndCloses() {
		rDialog.ShowProgressDialog(activity, "Wait", "Loading", false);
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		// Without the progress flag the dialog is an indeterminate spinner.
		assertTrue(spinner.isIndeterminate());

		rDialog.ShowProgressDialog(activity, "Copy", "Start", true, 200);
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(ProgressDialog.STYLE_HORIZONTAL, shadowOf(bar).getProgressStyle());
		assertEquals(200, bar.getMax());
		// setProgress acts on the dialog opened last, the bar with maximum 200, and the
		// two-argument form also replaces its message.
		rDialog.setProgress(50);
		assertEquals(50, bar.getProgress());
		rDialog.setProgress(150, "Almost");
		assertEquals(150, bar.getProgress());
		assertEquals("Almost", shadowOf(bar).getMessage());

		rDialog.CloseProgressDialog();
		assertFalse(bar.isShowing());
	}

	@Test
	public void demoDialogOpensOnContext() {
		// DemoDialog is itself a Dialog and is shown directly, with null as its second argument.
		DemoDialog dialog = new DemoDialog(activity, null);
		dialog.show();
		Dialog latest = ShadowDialog.getLatestDialog();
		assertSame(dialog, latest);
		assertTrue(latest.isShowing());
	}
}
