/*
 * Wraps the system LocationManager for one context and serves as its own location listener.
 * getLocation refreshes which of the GPS and network providers are enabled, shows a prompt leading
 * to the location settings when neither is, and otherwise registers this object for updates. Each
 * fix is stored as the current location and signalled to the handler as an empty message with what
 * 0. pause unregisters, while destroy only drops references.
 */
package com.ixratix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

public class rMap implements LocationListener {

   Context Ctx;
   protected LocationManager locationManager;
   Location currentLocation;
   Handler handler;

   /**
    * Both hold the result of the last CheckGps run and stay false until it runs.
    */
   Boolean gps_enabled = false;
   Boolean network_enabled = false;

   public Boolean isGpsEnable() {
           return gps_enabled;
   }

   public Boolean isNetworkEnable() {
           return network_enabled;
   }

   public rMap(Context ctx) {
           this.Ctx = ctx;
           locationManager = (LocationManager) ctx
                           .getSystemService(Context.LOCATION_SERVICE);
   }

   public rMap(Context ctx, Handler handle) {
           this.Ctx = ctx;
           this.handler = handle;
           locationManager = (LocationManager) ctx
                           .getSystemService(Context.LOCATION_SERVICE);
   }

   public Location getLastKnownLocation() {
           // Tries GPS, then network, then passive, keeping the first non-null fix; the result
           // also replaces currentLocation and is null when no provider has a fix.
           String locationProvider = LocationManager.GPS_PROVIDER;
           currentLocation = locationManager
                           .getLastKnownLocation(locationProvider);
           if (currentLocation == null) {
                   locationProvider = LocationManager.NETWORK_PROVIDER;
                   currentLocation = locationManager
                                   .getLastKnownLocation(locationProvider);
           }
           if (currentLocation == null) {
                   locationProvider = LocationManager.PASSIVE_PROVIDER;
                   currentLocation = locationManager
                                   .getLastKnownLocation(locationProvider);
           }
           return currentLocation;
   }

   public String getBestProvider(Boolean isGps) {
           Criteria criteria = new Criteria();
           if (isGps)
                   criteria.setAccuracy(Criteria.ACCURACY_FINE);
           else {
                   criteria.setPowerRequirement(Criteria.POWER_LOW);
                   criteria.setAccuracy(Criteria.ACCURACY_COARSE);
           }
           // Passing false lets a disabled provider be returned.
           return locationManager.getBestProvider(criteria, false);
   }

   public Boolean RequestLocation() {
           // Refreshes the enabled flags first; when both are false nothing is registered and
           // false is returned.
           if (CheckGps()) {
                   // Zero minimum time and distance ask for every update; with both providers on,
                   // this listener is registered twice and currentLocation holds whichever fix
                   // arrived last.
                   if (gps_enabled)
                           locationManager.requestLocationUpdates(
                                           getBestProvider(true), 0, 0, this);
                   if (network_enabled)
                           locationManager.requestLocationUpdates(
                                           getBestProvider(false), 0, 0, this);
                   return true;
           } else
                   return false;
   }

   public Boolean CheckGps() {
           try {
                   gps_enabled = locationManager
                                   .isProviderEnabled(LocationManager.GPS_PROVIDER);
           } catch (Exception ex) {
                   gps_enabled = false;
           }

           try {
                   network_enabled = locationManager
                                   .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
           } catch (Exception ex) {
                   network_enabled = false;
           }
           if (!gps_enabled && !network_enabled) {
                   return false;
           }
           return true;
   }

   public void getLocation(Handler handle) {
           // Replaces any handler given to the constructor.
           this.handler = handle;
           CheckGps();
           if (!gps_enabled && !network_enabled) {
                   // No updates are requested on this path; after the user enables a provider,
                   // getLocation has to be called again.
                   ShowBuilderGps();
           } else
           	RequestLocation();
   }

   public void ShowBuilderGps() {
           AlertDialog.Builder builder = new AlertDialog.Builder(Ctx);
           builder.setTitle("Attention!");
           builder.setMessage("Sorry, location is not determined. Please enable location providers");
           builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                           // Opens the system location settings from the stored context.
                           Ctx.startActivity(new Intent(
                                           Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                   }
           });
           builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                           return;
                   }
           });
           AlertDialog dialog = builder.create();
           dialog.show();
   }

   public Location getCurrentLocation() {
           return currentLocation;
   }

   @Override
   public void onStatusChanged(String provider, int status, Bundle extras) {

           // AVAILABLE stays silent; the two other states show a short toast through rDialog.
           switch (status) {
           case LocationProvider.AVAILABLE:
                   break;

           case LocationProvider.OUT_OF_SERVICE:
                   rDialog.SetToast(Ctx, "GPS Status : Out of Service");
                   break;

           case LocationProvider.TEMPORARILY_UNAVAILABLE:
                   rDialog.SetToast(Ctx, "GPS Status : Temporarily Unavailable");
                   break;
           }

   }

   @Override
   public void onProviderEnabled(String provider) {

   }

   @Override
   public void onProviderDisabled(String provider) {
   }

   @Override
   public void onLocationChanged(Location location) {
           // Each new fix overwrites the stored one, and the message carries no location, so the
           // receiver reads getCurrentLocation.
           currentLocation = location;

           if (handler != null) {
                   handler.sendEmptyMessage(0);
           }
   }

   public void pause() {
           // Unregisters this listener from every provider; RequestLocation or getLocation
           // registers it again.
           locationManager.removeUpdates(this);
   }

   public void destroy() {
           if (handler != null) {
                   handler = null;
           }
           // destroy does not unregister updates, so pause must come first; afterwards any call
           // that uses locationManager throws NullPointerException.
           locationManager = null;
   }

}
