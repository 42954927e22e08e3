/*
 * Registers itself with each enabled provider the device has and arms a main-thread timeout. Every
 * fix marks the search found and goes to onLocationFound; updates keep coming until
 * stopListening() or the timeout. The timeout always stops listening, but calls onTimeout() only
 * if no fix arrived since startListening().
 */
package cn.tornenex.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Listens to the providers the options name until stopListening(); onTimeout() when no fix came
 * within the options' time.
 */
public abstract class LocationFinder implements LocationListener {
    private final LocationManager mManager;
    private final LocationOptions mOptions;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mFound;
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            stopListening();
            // onLocationChanged sets mFound before this can run, so a fix within the time means no
            // onTimeout.
            if (!mFound) {
                onTimeout();
            }
        }
    };

    public LocationFinder(Context context, LocationOptions options) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        mOptions = options;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    @SuppressLint("MissingPermission")
    public void startListening() {
        // Reset so a restarted search can time out again.
        mFound = false;
        String[] providers = {mOptions.useGps ? LocationManager.GPS_PROVIDER : null,
                mOptions.useNetwork ? LocationManager.NETWORK_PROVIDER : null,
                mOptions.usePassive ? LocationManager.PASSIVE_PROVIDER : null};
        for (String provider : providers) {
            // A disabled option leaves null in the array, and providers the device lacks are
            // skipped; if none remain, only the timeout fires.
            if (provider != null && mManager.getAllProviders().contains(provider)) {
                // Minimum time and distance 0 ask for every update, delivered on the main thread
                // like the timeout.
                mManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
            }
        }
        mHandler.postDelayed(mTimeout, mOptions.timeoutMillis);
    }

    public void stopListening() {
        // Removing the pending timeout keeps onTimeout from firing after a manual stop.
        mHandler.removeCallbacks(mTimeout);
        mManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        mFound = true;
        onLocationFound(location);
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
}
