/*
 * Abstract service base that obtains location fixes and hands those accurate enough to the
 * subclass through onLocationChanged. When Google Play services is available, initializeGps uses
 * the fused provider, reading the last known fix and then subscribing to updates; otherwise it
 * subscribes to the platform GPS and network providers. Both paths and both listener classes write
 * the shared lastLocation and pass through the accuracy filter in updateLocation. stopGps undoes
 * either subscription, and the lock taken by startServiceWakeLock is released in onDestroy if
 * still held.
 */
package com.garnevik.armyfit.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.vending.expansion.downloader.utils.PowerUtils;
import com.garnevik.armyfit.utils.PermissionChecker;

import java.util.List;

import timber.log.Timber;

/**
 * This is a full-featured GPS service class but does nothing with the data - handles subscriptions etc
 * from the OS to receive GPS data.
 *
 */
public abstract class BaseGpsService extends Service
{
    //Location updates every 3 seconds
    private static final long LOCATION_UPDATE_INTERVAL = 3 * 1000;
    private static final long LOCATION_FASTEST_UPDATE_INTERVAL = 3 * 1000;
    /**
     * Fixes whose reported accuracy radius exceeds this many meters are dropped by updateLocation.
     */
    private static final int LOCATION_HORIZONTAL_ACCURACY_RADIUS = 20;
    /**
     * Smallest movement in meters between updates, used by both the fused request and the platform
     * providers.
     */
    private static final int MINIMUM_DISTANCE = 10;

    private LocationManager locationManager;
    private LocationListener locationListener;
    private LocationRequest locationRequest;
    private ArmyFitLocationCallback locationCallback;

    private PowerManager.WakeLock wakeLock;

    /**
     * Most recent fix seen from any source, set even when updateLocation later rejects it for
     * accuracy.
     */
    public Location lastLocation;


    public abstract void onLocationChanged(Location location);

    ///
    /// Utility functions
    ///

    private void handleLocationTask(Task task)
    {
        // A failed last-location lookup is ignored; a successful one may still carry a null
        // location when no fix is known yet.
        if (!task.isSuccessful())
        {
            return;
        }
        lastLocation = (Location) task.getResult();
        if (lastLocation != null)
        {
            updateLocation(lastLocation);
        }
    }

    private LocationCallback getLocationCallback()
    {
        // Created once and reused, so stopGps removes the same callback instance that
        // requestFusedLocationUpdates registered.
        if(locationCallback == null)
        {
            locationCallback = new ArmyFitLocationCallback();
        }
        return locationCallback;
    }

    private boolean isGooglePlayServicesAvailable()
    {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS;
    }

    private void logUserLocationPermissions()
    {
        boolean fine = PermissionChecker.isPermissionGranted(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = PermissionChecker.isPermissionGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        Timber.d("[LOCATION] [PERMISSION] Perms status - Fine: %b, Coarse: %b", fine, coarse);
    }

    @SuppressLint("MissingPermission")
    private void requestFusedLocationUpdates()
    {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
        locationRequest.setSmallestDisplacement(MINIMUM_DISTANCE);
        locationRequest.setFastestInterval(LOCATION_FASTEST_UPDATE_INTERVAL);

        // Callbacks are delivered on the main looper.
        LocationServices
            .getFusedLocationProviderClient(this)
            .requestLocationUpdates(locationRequest, getLocationCallback(), getMainLooper());
    }

    private void updateLocation(Location location)
    {
        float accuracy = location.getAccuracy();
        // An accuracy of 0 is treated as unknown and passes. A fix at 12 m passes, while one at 35
        // m is over the 20 m limit and is only logged.
        if(accuracy > 0 && accuracy > LOCATION_HORIZONTAL_ACCURACY_RADIUS)
        {
            Timber.w("[LOCATION] [DISTANCE] Cannot update location due to insufficient location accuracy: %.02f", accuracy);
        }
        else
        {
            onLocationChanged(location);
        }
    }

    @SuppressLint("MissingPermission")
    private void useFusedLocationProvider()
    {
        FusedLocationProviderClient providerClient = LocationServices.getFusedLocationProviderClient(this);
        providerClient
            .getLastLocation()
            .addOnCompleteListener(task -> handleLocationTask(task));
        // Updates are requested right after the last-location lookup starts, without waiting for
        // it to finish, so either may reach updateLocation first.
        requestFusedLocationUpdates();
    }

    @SuppressLint("MissingPermission")
    private void useLocationManagerProvider()
    {
        // Runs only when no platform subscription exists, so repeated calls do not register twice.
        if(locationManager == null)
        {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            locationListener = new LocationListener();
            // Every enabled provider that is GPS or network gets the same listener, so both can
            // feed fixes at once.
            boolean hit = false;
            for (int index = 0; index < providers.size(); index++)
            {
                String provider = providers.get(index);
                if(provider.equals(LocationManager.GPS_PROVIDER)
                   ||
                   provider.equals(LocationManager.NETWORK_PROVIDER))
                {
                    lastLocation = null;
                    locationManager.requestLocationUpdates(providers.get(index), LOCATION_UPDATE_INTERVAL, MINIMUM_DISTANCE, locationListener);
                    hit = true;
                }
            }
            if(!hit)
            {
                // With no usable provider the manager is cleared, so stopGps skips removal and a
                // later call can try again.
                locationManager = null;
            }
        }
    }

    public void initializeGps()
    {
        logUserLocationPermissions();
        if(isGooglePlayServicesAvailable())
        {
            useFusedLocationProvider();
        }
        else
        {
            Timber.w("[LOCATION] Google Play Services not available - using fallback");
            useLocationManagerProvider();
        }
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Release happens only while the lock is held, pairing with startServiceWakeLock.
        if(wakeLock != null
           &&
           wakeLock.isHeld())
        {
            wakeLock.release();
        }
    }

    public void startServiceWakeLock()
    {
        // The lock is acquired only when a non-null lock comes back.
        wakeLock = PowerUtils.a(getApplicationContext());
        if(wakeLock != null)
        {
            wakeLock.acquire();
        }
    }

    public void stopGps()
    {
        if (locationManager != null)
        {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        }
        // Calling getLocationCallback here creates a callback if none exists, so removal always
        // gets a non-null callback even when only the platform path ran.
        LocationServices
            .getFusedLocationProviderClient(this)
            .removeLocationUpdates(getLocationCallback());
        locationRequest = null;
    }

    ///
    /// Utility classes
    ///

    /**
     * ArmyFitLocationCallback is used with the FusedLocationProviderClient and NOT with the LocationManager.
     */
    public class ArmyFitLocationCallback extends LocationCallback
    {
        private ArmyFitLocationCallback()
        {
        }

        @Override public void onLocationAvailability(LocationAvailability locationAvailability)
        {
        }

        @Override public void onLocationResult(LocationResult locationResult)
        {
            // Only the newest fix of a batched result is used.
            lastLocation = locationResult.getLastLocation();
            if(lastLocation != null)
            {
                updateLocation(lastLocation);
            }
        }
    }

    public class LocationListener implements android.location.LocationListener
    {
        private LocationListener()
        {
        }

        @Override public void onLocationChanged(Location location)
        {
            // Platform fixes are stored before filtering, matching the fused callback.
            lastLocation = location;
            updateLocation(location);
        }

        @Override public void onProviderDisabled(String provider)
        {
        }

        @Override public void onProviderEnabled(String provider)
        {
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }
    }
}
