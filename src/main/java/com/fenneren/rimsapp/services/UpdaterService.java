/*
 * Reports the device location while the service runs. onStartCommand checks the fine-location
 * permission, then registers this service once with every provider, enabled or not. Each
 * onLocationChanged posts the client id, session id, coordinates and send time, and onDestroy
 * unregisters. The locationManager field marks that registration was done, so repeated start
 * commands do not register twice. Server replies are only logged.
 */
package com.fenneren.rimsapp.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import com.fenneren.rimsapp.interfaces.NetworkResponseListener;
import com.fenneren.rimsapp.utils.ApiURLS;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;
import com.fenneren.rimsapp.utils.NetworkRequestHandler;
import com.fenneren.rimsapp.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Location updater started and stopped by the dashboards' location toggle. While it runs, every
 * location the enabled providers report is sent to the server's LOCATION endpoint.
 */
public class UpdaterService extends Service implements LocationListener, NetworkResponseListener {

    /**
     * Minimum time between updates from one provider: 60 000 ms.
     */
    private static final long UPDATE_INTERVAL = 60 * 1000;
    private final String TAG = getClass().getSimpleName();
    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means nothing can bind; the service only runs when started.
        return null;
    }

    /**
     * Without the fine location permission (which every provider accepts) there is nothing to
     * report, so the service stops itself.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.info(TAG, "no location permission, stopping");
            stopSelf();
            // START_NOT_STICKY keeps the system from recreating the service after it is killed.
            return START_NOT_STICKY;
        }
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            for (String provider : locationManager.getProviders(false)) {
                // With minTime 60 000 and minDistance 0, a provider may report about once a minute
                // even when the device has not moved.
                locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0, this);
            }
        }
        // START_STICKY lets the system restart the service after a kill, and the permission check
        // above runs again then.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // removeUpdates drops this listener from every provider it was registered with.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // A fix that arrives while offline is dropped, not queued.
        if (!CommonUtils.isNetworkAvailable(this)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Read from preferences on every fix. A key that was never stored gives null, and
        // NetworkRequestHandler leaves null fields out of the form.
        params.put("client_id", SharedPrefUtils.getInstance(this).getString("clientid"));
        params.put("session_id", SharedPrefUtils.getInstance(this).getString("session_id"));
        params.put("status", "1");
        params.put("lat", String.valueOf(location.getLatitude()));
        params.put("lon", String.valueOf(location.getLongitude()));
        // Wall-clock time at sending, not the fix time. The English locale keeps the digits ASCII.
        params.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        // Method 1 is POST, with no extra headers and no loader.
        new NetworkRequestHandler(this, this).getStringResponse(ApiURLS.LOCATION, ApiURLS.ApiId.LOCATION,
                1, params, null, false);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onSuccessResponse(ApiURLS.ApiId apiId, String response) {
        // The reply is not parsed; success and failure differ only in the log.
        Logger.info(TAG, "location saved: " + response);
    }

    @Override
    public void onErrorResponse(ApiURLS.ApiId apiId, String message, int code) {
        Logger.info(TAG, "location not saved (" + code + "): " + message);
    }
}
