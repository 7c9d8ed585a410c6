/*
 * Coordinates two location providers, Google and Huawei, plus the platform monitoring kept in
 * GpsSharedState, and persists fixes and satellite counts to the LocationPrefs preferences.
 * Construction sets both provider statuses to -1 and starts asynchronous settings checks. Each
 * check's callback sets its status to 0 or 1 and calls tryStartUpdates, which acts only once
 * neither status is -1 and then refreshes both providers and the shared monitoring. Fixes arrive
 * through saveLocation and are read back by getSavedLocation, satellite counts arrive through
 * recordSatelliteCount, and one instance is shared through getInstance.
 */
package app.location.gps;

import L0.n_2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import app.credential.ResolutionRunnable;
import app.format.SdmHelper;

import com.google.android.gms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationServices;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.activity.StartupActivity;

import java.util.Calendar;

import resolution.ActivityResultHandler;
import satellite.GpsSharedState;
import util.AppContext;
import settings.LocationPrefs;

import t0.o_2;

import tracking.GpsController;

public final class GpsService {
    /**
     * Log tag used by the location classes in this package, built from the startup activity's
     * class string.
     */
    public static final String TAG = StartupActivity.class.toString();
    public static GpsService instance = null;
    public final LocationPrefs prefs;
    /**
     * Each provider wrapper carries a status that is -1 while its settings check is pending, 0
     * when unusable and 1 when usable.
     */
    public GpsController googleController = null;
    public HuaweiGpsManager huaweiManager = null;
    /**
     * Shared with the GNSS and GPS status listeners, which reach back to this service through its
     * owner field.
     */
    public GpsSharedState state = null;

    /**
     * The LocationPrefs singleton is created under its class lock, so concurrent constructions
     * share one preferences wrapper.
     */
    public GpsService() {
        synchronized (LocationPrefs.class) {
            if (LocationPrefs.instance == null) {
                LocationPrefs.instance = new LocationPrefs(LanleliaApplication.appContext);
            }
            this.prefs = LocationPrefs.instance;
        }
        this.googleController = new GpsController(this);
        this.huaweiManager = new HuaweiGpsManager(this);
        // All monitoring handles start null; the owner link is what lets the status listeners call
        // recordSatelliteCount.
        GpsSharedState gpsSharedState = new GpsSharedState();
        gpsSharedState.owner = this;
        gpsSharedState.locationManager = null;
        gpsSharedState.gnssCallback = null;
        gpsSharedState.gpsStatusListener = null;
        gpsSharedState.networkMonitor = null;
        this.state = gpsSharedState;
        // Must run last, because it reads both provider wrappers and ends in tryStartUpdates,
        // which uses state.
        checkLocationAvailability();
    }

    /**
     * Static so that listeners can pass in the owning service. It writes the fix plus the
     * wall-clock save time TimeReel, which recordSatelliteCount compares satellite timestamps
     * against. Latitude and longitude are narrowed to float, so some precision is lost when
     * stored.
     */
    public static void saveLocation(GpsService gpsService, Location location) {
        gpsService.prefs.getClass();
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        SharedPreferences.Editor edit = LocationPrefs.preferences.edit();
        edit.putFloat("latitude", (float) location.getLatitude());
        edit.putFloat("Longitude", (float) location.getLongitude());
        edit.putFloat("Orientation", location.getBearing());
        edit.putLong("TimeGPS", location.getTime());
        edit.putFloat("Speed", location.getSpeed());
        edit.putLong("TimeReel", timeInMillis);
        edit.apply();
        Calendar fixTime = Calendar.getInstance();
        fixTime.setTimeInMillis(location.getTime());
        Log.i(TAG, "DH : " + fixTime.getTime() + "  -  Latitude : " + location.getLatitude() + "  -  Longitude : " + location.getLongitude());
        Log.i(TAG, "Orientation : " + location.getBearing() + "  -  Vitesse : " + location.getSpeed() + "  -  Satellites : " + LocationPrefs.getSatelliteSummary());
    }

    /**
     * The first call constructs the service, which also starts both provider settings checks.
     */
    public static synchronized GpsService getInstance() {
        GpsService gpsService;
        synchronized (GpsService.class) {
            if (instance == null) {
                instance = new GpsService();
            }
            gpsService = instance;
        }
        return gpsService;
    }

    /**
     * Returns false without consulting permissions only when GPS_ACTIF is false and LISTCIBLAGEGPS
     * is 3; otherwise it returns true if either fine or coarse location is granted.
     */
    public static boolean hasLocationPermission() {
        AppContext.getInstance();
        boolean granted = false;
        if (!AppContext.preferences.getBoolean("GPS_ACTIF", false)) {
            AppContext.getInstance();
            if (AppContext.getInt("LISTCIBLAGEGPS", 0) == 3) {
                return granted;
            }
        }
        if (checker.PermissionChecker.checkPermission(LanleliaApplication.getInstance(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || checker.PermissionChecker.checkPermission(LanleliaApplication.getInstance(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            granted = true;
        }
        return granted;
    }

    /**
     * Resets both statuses to -1 so that tryStartUpdates stays idle until each provider has an
     * answer. Each provider is then decided in the same order: disabled by LOCALISATION_AVANCE,
     * denied for lack of permission, or sent to an asynchronous settings check.
     */
    public final void checkLocationAvailability() {
        GpsController gpsController = this.googleController;
        gpsController.status = -1;
        HuaweiGpsManager huaweiGpsManager = this.huaweiManager;
        huaweiGpsManager.status = -1;
        AppContext.getInstance();
        if (!AppContext.preferences.getBoolean("LOCALISATION_AVANCE", true)) {
            Log.e(TAG, "***** Service GPS Google : Indisponible - Non utilisé par LanleliaWeb *****");
            gpsController.status = 0;
        } else if (!hasLocationPermission()) {
            Log.e(TAG, "***** Service GPS Google : Indisponible - Pas d'autorisation à la localisation *****");
            gpsController.status = 0;
        } else {
            // Google settings check; a separate mode-0 GoogleLocationCallback is attached to each
            // of the task's two listener slots, so either outcome sets the status and retries the
            // start.
            LanleliaApplication application = LanleliaApplication.getInstance();
            int locationServicesValue = H0.b_2.a;
            s0.f_2 settingsClient = new F0.f_2(application, F0.c_2.i, s0.b_2.a, s0.e_2.b);
            LocationSettingsRequest locationSettingsRequest = (LocationSettingsRequest) gpsController.settingsRequest;
            o_2 builder = new o_2();
            builder.b = true;
            builder.d = new F0.g_2(0, locationSettingsRequest);
            builder.c = 2426;
            n_2 task = settingsClient.c(0, builder.a());
            GoogleLocationCallback googleLocationCallback = new GoogleLocationCallback(gpsController, 0);
            task.getClass();
            y0.a_2 executor = L0.j_2.a;
            task.c(executor, googleLocationCallback);
            task.b(executor, new GoogleLocationCallback(gpsController, 0));
        }
        AppContext.getInstance();
        if (!AppContext.preferences.getBoolean("LOCALISATION_AVANCE", true)) {
            Log.e(TAG, "***** Service GPS Huawei : Indisponible - Non utilisé par LanleliaWeb *****");
            huaweiGpsManager.status = 0;
        } else if (!hasLocationPermission()) {
            Log.e(TAG, "***** Service GPS Huawei : Indisponible - Pas d'autorisation à la localisation *****");
            huaweiGpsManager.status = 0;
        } else {
            // Huawei counterpart, with a mode-0 HuaweiLocationCallback on each of the two listener
            // slots.
            B1.e_2 checkLocationSettings = LocationServices.getSettingsClient(LanleliaApplication.getInstance()).checkLocationSettings(huaweiGpsManager.settingsRequest);
            checkLocationSettings.b(new HuaweiLocationCallback(huaweiGpsManager, 0));
            checkLocationSettings.a(new HuaweiLocationCallback(huaweiGpsManager, 0));
        }
        // Acts here only when both providers were settled synchronously, such as when both are
        // disabled or lack permission; otherwise the callbacks repeat this call later.
        tryStartUpdates();
    }

    /**
     * Refreshes only after both statuses have left -1. For example, with Google at 1 and Huawei
     * still at -1 it does nothing; once the Huawei callback sets 0 or 1 and calls again, both
     * providers and the monitoring are refreshed.
     */
    public final synchronized void tryStartUpdates() {
        GpsController gpsController = this.googleController;
        if (gpsController.status != -1 && this.huaweiManager.status != -1) {
            gpsController.refreshLocationUpdates();
            this.huaweiManager.refreshLocationUpdates();
            this.state.refreshMonitoring();
        }
    }

    public final Location getSavedLocation() {
        this.prefs.getClass();
        // Empty provider name; a fix that was never saved comes back as 0,0 with time 0, since
        // every read falls back to zero.
        Location location = new Location("");
        location.setLatitude((double) LocationPrefs.preferences.getFloat("latitude", 0.0f));
        location.setLongitude((double) LocationPrefs.preferences.getFloat("Longitude", 0.0f));
        location.setBearing(LocationPrefs.preferences.getFloat("Orientation", 0.0f));
        location.setTime(LocationPrefs.preferences.getLong("TimeGPS", 0));
        location.setSpeed(LocationPrefs.preferences.getFloat("Speed", 0.0f));
        return location;
    }

    // Keeps the latest count and the one closest in time to the last fix
    public final void recordSatelliteCount(int count) {
        this.prefs.getClass();
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        long fixSaveTime = LocationPrefs.preferences.getLong("TimeReel", 0);
        long keptTime = LocationPrefs.preferences.getLong("TimeNbSat1", 0);
        long slot1Gap = Math.abs(fixSaveTime - keptTime);
        int keptCount = LocationPrefs.preferences.getInt("NbSat1", 0);
        long slot2Time = LocationPrefs.preferences.getLong("TimeNbSat2", 0);
        long slot2Gap = Math.abs(fixSaveTime - slot2Time);
        int slot2Count = LocationPrefs.preferences.getInt("NbSat2", 0);
        // Picks whichever stored slot has a time closer to the last fix save time; a tie goes to
        // slot 2.
        if (slot1Gap >= slot2Gap) {
            keptCount = slot2Count;
            keptTime = slot2Time;
        }
        // The new reading replaces the pick only if it is strictly closer. For example, with the
        // fix saved at 1000, slot times 400 and 1300, and now at 2000, slot 2 (gap 300) beats slot
        // 1 (gap 600) and also beats now (gap 1000).
        if (Math.abs(fixSaveTime - timeInMillis) < Math.abs(fixSaveTime - keptTime)) {
            keptCount = count;
            keptTime = timeInMillis;
        }
        SharedPreferences.Editor edit = LocationPrefs.preferences.edit();
        // Slot 1 always receives the newest reading, and slot 2 receives the reading nearest the
        // fix.
        edit.putLong("TimeNbSat1", timeInMillis);
        edit.putInt("NbSat1", count);
        edit.putLong("TimeNbSat2", keptTime);
        edit.putInt("NbSat2", keptCount);
        edit.apply();
        Log.i(TAG, "Satellites : " + count + "  -  " + LocationPrefs.getSatelliteSummary());
    }

    /**
     * Starts the settings-resolution flow for both providers against the given activity, passing i
     * to both ActivityResultHandler instances. The Google task is built the same way as in
     * checkLocationAvailability.
     */
    public final void requestLocationSettings(Activity activity, int i) {
        GpsController gpsController = this.googleController;
        gpsController.getClass();
        LanleliaApplication application = LanleliaApplication.getInstance();
        int locationServicesValue = H0.b_2.a;
        s0.f_2 settingsClient = new F0.f_2(application, F0.c_2.i, s0.b_2.a, s0.e_2.b);
        LocationSettingsRequest locationSettingsRequest = (LocationSettingsRequest) gpsController.settingsRequest;
        o_2 builder = new o_2();
        builder.b = true;
        builder.d = new F0.g_2(0, locationSettingsRequest);
        builder.c = 2426;
        n_2 task = settingsClient.c(0, builder.a());
        ResolutionRunnable resolutionRunnable = new ResolutionRunnable(gpsController, activity, 22);
        task.getClass();
        y0.a_2 executor = L0.j_2.a;
        task.c(executor, resolutionRunnable);
        task.b(executor, new ActivityResultHandler(gpsController, activity, i, 7));
        HuaweiGpsManager huaweiGpsManager = this.huaweiManager;
        huaweiGpsManager.getClass();
        B1.e_2 checkLocationSettings = LocationServices.getSettingsClient(LanleliaApplication.getInstance()).checkLocationSettings(huaweiGpsManager.settingsRequest);
        checkLocationSettings.b(new SdmHelper(huaweiGpsManager, 21, activity));
        checkLocationSettings.a(new ActivityResultHandler(huaweiGpsManager, activity, i, 8));
    }
}
