/*
 * Reports a mode value to the holder it extends, taken either from the device's power saver state
 * or from sun times at the last known location. The constructor used sets kind, and kind decides
 * the source object, the broadcasts getIntentFilter asks for and how getMode finds its answer.
 * refresh asks the delegate to reapply day/night for either kind. getMode returns 2 for power save
 * or night and 1 otherwise. Location results are cached in the provider's cache until one minute
 * after the next sunrise or sunset.
 */
package app.location;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.PowerManager;
import android.util.Log;

import compat.PermissionHelper;
import support.CryptoProvider;

import java.util.Calendar;

public final class TwilightMode extends KeyStoreHolder {

    public final Object source;
    public final int kind;
    public final AppDelegate delegate;

    public TwilightMode(AppDelegate appDelegate, Context context) {
        super(appDelegate);
        kind = 0;
        delegate = appDelegate;
        // Kind 0 keeps the PowerManager looked up from the application context.
        source = context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    public TwilightMode(AppDelegate appDelegate, CryptoProvider cryptoProvider) {
        super(appDelegate);
        kind = 1;
        delegate = appDelegate;
        source = cryptoProvider;
    }

    @Override
	public final IntentFilter getIntentFilter() {
        switch (kind) {
            case 0: {
                final IntentFilter filter = new IntentFilter();
                filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
                return filter;
            }
            default: {
                // Kind 1 listens for clock and time zone changes plus the once-a-minute time tick,
                // so refresh can run as sunrise or sunset passes.
                final IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_TIME_TICK);
                return filter;
            }
        }
    }

	@Override
    public final void refresh() {
        switch (kind) {
            case 0:
            case 1:
                delegate.applyDayNight(true, true);
                return;
        }
    }

    @Override
    public final int getMode() {
        switch (kind) {
            case 0:

                // Power saver on gives 2 and off gives 1; this is read again on every call, with
                // no caching.
                return ((PowerManager) source).isPowerSaveMode() ? 2 : 1;
            default:
                final CryptoProvider cryptoProvider = (CryptoProvider) source;
                final TwilightCache cache = (TwilightCache) cryptoProvider.cache;
                boolean night;
                // A stored result is reused while nextUpdate is still in the future.
                if (cache.nextUpdate > System.currentTimeMillis()) {
                    night = cache.isNight;
                } else {
                    Location location = null;
                    // Each provider is asked only when its permission is held, otherwise its fix
                    // stays null.
                    final Location guessLocation = PermissionHelper.checkPermission((Context) cryptoProvider.context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                            ? cryptoProvider.getLastKnownLocation("network")
                            : null;

                    if (PermissionHelper.checkPermission((Context) cryptoProvider.context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        location = cryptoProvider.getLastKnownLocation("gps");
                    }
                    // Use the GPS fix only when it is newer than the network one
                    if (location == null || (guessLocation != null && location.getTime() <= guessLocation.getTime())) {
                        location = guessLocation;
                    }
                    if (location != null) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        if (SunTimesCalculator.instance == null) {
                            SunTimesCalculator.instance = new SunTimesCalculator();
                        }
                        final SunTimesCalculator instance = SunTimesCalculator.instance;
                        instance.calculate(currentTimeMillis - 86400000L, location.getLatitude(), location.getLongitude());
                        instance.calculate(currentTimeMillis, location.getLatitude(), location.getLongitude());
                        // isNight and both times come from today's calculation and are saved
                        // before the tomorrow calculation, which overwrites the instance's fields.
                        final boolean isNight = instance.state == 1;
                        final long sunrise = instance.sunrise;
                        final long sunset = instance.sunset;
                        instance.calculate(86400000L + currentTimeMillis, location.getLatitude(), location.getLongitude());
                        final long tomorrowSunrise = instance.sunrise;
                        long nextUpdate;
                        // Example: sunrise 06:00 and sunset 18:00. At 04:00 the next event is
                        // today's sunrise, at 12:00 sunset, and at 20:00 tomorrow's sunrise; each
                        // gets one minute added, so a result at 12:00 is cached until 18:01.
                        if (sunrise != -1L && sunset != -1L) {
                            long nextEvent = sunrise;
                            if (currentTimeMillis > sunset) {
                                nextEvent = tomorrowSunrise;
                            } else if (currentTimeMillis > sunrise) {
                                nextEvent = sunset;
                            }
                            nextUpdate = nextEvent + 60000L;
                        } else {
                            // When either time is -1, the result is cached for 12 hours
                            // (43,200,000 ms).
                            nextUpdate = currentTimeMillis + 43200000L;
                        }
                        cache.isNight = isNight;
                        cache.nextUpdate = nextUpdate;
                        night = cache.isNight;
                    } else {
                        Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");

                        // Without a location, 22:00 to 05:59 counts as night. Nothing is cached here,
                        // so the next call looks for a location again.
                        final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        if (hour < 6) {
                            return 2;
                        }
                        night = (hour >= 22);
                    }
                }
                return night ? 2 : 1;
        }
    }
}
