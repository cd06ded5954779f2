/*
 * Checks rMap's location logic against Robolectric's LocationManager shadow. providers() switches
 * GPS and network on or off, and fix() builds a Location whose latitude marks which provider or
 * update a result came from. The tests cover the provider flags, the lookup order for a last known
 * fix, and live updates delivered through a Handler until pause(). They also cover the settings
 * prompt when no provider is on, and which status changes raise a toast.
 */
package com.ixratix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class rMapTest {

	private Activity activity;
	private ShadowLocationManager locations;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The shadow lets the tests enable providers, set last known fixes and push live
		// locations.
		locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
	}

	private void providers(boolean gps, boolean network) {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
	}

	private static Location fix(String provider, double latitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(10);
		return location;
	}

	@Test
	public void checkGpsSetsFlagsAndNamesProviders() {
		rMap map = new rMap(activity);
		providers(true, false);
		assertTrue(map.CheckGps());
		assertTrue(map.isGpsEnable());
		assertFalse(map.isNetworkEnable());
		// getBestProvider returns a provider name for either argument.
		assertNotNull(map.getBestProvider(true));
		assertNotNull(map.getBestProvider(false));

		providers(false, false);
		assertFalse(map.CheckGps());
		assertFalse(map.isGpsEnable());
	}

	@Test
	public void lastKnownLocationTriesGpsThenNetworkThenPassive() {
		rMap map = new rMap(activity);
		// Latitudes 1, 2 and 3 tell the providers apart. Each fix is set only after checking the
		// previous answer, so each step shows a higher-priority provider winning.
		Location passive = fix(LocationManager.PASSIVE_PROVIDER, 1);
		Location network = fix(LocationManager.NETWORK_PROVIDER, 2);
		Location gps = fix(LocationManager.GPS_PROVIDER, 3);
		providers(true, true);
		locations.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, passive);
		assertEquals(1, map.getLastKnownLocation().getLatitude(), 0);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		assertEquals(2, map.getLastKnownLocation().getLatitude(), 0);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		assertEquals(3, map.getLastKnownLocation().getLatitude(), 0);
		// After the lookup, the same GPS fix is kept as the current location.
		assertEquals(3, map.getCurrentLocation().getLatitude(), 0);
	}

	@Test
	public void getLocationStoresEachFixBeforeSignallingUntilPaused() {
		providers(true, false);
		final rMap map = new rMap(activity);
		final List<Location> seen = new ArrayList<Location>();
		map.getLocation(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				// Reading getCurrentLocation inside the callback proves the fix is stored before
				// the message with what 0 is sent.
				assertEquals(0, msg.what);
				seen.add(map.getCurrentLocation());
			}
		});
		Location first = fix(LocationManager.GPS_PROVIDER, 45);
		locations.simulateLocation(first);
		ShadowLooper.idleMainLooper();
		assertEquals(1, seen.size());
		assertEquals(45, seen.get(0).getLatitude(), 0);

		// After pause no further update reaches the handler, and the stored fix stays at 45.
		map.pause();
		locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 46));
		ShadowLooper.idleMainLooper();
		assertEquals(1, seen.size());
		assertEquals(45, map.getCurrentLocation().getLatitude(), 0);
	}

	@Test
	public void noProviderPromptsAndOkOpensLocationSettings() {
		providers(false, false);
		rMap map = new rMap(activity);
		map.getLocation(new Handler(Looper.getMainLooper()));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention!", shadowOf(prompt).getTitle());
		// With both providers off, no update listener is registered and only the prompt appears.
		assertTrue(locations.getLocationUpdateListeners().isEmpty());

		// The positive button starts the location source settings screen.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void statusChangeToastsOnlyUnavailableStates() {
		rMap map = new rMap(activity);
		// AVAILABLE raises no toast. Only out of service and temporarily unavailable do, with the
		// GPS Status text used for the network provider too.
		map.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null);
		assertNull(ShadowToast.getLatestToast());
		map.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		assertEquals("GPS Status : Out of Service", ShadowToast.getTextOfLatestToast());
		map.onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
		assertEquals("GPS Status : Temporarily Unavailable", ShadowToast.getTextOfLatestToast());
	}
}
