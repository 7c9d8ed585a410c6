/*
 * Routes messages for many unrelated owners through one Handler subclass; the mode fixed at
 * construction picks which owner type is cast from the stored Object and how each message code is
 * read. The branches cover dialog button clicks and dismissal, a daily counter reset,
 * crowdsourcing steps, screen-event debouncing, analytics setup and reporting, Wi-Fi and cell scan
 * loops, status-bar refreshes on activity screens, and a location pipeline. In that pipeline,
 * handleLocationMessage forwards locations to a listener and decides from screen, foreground,
 * motion, tile and ephemeris checks whether to run an SdmLocationClient. When local ephemeris has
 * expired, it downloads new data, filters it by time, stores it encrypted and then feeds it to the
 * client. Several branches reschedule themselves with delayed messages, so their loops run on the
 * handler's looper until those messages are removed or the looper quits.
 */
package app.location;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.hatool.HmsHiAnalyticsUtils;
import com.huawei.location.ephemeris.net.EphemerisResponse;
import com.huawei.location.sdm.Sdm;
import com.huawei.riemann.common.api.location.SdmLocationClient;
import com.huawei.riemann.location.bean.eph.BdsNav;
import com.huawei.riemann.location.bean.eph.Ephemeris;
import com.huawei.riemann.location.bean.eph.GalileoNav;
import com.huawei.riemann.location.bean.eph.GlonassNav;
import com.huawei.riemann.location.bean.eph.GpsNav;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.BaseListActivity;
import com.lornevel.lanlelia.activity.LanleliaWeb;
import com.lornevel.lanlelia.activity.StartupActivity;
import com.lornevel.socket.LornevelProtocol;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsConfig;
import cache.ScanCache;
import cellscan.CellScanCallback;
import cellscan.CellScanner;
import crypto.DataCipher;
import data.ItemStore;
import data.StatusStore;
import eph.EphemerisModule;
import eph.GpsTime;
import ephnet.EphemerisRequest;
import ephparse.EphParser;
import ephstore.EphemerisStore;
import grs.GrsUtil;
import helper.Helpers;
import http.RequestBuilder;
import logging.LogUtil;
import net.OnErrorException;
import net.OnFailureException;
import nlp.NlpClient;
import request.BodyBuilder;
import scanonly.SingleSourceProvider;
import screen.ScreenEventProcessor;
import screen.ScreenState;
import sdmapi.SdmListener;
import sdmcheck.SdmSupportChecker;
import sdmconfig.SdmSettings;
import sdmsupport.SdmSupportManager;
import util.AppContext;
import status.ArStatus;
import telephony.TelephonyUtil;
import util.ContextUtil;
import util.LocationUtil;
import util.NetworkUtil;
import util.PreferenceStore;
import util.ThreadPool;
import wifiandcell.WifiAndCellProvider;
import wifiscan.WifiScanner;

/**
 * Every handler instance is bound to a single owner and mode for its whole life; the owner is kept
 * as a plain Object and cast inside each branch, so the mode passed to a constructor must match
 * the owner's runtime type or handleMessage throws ClassCastException on the first message.
 */
public final class LocationHandler extends Handler {
    /**
     * Mode used by the dialog constructor; in handleMessage it selects the branch that reads
     * button codes and dismissal requests.
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * Branch selector read by handleMessage; values 0 through 15 have dedicated branches, and any
     * other value falls to the default branch, which casts the owner to LanleliaWeb.
     */
    public final int mode;
    /**
     * Holds an Activity, a WeakReference to a dialog, or whatever object the three-argument
     * constructor received; nothing here checks its type before the cast in the matching branch.
     */
    public final Object owner;
    /**
     * Uses the implicit no-argument Handler constructor, which binds to the calling thread's
     * Looper, so this must be called on a thread that has one (normally the main thread of the
     * activity); the activity owner suits modes 14, 15 and the default branch.
     */
    public LocationHandler(Activity activity, int i) {
        mode = i;
        owner = activity;
    }
    /**
     * Mode 12 entry point: code 1 delivers a location, code 3 processes a GNSS measurement event,
     * code 2 stops the pipeline and code 4 registers a listener; the owner must be an Sdm, and any
     * wrong payload or unknown code ends in the single error log at the bottom.
     */
    private void handleLocationMessage(Message msg) {
        String str;
        int i = msg.what;
        if (i == 1) {
            LogUtil.info("Sdm", "handleMessage: LOCATION_CHANGED");
            Object obj = msg.obj;
            if (obj instanceof Location) {
                Sdm sdm = (Sdm) this.owner;
                Location location = (Location) obj;
                if (location == null) {
                    LogUtil.info("Sdm", "location is null");
                    return;
                }
                // Picks which location goes to the listener: the new one when no location is
                // stored in e, when o was stamped more than 2000 ms ago, or when m is false;
                // otherwise the stored e is sent. Example: e stored at elapsed 10000 ms, m true,
                // new fix at 11500 ms gives 1500 ms, which is within 2000 ms, so the older e is
                // delivered instead of the new fix.
                if (sdm.e == null || SystemClock.elapsedRealtime() - sdm.o > 2000 || !sdm.m.booleanValue()) {
                    SdmListener sdmListener = sdm.d;
                    if (sdmListener != null) {
                        sdmListener.onLocation(location);
                    }
                } else {
                    SdmListener sdmListener2 = sdm.d;
                    if (sdmListener2 != null) {
                        sdmListener2.onLocation(sdm.e);
                    }
                }
                // Whichever location was delivered, the new fix becomes e with a fresh timestamp,
                // and m is set false so the next fix goes straight to the listener unless m is set
                // true again somewhere else.
                sdm.e = location;
                sdm.o = SystemClock.elapsedRealtime();
                sdm.m = false;
                return;
            }
            // A payload that is not a Location skips all state updates and is only logged below.
            str = "handleMessage not location obj";
        } else if (i == 3) {
            LogUtil.info("Sdm", "handleMessage: LOCATION_PROCESS");
            Object obj2 = msg.obj;
            if (obj2 instanceof GnssMeasurementsEvent) {
                Sdm sdm2 = (Sdm) this.owner;
                GnssMeasurementsEvent gnssMeasurementsEvent = (GnssMeasurementsEvent) obj2;
                // Measurement events can only be used after a code 1 message has stored a
                // location; until then they are dropped.
                Location location2 = sdm2.e;
                if (location2 == null) {
                    LogUtil.error("Sdm", "location is null");
                    return;
                }
                // A stored location older than 15000 ms is discarded together with its timestamp,
                // and this event is dropped, so processing resumes only after the next location
                // message. The successful paths below restamp o, so the 15 s limit counts from the
                // last processed measurement rather than from the original fix.
                if (SystemClock.elapsedRealtime() - sdm2.o > 15000) {
                    LogUtil.error("Sdm", "location is invalidation");
                    sdm2.e = null;
                    sdm2.o = 0;
                    return;
                }
                // The support decision below is recomputed at most once per 1000 ms of wall-clock
                // time; between checks the cached supported flag from the manager is reused.
                SdmSupportManager sdmSupportManager = sdm2.p;
                double longitude = location2.getLongitude();
                double latitude = location2.getLatitude();
                float speed = location2.getSpeed();
                boolean supported = false;
                long currentTimeMillis = System.currentTimeMillis();
                // Example: lastCheckTime 5000 and now 5800 gives 800, so the cached flag is used;
                // at 6100 the difference is 1100 and a full check runs and moves lastCheckTime to
                // 6100.
                if (currentTimeMillis - sdmSupportManager.lastCheckTime > 1000) {
                    sdmSupportManager.lastCheckTime = currentTimeMillis;
                    // Each smooth call feeds the current condition into that condition's status
                    // array and returns a boolean; all four results must be true for the check to
                    // pass.
                    boolean b = sdmSupportManager.smooth(sdmSupportManager.screenStates, ScreenState.isScreenOn());
                    ArStatus[] foregroundStates = sdmSupportManager.foregroundStates;
                    // The app counts as background unless one of its packages runs a foreground process
                    String packageName = ContextUtil.getContext().getPackageName();
                    // When the system service is not an ActivityManager, or the process list is
                    // null, isBackground is set false, so the app is treated as being in the
                    // foreground.
                    Object systemService = ContextUtil.context.getSystemService(Context.ACTIVITY_SERVICE);
                    boolean isBackground;
                    if (!(systemService instanceof ActivityManager)) {
                        LogUtil.error("PermissionUtil", "managerResult is not a instance of ActivityManager");
                        isBackground = false;
                    } else {
                        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) systemService)
                                .getRunningAppProcesses();
                        if (runningAppProcesses != null) {
                            isBackground = true;
                            for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                                int importance = info.importance;
                                // A lower importance value means a more important process. Above
                                // Marshmallow a process at foreground-service importance also
                                // counts; on Marshmallow and earlier only IMPORTANCE_FOREGROUND
                                // does. The break leaves only the package loop, and the outer loop
                                // keeps scanning without changing the result.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
                                        : importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                    for (String pkg : info.pkgList) {
                                        if (pkg.equals(packageName)) {
                                            isBackground = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            LogUtil.error("PermissionUtil", "runningProcesses is null");
                            isBackground = false;
                        }
                    }
                    // Foreground is passed as the negation of isBackground, so the fallback cases
                    // above also count as foreground here.
                    boolean b2 = sdmSupportManager.smooth(foregroundStates, !isBackground);
                    ArStatus[] arStatusArr = sdmSupportManager.arStates;
                    Helpers.logValue(new StringBuilder("currentARType: "), sdmSupportManager.arType, "SDMSupportManager");
                    // For activity types 3 and 7, a missing speed config or a speed below
                    // speedConfig.b() makes the motion condition true. For every other type, the
                    // config must exist and the speed must be below b(). Example: speed 5 with b()
                    // 10 is true for both; with no config, only types 3 and 7 give true.
                    int i2 = sdmSupportManager.arType;
                    boolean z;
                    if (i2 != 3 && i2 != 7) {
                        com.huawei.location.sdm.a_2 speedConfig = sdmSupportManager.speedConfig;
                        if (speedConfig != null && speed < speedConfig.b()) {
                            LogUtil.info("SDMSupportManager", "speed: " + speed);
                            z = true;
                        } else {
                            z = false;
                        }
                    } else {
                        com.huawei.location.sdm.a_2 speedConfig2 = sdmSupportManager.speedConfig;
                        z = speedConfig2 == null || !(speed >= speedConfig2.b());
                    }
                    boolean b3 = sdmSupportManager.smooth(arStatusArr, z);
                    ArStatus[] arStatusArr2 = sdmSupportManager.tileStates;
                    // When a tile store is present, the current coordinates are written into
                    // static fields of its class before the admin file is looked up under the
                    // directory in its static b field; an empty directory skips the file work.
                    com.huawei.location.tiles.store.d_2 tileStore = sdmSupportManager.tileStore;
                    if (tileStore != null) {
                        com.huawei.location.tiles.store.d_2.d = longitude;
                        com.huawei.location.tiles.store.d_2.e = latitude;
                        String str2 = com.huawei.location.tiles.store.d_2.b;
                        if (TextUtils.isEmpty(str2)) {
                            LogUtil.info("TileStoreManager", "store dir is empty");
                        } else {
                            String adminJsonPath = Helpers.join(str2, "CityAdminJson");
                            File file = new File(adminJsonPath);
                            if (file.exists()) {
                                // The cached admin file is kept for one week
                                if (System.currentTimeMillis() - file.lastModified() > 604800000L) {
                                    if (!file.delete()) {
                                        LogUtil.error("TileStoreManager", "Failed to delete old adminJson file.");
                                    }
                                } else {
                                    // A file within the age limit is read and parsed with Gson;
                                    // empty content is skipped, and a JSON syntax error is only
                                    // logged.
                                    String adminJson = ContextUtil.readFile(adminJsonPath);
                                    if (!TextUtils.isEmpty(adminJson)) {
                                        try {
                                            Helpers.applyAdminJson(new Gson()
                                                    .fromJson(adminJson, com.huawei.location.tiles.store.e_2.class));
                                        } catch (JsonSyntaxException ex) {
                                            LogUtil.error("TileStoreManager", "json syntax error");
                                        }
                                    }
                                }
                            }
                            // These logs and the background task run whenever the directory is
                            // non-empty, whether or not the admin file existed or parsed, so every
                            // full support check with a tile store submits a new task to the
                            // thread pool.
                            LogUtil.info("TileStoreManager", "hasAdminJson is: false");
                            LogUtil.info("TileStoreManager", "set adminJson is null");
                            ThreadPool.instance.execute(new com.huawei.location.tiles.store.a_2(tileStore));
                            LogUtil.trace();
                        }
                    }
                    // The tile condition is fed a constant false here, so b4 depends only on what
                    // smooth does with its array.
                    boolean b4 = sdmSupportManager.smooth(arStatusArr2, false);
                    // The manager's flag is set from the four smoothed conditions first; when they
                    // all pass and an ephemeris module exists, the ephemeris result below
                    // overwrites it.
                    boolean allConditions = b && b2 && b3 && b4;
                    sdmSupportManager.supported = allConditions;
                    if (allConditions) {
                        EphemerisModule ephemerisModule = sdmSupportManager.ephModule;
                        if (ephemerisModule != null) {
                            // GPS seconds for the current wall-clock time; local ephemeris stays
                            // usable while this value is not greater than the stored expiry.
                            GpsTime gpsTime = new GpsTime(0, System.currentTimeMillis());
                            LogUtil.info("EphModule", "gpsTime = " + gpsTime.getGpsSeconds());
                            long gpsSeconds = gpsTime.getGpsSeconds();
                            boolean ephAvailable;
                            if (gpsSeconds <= EphemerisModule.getExpireTime()) {
                                LogUtil.info("EphModule", "local ephemeris is valid");
                                ephAvailable = true;
                            } else if (EphemerisModule.refreshing) {
                                ephAvailable = false;
                            } else if (System.currentTimeMillis() - EphemerisModule.lastFailTime < 60000) {
                                LogUtil.info("EphModule", "refreshEphemeris not ready");
                                ephAvailable = false;
                            } else {
                                // The flag is raised before the request; each outcome branch of
                                // the result check below clears it again and sets ephAvailable.
                                EphemerisModule.refreshing = true;
                                EphemerisRequest ephemerisRequest = new EphemerisRequest();
                                LogUtil.info("OnlineEphService", "get online eph data");
                                // Starting from an empty response means the success check below
                                // still runs when the request cannot be built, no host is found or
                                // the call throws.
                                EphemerisResponse onlineEph = new EphemerisResponse();
                                // The request object is serialized with Gson and then parsed into
                                // a JSONObject; if that parse fails the object stays null and no
                                // network call is made.
                                String requestJson = new Gson().toJson(ephemerisRequest);
                                JSONObject requestObject = null;
                                try {
                                    requestObject = new JSONObject(requestJson);
                                } catch (JSONException ex) {
                                    LogUtil.error("OnlineEphService", "doHttp, transfer to JSONException failed");
                                }
                                if (requestObject != null) {
                                    try {
                                        // The builder's format decides the body: format 1 takes
                                        // the accumulated form text without its last character, or
                                        // null when empty; any other format sends the JSON
                                        // object's string form.
                                        BodyBuilder bodyBuilder = new BodyBuilder(4);
                                        bodyBuilder.json = requestObject;
                                        String body;
                                        if (bodyBuilder.format == 1) {
                                            if (!TextUtils.isEmpty((StringBuilder) bodyBuilder.formBuilder)) {
                                                StringBuilder formBuilder = (StringBuilder) bodyBuilder.formBuilder;
                                                body = formBuilder.substring(0, formBuilder.length() - 1);
                                            } else {
                                                body = null;
                                            }
                                        } else {
                                            body = ((JSONObject) bodyBuilder.json).toString();
                                        }
                                        // The host comes from a GRS lookup for the location
                                        // service; an empty result is logged and skips the call,
                                        // leaving the empty response in place.
                                        String grsHost = GrsUtil.getHost("com.huawei.hms.location");
                                        if (TextUtils.isEmpty(grsHost)) {
                                            LogUtil.error("OnlineEphService", "grsHostAddress is null");
                                        } else {
                                            String requestPackageName = ContextUtil.getContext().getPackageName();
                                            // A LocationWorker built with a fresh random UUID
                                            // carries the request headers, with the caller's
                                            // package name added.
                                            LocationWorker headers = new LocationWorker(UUID.randomUUID().toString());
                                            headers.setPackageName(requestPackageName);
                                            RequestBuilder requestBuilder = new RequestBuilder("/networklocation/v1/gnssData");
                                            requestBuilder.host = grsHost;
                                            requestBuilder.headers = headers;
                                            requestBuilder.body = body.getBytes();
                                            requestBuilder.contentType = "application/json; charset=utf-8";
                                            // The built request is executed by a LocationWorker
                                            // created with 21, and the reply is mapped to an
                                            // EphemerisResponse; the API code is logged for
                                            // diagnosis.
                                            onlineEph = (EphemerisResponse) new LocationWorker(21)
                                                    .execute(requestBuilder.build()).toBean(EphemerisResponse.class);
                                            LogUtil.info("OnlineEphService", "doHttp, response code is " + onlineEph.getApiCode());
                                        }
                                    } catch (OnFailureException ex) {
                                        LogUtil.error("OnlineEphService", "doHttp, OnFailureException: code is " + ex.code
                                                + ", msg is " + ex.getMessage());
                                    } catch (OnErrorException ex) {
                                        LogUtil.error("OnlineEphService", "doHttp, OnErrorException: code is " + ex.code
                                                + ", msg is " + ex.msg);
                                    } catch (Exception ex) {
                                        LogUtil.error("OnlineEphService", "unknown exception");
                                    }
                                }
                                // An unsuccessful response records the failure time that drives
                                // the 60 s back-off above.
                                if (!onlineEph.isSuccess()) {
                                    LogUtil.info("EphModule", "get online ephemeris failed");
                                    EphemerisModule.lastFailTime = System.currentTimeMillis();
                                    EphemerisModule.refreshing = false;
                                    ephAvailable = false;
                                } else if (onlineEph.getBdsNav() != null && onlineEph.getGpsNav() != null) {
                                    JSONArray gpsArray = EphemerisModule.gpsNavArray(onlineEph);
                                    JSONArray bdsArray = EphemerisModule.bdsNavArray(onlineEph);
                                    JSONArray galArray = EphemerisModule.galNavArray(onlineEph);
                                    JSONArray gloArray = EphemerisModule.gloNavArray(onlineEph);
                                    // All four systems must have entries before filtering; if any
                                    // list is empty the whole response is discarded.
                                    if (gpsArray.length() != 0 && bdsArray.length() != 0 && galArray.length() != 0
                                            && gloArray.length() != 0) {
                                        GpsTime gpsTime2 = new GpsTime(0, System.currentTimeMillis());
                                        GpsNav[] gpsNavs = EphParser.parseGps(gpsArray);
                                        // Entries are walked from the last index down, so removing
                                        // one from the JSON array never shifts an entry that has
                                        // not been checked yet and the parsed array indexes stay
                                        // aligned with the JSON array.
                                        for (int length = gpsArray.length() - 1; length >= 0; length--) {
                                            GpsNav gpsNav = gpsNavs[length];
                                            // The week difference is folded across the 1024-week
                                            // rollover. Example: current week 1 against ephemeris
                                            // week 1023 gives -1022, which is below -512, so 1024
                                            // is added and the difference becomes 2.
                                            int weekDiff = gpsTime2.getWeekNumber() - gpsNav.getWeekNumber();
                                            if (weekDiff > 512) {
                                                LogUtil.info("EphModule", "weekNumberDiff > 512");
                                                weekDiff -= 1024;
                                            } else if (weekDiff < -512) {
                                                weekDiff += 1024;
                                            } else {
                                                LogUtil.info("EphModule", "between -512 and 512");
                                            }
                                            // The time difference in seconds is folded into plus
                                            // or minus half a week (302400 of 604800 seconds).
                                            // Example: weekDiff 0, secondsOfWeek 1000, toe 604000
                                            // gives -603000; adding 604800 gives 1800, which is
                                            // within 7200, so the entry is kept.
                                            int d = ((weekDiff * 604800) + gpsTime2.getSecondsOfWeek()) - gpsNav.getToe();
                                            if (d > 302400) {
                                                d -= 604800;
                                            } else if (d < -302400) {
                                                d += 604800;
                                            } else {
                                                LogUtil.info("EphModule", "between half day");
                                            }
                                            // GPS entries more than 7200 s from now are removed
                                            // from the JSON array; the parsed array keeps them but
                                            // is not used after this loop.
                                            if (Math.abs(d) > 7200) {
                                                LogUtil.error("EphModule", "gpsTime diff =" + d);
                                                gpsArray.remove(length);
                                            }
                                        }
                                        LogUtil.info("EphModule", "gpsNavs size = " + gpsNavs.length + ", gpsNavArray size = " + gpsArray.length());
                                        BdsNav[] bdsNavs = EphParser.parseBds(bdsArray);
                                        for (int length2 = bdsArray.length() - 1; length2 >= 0; length2--) {
                                            BdsNav bdsNav = bdsNavs[length2];
                                            // BDS compares only seconds of the week, folded the
                                            // same way, and allows 4200 s. Example: secondsOfWeek
                                            // 10000 and toe 5000 gives 5000, which is over 4200,
                                            // so the entry is removed.
                                            long d2 = gpsTime2.getSecondsOfWeek() - bdsNav.getToe();
                                            if (d2 > 302400) {
                                                d2 -= 604800;
                                            } else if (d2 < -302400) {
                                                d2 += 604800;
                                            } else {
                                                LogUtil.info("EphModule", "between one week");
                                            }
                                            if (Math.abs(d2) > 4200) {
                                                LogUtil.error("EphModule", "BdsTime diff =" + d2);
                                                bdsArray.remove(length2);
                                            }
                                        }
                                        LogUtil.info("EphModule", "bdsNavs size = " + bdsNavs.length + ", bdsNavArrays size = " + bdsArray.length());
                                        GalileoNav[] galNavs = EphParser.parseGalileo(galArray);
                                        for (int length3 = galArray.length() - 1; length3 >= 0; length3--) {
                                            GalileoNav galileoNav = galNavs[length3];
                                            // Galileo uses the same seconds-of-week comparison
                                            // with a tighter 1800 s tolerance.
                                            long d3 = gpsTime2.getSecondsOfWeek() - galileoNav.getToe();
                                            if (d3 > 302400) {
                                                d3 -= 604800;
                                            } else if (d3 < -302400) {
                                                d3 += 604800;
                                            } else {
                                                LogUtil.info("EphModule", "between one week");
                                            }
                                            if (Math.abs(d3) > 1800) {
                                                LogUtil.error("EphModule", "GalTime diff =" + d3);
                                                galArray.remove(length3);
                                            }
                                        }
                                        LogUtil.info("EphModule", "galNavs size = " + galNavs.length + ", galJSONArrays size = " + galArray.length());
                                        GlonassNav[] gloNavs = EphParser.parseGlonass(gloArray);
                                        for (int length4 = gloArray.length() - 1; length4 >= 0; length4--) {
                                            // GLONASS turns iod into seconds of day as iod*900 -
                                            // 10800, then subtracts the current seconds of day and
                                            // folds the result into plus or minus 43200. Example:
                                            // iod 40 gives 25200; secondsOfWeek 90000 gives 3600
                                            // of day; the difference 21600 exceeds 1800, so the
                                            // entry is removed. Java's remainder keeps the sign of
                                            // the left side, so iod 0 gives -10800 rather than a
                                            // positive value.
                                            int iod = (gloNavs[length4].getIod() * 900 - 10800) % 86400 - gpsTime2.getSecondsOfWeek() % 86400;
                                            if (iod > 43200) {
                                                iod -= 86400;
                                            } else if (iod < -43200) {
                                                iod += 86400;
                                            }
                                            if (Math.abs(iod) > 1800) {
                                                LogUtil.error("EphModule", "GloTime diff =" + iod);
                                                gloArray.remove(length4);
                                            }
                                        }
                                        LogUtil.info("EphModule", "gloNavs size = " + gloNavs.length + ", gloJSONArrays size = " + gloArray.length());
                                        // After filtering every system must still have at least
                                        // one entry; the filtered arrays replace the lists in the
                                        // stored JSON strings, under ephList for three systems and
                                        // gloNavItemList for GLONASS.
                                        if (gpsArray.length() != 0 && bdsArray.length() != 0 && galArray.length() != 0
                                                && gloArray.length() != 0) {
                                            try {
                                                JSONObject jSONObject = new JSONObject(onlineEph.getGpsNav());
                                                jSONObject.put("ephList", gpsArray);
                                                onlineEph.setGpsNav(jSONObject.toString());
                                                JSONObject jSONObject2 = new JSONObject(onlineEph.getBdsNav());
                                                jSONObject2.put("ephList", bdsArray);
                                                onlineEph.setBdsNav(jSONObject2.toString());
                                                JSONObject jSONObject3 = new JSONObject(onlineEph.getGalNav());
                                                jSONObject3.put("ephList", galArray);
                                                onlineEph.setGalNav(jSONObject3.toString());
                                                JSONObject jSONObject4 = new JSONObject(onlineEph.getGloNav());
                                                jSONObject4.put("gloNavItemList", gloArray);
                                                onlineEph.setGloNav(jSONObject4.toString());
                                            } catch (JSONException ex) {
                                                LogUtil.error("EphModule", "filteringResponse JSONException");
                                            }
                                        } else {
                                            // A null response makes the expiry 0 below, so it is
                                            // treated as a failed download.
                                            LogUtil.error("EphModule", "ephemeris is not valid");
                                            onlineEph = null;
                                        }
                                    } else {
                                        LogUtil.error("EphModule", "parse response failed");
                                        onlineEph = null;
                                    }
                                    long expireTime;
                                    // The filtered response is parsed again to compute its expiry;
                                    // any system with no entries sets the expiry to 0.
                                    if (onlineEph != null) {
                                        JSONArray gpsArray2 = EphemerisModule.gpsNavArray(onlineEph);
                                        GpsNav[] gpsNavs2 = EphParser.parseGps(gpsArray2);
                                        JSONArray bdsArray2 = EphemerisModule.bdsNavArray(onlineEph);
                                        BdsNav[] bdsNavs2 = EphParser.parseBds(bdsArray2);
                                        JSONArray galArray2 = EphemerisModule.galNavArray(onlineEph);
                                        GalileoNav[] galNavs2 = EphParser.parseGalileo(galArray2);
                                        JSONArray gloArray2 = EphemerisModule.gloNavArray(onlineEph);
                                        GlonassNav[] gloNavs2 = EphParser.parseGlonass(gloArray2);
                                        if (gpsNavs2.length == 0) {
                                            LogUtil.error("EphModule", "new eph data invalid no gps");
                                            expireTime = 0L;
                                        } else if (bdsNavs2.length == 0) {
                                            LogUtil.error("EphModule", "new eph data invalid no bds");
                                            expireTime = 0L;
                                        } else if (galNavs2.length == 0) {
                                            LogUtil.error("EphModule", "new eph data invalid no gal");
                                            expireTime = 0L;
                                        } else if (gloNavs2.length == 0) {
                                            LogUtil.error("EphModule", "new eph data invalid no glo");
                                            expireTime = 0L;
                                        } else {
                                            // The earliest reference time of each system decides
                                            // that system's expiry, since its oldest entry goes
                                            // stale first.
                                            int toe = gpsNavs2[0].getToe();
                                            for (int i3 = 1; i3 < gpsNavs2.length; i3++) {
                                                toe = Math.min(gpsNavs2[i3].getToe(), toe);
                                            }
                                            int toe2 = bdsNavs2[0].getToe();
                                            for (int i4 = 1; i4 < bdsNavs2.length; i4++) {
                                                toe2 = Math.min(toe2, bdsNavs2[i4].getToe());
                                            }
                                            int toe3 = galNavs2[0].getToe();
                                            for (int i5 = 1; i5 < galNavs2.length; i5++) {
                                                toe3 = Math.min(toe3, galNavs2[i5].getToe());
                                            }
                                            int iod2 = gloNavs2[0].getIod();
                                            for (GlonassNav glonassNav : gloNavs2) {
                                                iod2 = Math.min(iod2, glonassNav.getIod());
                                            }
                                            // Each system's data expires a fixed time after its oldest reference time
                                            GpsTime gpsTime3 = new GpsTime(0, System.currentTimeMillis());
                                            int weekNumber = gpsTime3.getWeekNumber();
                                            // Expiry in absolute GPS seconds is (rollover*1024 +
                                            // week)*604800 + toe + 7200 for GPS. Example: rollover
                                            // 2, week 100 gives 2148*604800 = 1299110400, and toe
                                            // 3600 plus 7200 gives 1299121200. BDS uses 4200 and
                                            // Galileo 1800 in the same way.
                                            long gpsExpireTime = (gpsTime3.getRolloverCount() * 1024 + weekNumber) * 604800 + toe + 7200;
                                            int weekNumber2 = gpsTime3.getWeekNumber();
                                            long bdsExpireTime = (gpsTime3.getRolloverCount() * 1024 + weekNumber2) * 604800 + toe2 + 4200;
                                            int weekNumber3 = gpsTime3.getWeekNumber();
                                            int weekStart = (gpsTime3.getRolloverCount() * 1024 + weekNumber3) * 604800;
                                            int day;
                                            // Both switch branches compute the same day of the
                                            // week from weekSeconds, so the source value does not
                                            // change the result.
                                            switch (gpsTime3.source) {
                                                case 0:
                                                    day = gpsTime3.weekSeconds / 86400;
                                                    break;
                                                default:
                                                    day = gpsTime3.weekSeconds / 86400;
                                                    break;
                                            }
                                            // The GLONASS expiry is its earliest iod in seconds of
                                            // day (iod*900 - 10818), plus the start of the current
                                            // day and 1800 s. If this lands more than 43200 s
                                            // before now, a day is added. Example: iod 4 gives
                                            // -7218; with day start 0 and now at 50000 s, the
                                            // expiry -5418 is 55418 s behind now, so it becomes
                                            // 80982.
                                            long gloExpireTime = iod2 * 900 - 10818 + (day * 86400 + weekStart) + 1800;
                                            if (gpsSeconds - gloExpireTime > 43200L) {
                                                gloExpireTime += 86400L;
                                            }
                                            int weekNumber4 = gpsTime3.getWeekNumber();
                                            long galExpireTime = (gpsTime3.getRolloverCount() * 1024 + weekNumber4) * 604800 + toe3 + 1800;
                                            LogUtil.info("EphModule", "gpsExpireTime:" + gpsExpireTime + ", bdsExpireTime:" + bdsExpireTime
                                                    + ", galExpireTime:" + galExpireTime + ", gloExpireTime:" + gloExpireTime);
                                            // The overall expiry is the earliest of the four
                                            // systems, so the data counts as valid only while
                                            // every system is still within its limit.
                                            expireTime = Math.min(Math.min(Math.min(gpsExpireTime, bdsExpireTime), gloExpireTime), galExpireTime);
                                        }
                                    } else {
                                        expireTime = 0L;
                                    }
                                    // A new expiry is accepted only when it is not earlier than
                                    // the stored one and still lies in the future; it is then
                                    // saved under ephemeris_expire_time so later checks read it
                                    // back.
                                    if (expireTime >= EphemerisModule.expireTime && expireTime > gpsSeconds) {
                                        EphemerisModule.expireTime = expireTime;
                                        new PreferenceStore("ephemeris_expire_time").putLong(EphemerisModule.expireTime, "ephemeris_expire_time");
                                        LogUtil.info("EphModule", "get online ephemeris success");
                                        DataCipher dataCipher = new DataCipher();
                                        String responseJson = new Gson().toJson(onlineEph);
                                        String encrypted;
                                        if (responseJson.length() > 4096) {
                                            // Encrypted in chunks of 4096 characters, one chunk per line
                                            double ceil = Math.ceil(responseJson.length() / 4096.0);
                                            StringBuffer buffer = new StringBuffer();
                                            for (int index = 0; index < ceil; index++) {
                                                int start = index * 4096;
                                                buffer.append(dataCipher.encrypt(responseJson.substring(start,
                                                        index == ceil - 1.0 ? responseJson.length() : start + 4096),
                                                        "LOCATION_LITE_SDK") + "\n");
                                            }
                                            encrypted = buffer.toString();
                                        } else {
                                            encrypted = dataCipher.encrypt(responseJson, "LOCATION_LITE_SDK");
                                        }
                                        // The encrypted text is written to the ephemeris store
                                        // before the flag is cleared, so a later refresh cannot
                                        // start until the save has finished.
                                        EphemerisStore.save(encrypted);
                                        EphemerisModule.refreshing = false;
                                        ephAvailable = true;
                                    } else {
                                        // An expiry that is zero, earlier than the stored one or
                                        // already past counts as a failure and starts the
                                        // back-off.
                                        EphemerisModule.lastFailTime = System.currentTimeMillis();
                                        LogUtil.info("EphModule", "cloudtime is expired");
                                        EphemerisModule.refreshing = false;
                                        ephAvailable = false;
                                    }
                                } else {
                                    LogUtil.info("EphModule", "get online ephemeris contains illegal arguments");
                                    EphemerisModule.lastFailTime = System.currentTimeMillis();
                                    EphemerisModule.refreshing = false;
                                    ephAvailable = false;
                                }
                            }
                            // When conditions pass and a module exists, ephemeris availability
                            // alone decides the manager's supported flag.
                            sdmSupportManager.supported = ephAvailable;
                            String status = ephAvailable ? "sdm is ok" : "sdm is bad caz EphModule not available";
                            LogUtil.info("SDMSupportManager", status);
                            supported = sdmSupportManager.supported;
                        }
                    } else {
                        String status = "sdm is bad caz after smooth:   screen[" + b + "]; isForeground[" + b2 + "]; ar[" + b3 + "]; tile[" + b4 + "]";
                        LogUtil.info("SDMSupportManager", status);
                        supported = sdmSupportManager.supported;
                    }
                } else {
                    LogUtil.info("SDMSupportManager", "sdm check time support: " + sdmSupportManager.supported);
                    supported = sdmSupportManager.supported;
                }
                // Unsupported events increment l; only the step to 1 stops the client and clears
                // n, and later steps pin l at 2. Example: l 0 becomes 1 and the client stops; the
                // next event makes it 2 and reassigns 2; after that it stays 2, so stopLocation
                // runs once per unsupported spell.
                if (!supported) {
                    sdm2.l++;
                    if (sdm2.l == 1) {
                        SdmLocationClient sdmLocationClient = sdm2.i;
                        if (sdmLocationClient != null) {
                            sdmLocationClient.stopLocation();
                            sdm2.n = 0L;
                            return;
                        }
                        return;
                    }
                    sdm2.l = 2;
                    return;
                }
                // The client is created lazily, only once the support checker allows it; if
                // creation is not allowed the event is dropped and logged.
                if (sdm2.i == null && SdmSupportChecker.isSupported()) {
                    sdm2.i = new SdmLocationClient(ContextUtil.getContext(), SdmSettings.settings);
                }
                SdmLocationClient sdmLocationClient2 = sdm2.i;
                if (sdmLocationClient2 == null) {
                    LogUtil.info("Sdm", "SdmLocationClient init failed");
                    return;
                }
                // With l at 0 the client is already running from an earlier start below; the
                // ephemeris is pushed to the client only when n differs from the current expiry,
                // so unchanged data is not reloaded.
                if (sdm2.l == 0) {
                    long j4 = sdm2.n;
                    if (j4 != 0) {
                        if (j4 == EphemerisModule.getExpireTime()) {
                            sdm2.f(gnssMeasurementsEvent, location2);
                            // Storing the location again and restamping o keeps the 15 s limit
                            // above from expiring while measurements keep arriving.
                            sdm2.e = location2;
                            sdm2.o = SystemClock.elapsedRealtime();
                            return;
                        }
                    }
                    sdm2.n = EphemerisModule.getExpireTime();
                    Ephemeris ephemeris = sdm2.s.getEphemeris();
                    sdm2.i.updateEphemeris(ephemeris);
                    sdm2.f(gnssMeasurementsEvent, location2);
                    sdm2.e = location2;
                    sdm2.o = SystemClock.elapsedRealtime();
                    return;
                }
                // When l is not 0 the client is started first; a nonzero return abandons this
                // event, and the next supported event retries the start.
                if (sdmLocationClient2.startLocation(sdm2.k, sdm2.r) != 0) {
                    return;
                }
                LogUtil.info("Sdm", "The algorithm is enabled");
                // After a successful start, the ephemeris is loaded when n is 0 or differs from
                // the current expiry, and n records the expiry that was loaded.
                long j5 = sdm2.n;
                if (j5 == 0) {
                    sdm2.n = EphemerisModule.getExpireTime();
                    Ephemeris ephemeris2 = sdm2.s.getEphemeris();
                    sdm2.i.updateEphemeris(ephemeris2);
                } else {
                    if (j5 != EphemerisModule.getExpireTime()) {
                        sdm2.n = EphemerisModule.getExpireTime();
                        Ephemeris ephemeris3 = sdm2.s.getEphemeris();
                        sdm2.i.updateEphemeris(ephemeris3);
                    }
                }
                // Resetting l to 0 marks the client as running, so later events take the shorter
                // path above, and the next unsupported event stops it again.
                sdm2.l = 0;
                sdm2.f(gnssMeasurementsEvent, location2);
                sdm2.e = location2;
                sdm2.o = SystemClock.elapsedRealtime();
                return;
            }
            str = "handleMessage not GnssMeasurementsEvent obj";
        } else {
            // Stop request: the payload must be an SdmListener equal to the registered one. A
            // different listener only produces the begin and end logs, so a stale caller cannot
            // tear down another caller's session.
            if (i == 2) {
                LogUtil.info("Sdm", "stop begin");
                Object obj4 = msg.obj;
                if (!(obj4 instanceof SdmListener)) {
                    LogUtil.error("Sdm", "handleMessage not SdmListener obj");
                    return;
                }
                SdmListener sdmListener3 = (SdmListener) obj4;
                if (sdmListener3.equals(((Sdm) this.owner).d)) {
                    Sdm sdm3 = (Sdm) this.owner;
                    // Clearing the listener first lets a later add request register again. Then
                    // the manager state is reset, the client and location updates are stopped, and
                    // the owner's own cleanup helpers are called in this order.
                    sdm3.d = null;
                    sdm3.p.reset();
                    SdmLocationClient sdmLocationClient3 = ((Sdm) this.owner).i;
                    if (sdmLocationClient3 != null) {
                        sdmLocationClient3.stopLocation();
                    }
                    LogUtil.info("Sdm", "The algorithm is disabled");
                    com.huawei.location.sdm.c_2 locationListener = ((Sdm) this.owner).h;
                    if (locationListener != null) {
                        locationListener.a.b.removeUpdates(locationListener);
                    }
                    Sdm.c((Sdm) this.owner);
                    Sdm.g((Sdm) this.owner);
                    Sdm.i((Sdm) this.owner);
                    Sdm.d((Sdm) this.owner);
                    Sdm.a((Sdm) this.owner);
                }
                LogUtil.info("Sdm", "stop end");
                return;
            }
            // Add request: registration happens only when no listener is set; while one is
            // registered, further add requests are ignored apart from the log.
            if (i == 4) {
                LogUtil.info("Sdm", "add listener");
                Object obj5 = msg.obj;
                if (!(obj5 instanceof SdmListener)) {
                    LogUtil.error("Sdm", "handleMessage not SdmListener obj");
                    return;
                }
                SdmListener sdmListener4 = (SdmListener) obj5;
                if (((Sdm) this.owner).d == null) {
                    Sdm sdm4 = (Sdm) this.owner;
                    Sdm.h(sdm4, new com.huawei.location.sdm.c_2(sdm4));
                    com.huawei.location.sdm.c_2 locationListener2 = ((Sdm) this.owner).h;
                    Looper looper = getLooper();
                    try {
                        // GPS fixes are requested every 1000 ms with no minimum distance,
                        // delivered on this handler's looper; a permission or argument failure is
                        // only logged, and the listener is stored anyway.
                        locationListener2.a.b.requestLocationUpdates("gps", 1000L, 0.0F, locationListener2, looper);
                        LogUtil.info("Sdm", "location listener register success");
                    } catch (SecurityException ex) {
                        LogUtil.error("Sdm", "LocationManager requestLocationUpdates throw SecurityException");
                    } catch (IllegalArgumentException ex) {
                        LogUtil.error("Sdm", "LocationManager requestLocationUpdates throw IllegalArgumentException");
                    } catch (Exception ex) {
                        LogUtil.error("Sdm", "LocationManager requestLocationUpdates throw other exception");
                    }
                    Sdm.b((Sdm) this.owner);
                    ((Sdm) this.owner).d = sdmListener4;
                    LogUtil.info("Sdm", "add listener success");
                }
                return;
            }
            // Any other code is logged through the shared error line below, together with the
            // wrong-payload cases above.
            str = "unknown msg:" + msg.what;
        }
        LogUtil.error("Sdm", str);
    }
    /**
     * Constructor for owners that run on a given looper, often a background thread; the mode must
     * match the owner's type for the branch that will cast it.
     */
    public LocationHandler(Object obj, Looper looper, int i) {
        super(looper);
        mode = i;
        owner = obj;
    }
    /**
     * Keeps the dialog only through a WeakReference, so pending messages do not keep it alive; the
     * click branch may then receive null if the dialog has been collected.
     */
    public LocationHandler(DialogInterface dialogInterface) {
        this.mode = TYPE_DEFAULT;
        this.owner = new WeakReference<>(dialogInterface);
    }
    /**
     * Mode 1 daily reset. When more than 86400000 ms separate now from the stored reset time i, i
     * moves to now and both counters and their saved values are zeroed. The next run is then
     * scheduled for i plus one day plus 10 s; message 0 calls back here, so one call keeps the
     * cycle going.
     */
    public final void scheduleCounterReset() {
        com.huawei.location.crowdsourcing.b_2 counterStore = (com.huawei.location.crowdsourcing.b_2) this.owner;
        long currentTimeMillis = System.currentTimeMillis();
        // Math.abs also triggers a reset when the clock has moved more than a day backwards.
        if (Math.abs(currentTimeMillis - counterStore.i) > 86400000) {
            LogUtil.info("Config", "checkReset reset");
            counterStore.i = currentTimeMillis;
            counterStore.p.putLong("RESET_TIMESTAMP", currentTimeMillis).apply();
            LogUtil.info("Config", "reset Counters");
            counterStore.g = 0;
            counterStore.h = 0;
            // CELL_NUM is written from h after it has been zeroed, so both saved counts become 0.
            counterStore.p.putInt("WIFI_NUM", 0).putInt("CELL_NUM", counterStore.h).apply();
        }
        // Example: i one hour ago gives 86400000 - 3600000 + 10000 = 82810000 ms of wait; right
        // after a reset the wait is 86410000 ms.
        long j = ((86400000 + counterStore.i) - currentTimeMillis) + 10000;
        LogUtil.info("Config", "reset need wait " + j + "ms");
        sendEmptyMessageDelayed(0, j);
    }
    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        // Each mode case casts the owner to the type it expects and reads message codes of its
        // own; several cases reuse the same code values for different actions.
        switch (this.mode) {
            case TYPE_DEFAULT:
                switch (message.what) {
                    // Button codes are the negative DialogInterface constants; obj must be the
                    // OnClickListener to call, and it receives the dialog taken from the weak
                    // reference.
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_NEGATIVE:
                    case DialogInterface.BUTTON_POSITIVE:
                        ((DialogInterface.OnClickListener) message.obj)
                                .onClick((DialogInterface) ((WeakReference<?>) this.owner).get(), message.what);
                        return;
                    // Code 1 expects the dialog itself in obj and dismisses it.
                    case 1:
                        ((DialogInterface) message.obj).dismiss();
                        return;
                    default:
                        return;
                }
            case 1:
                // Code 0 is the delayed message scheduleCounterReset posts, so handling it
                // schedules the next reset.
                if (message.what == 0) {
                    scheduleCounterReset();
                    return;
                } else {
                    LogUtil.error("Config", "unknown msg:" + message.what);
                    return;
                }
            case 2:
                // Code 0 asks the recorder to try an upload; other codes are only logged.
                if (message.what == 0) {
                    com.huawei.location.crowdsourcing.c_2 recorder = (com.huawei.location.crowdsourcing.c_2) this.owner;
                    LogUtil.info("Recorder", "wifi connected, try upload");
                    recorder.b();
                    return;
                } else {
                    LogUtil.error("Recorder", "unknown msg:" + message.what);
                    return;
                }
            case 3:
                int i = message.what;
                // Code 0 runs initialization on this looper; on failure the owner's cleanup helper
                // runs and the looper quits, so the thread stops after its pending messages.
                if (i == 0) {
                    LogUtil.info("Crowdsourcing", "begin init");
                    if (com.huawei.location.crowdsourcing.f_2.c((com.huawei.location.crowdsourcing.f_2) this.owner, getLooper())) {
                        LogUtil.info("Crowdsourcing", "init finished");
                        return;
                    }
                    LogUtil.error("Crowdsourcing", "init failed");
                    com.huawei.location.crowdsourcing.f_2.a((com.huawei.location.crowdsourcing.f_2) this.owner);
                    // quitSafely still delivers messages whose time has already come, but drops
                    // delayed ones.
                    getLooper().quitSafely();
                } else if (i == 1) {
                    // Code 1 forwards a Location to the owner; any other payload is logged and
                    // dropped.
                    LogUtil.info("Crowdsourcing", "handleMessage: LOCATION_CHANGED");
                    Object obj = message.obj;
                    if (!(obj instanceof Location)) {
                        LogUtil.error("Crowdsourcing", "handleMessage not location obj");
                        return;
                    } else {
                        com.huawei.location.crowdsourcing.f_2.b((com.huawei.location.crowdsourcing.f_2) this.owner, (Location) obj);
                        return;
                    }
                } else if (i != 2) {
                    LogUtil.error("Crowdsourcing", "unknown msg:" + message.what);
                } else if (com.huawei.location.crowdsourcing.a_2.a.d(TelephonyUtil.getMcc(com.huawei.location.crowdsourcing.f_2.l))) {
                    LogUtil.info("Crowdsourcing", "check mcc success");
                } else {
                    LogUtil.error("Crowdsourcing", "check mcc failed");
                    com.huawei.location.crowdsourcing.f_2.a((com.huawei.location.crowdsourcing.f_2) this.owner);
                    getLooper().quitSafely();
                }
                return;
            case 4:
                // Code 0 must carry a Long, which is stored in the owner's field a; any other
                // payload is logged and ignored.
                if (message.what == 0) {
                    Object obj2 = message.obj;
                    if (!(obj2 instanceof Long)) {
                        LogUtil.error("WifiCollector", "handleMessage not location obj");
                        return;
                    } else {
                        ((com.huawei.location.crowdsourcing.g_2) this.owner).a = (Long) obj2;
                        return;
                    }
                } else {
                    LogUtil.error("WifiCollector", "unknown msg:" + message.what);
                    return;
                }
            case 5:
                int i2 = message.what;
                // Debounce: code 102 handles the intent and moves the pending 101 to getDelay() ms
                // later, or to now when the delay is not positive; code 101 quits the worker
                // thread once. Example: with a 1000 ms delay, intents 300 ms apart lead to a
                // single quit 1000 ms after the last one.
                if (i2 != 101) {
                    if (i2 == 102) {
                        ((ScreenEventProcessor) this.owner).handleIntent((Intent) message.obj);
                        removeMessages(101);
                        sendEmptyMessageDelayed(101, ((ScreenEventProcessor) this.owner).getDelay() > 0 ? ((ScreenEventProcessor) this.owner).getDelay() : 0L);
                        return;
                    }
                    return;
                } else if (((ScreenEventProcessor) this.owner).workerThread != null) {
                    ((ScreenEventProcessor) this.owner).workerThread.quitSafely();
                    ((ScreenEventProcessor) this.owner).workerThread = null;
                    return;
                } else {
                    return;
                }
            case 6:
                // Mode 6 accepts only code 1005; a null message or any other code is logged as an
                // error.
                if (message == null || message.what != 1005) {
                    LogUtil.error("ScreenStatusBroadcastReceiver", "message error");
                    return;
                } else {
                    ScreenState.isScreenOn();
                    LogUtil.trace();
                    return;
                }
            case 7:
                // Handler's base handleMessage does nothing, so this call adds no behaviour before
                // the codes below are read.
                super.handleMessage(message);
                int i3 = message.what;
                if (i3 != 1) {
                    // Code 2 initializes analytics once, gated by the atomic flag; an empty route
                    // URL leaves the flag false so a later code 2 can retry.
                    if (i3 == 2) {
                        com.huawei.location.lite.common.report.b_2 reportTracker = (com.huawei.location.lite.common.report.b_2) this.owner;
                        AtomicBoolean initialized = reportTracker.a;
                        if (!initialized.get()) {
                            String url = GrsUtil.getUrl(GrsApp.getInstance().getIssueCountryCode(ContextUtil.getContext()),
                                    "HIANALYTICROUTE", "ROOT");
                            LogUtil.trace();
                            if (TextUtils.isEmpty(url)) {
                                LogUtil.info("LocationTracker", "initHiAnalytics  hiAnalyticsUrl is empty.");
                                initialized.set(false);
                                return;
                            }
                            LogUtil.info("LocationTracker", "initHiAnalytics begin.");
                            AnalyticsConfig.getInstance();
                            String appId = AnalyticsConfig.getAppId();
                            HmsHiAnalyticsUtils.init(ContextUtil.getContext(), false, false, false, url, appId);
                            if (HmsHiAnalyticsUtils.getInitFlag()) {
                                // The flag is set only when the analytics library reports it is
                                // initialized; the owner's two queued items are handed to g either
                                // way.
                                initialized.set(true);
                            }
                            reportTracker.g(reportTracker.c);
                            reportTracker.g(reportTracker.b);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Code 1 reports only when analytics is initialized, then clears the owner's d
                // field whether or not a report was sent.
                LogUtil.trace();
                com.huawei.location.lite.common.report.b_2 reportTracker2 = (com.huawei.location.lite.common.report.b_2) this.owner;
                if (HmsHiAnalyticsUtils.getInitFlag()) {
                    LogUtil.trace();
                    HmsHiAnalyticsUtils.onReport();
                }
                reportTracker2.d = false;
                return;
            case 8:
                Helpers.logValue(new StringBuilder("msg.what="), message.what, "NLPClient");
                // Code 0 marks the NLP request as timed out; other codes are only logged.
                if (message.what == 0) {
                    NlpClient.setTimeoutFlag((NlpClient) this.owner, true);
                    return;
                }
                return;
            case 9:
                Helpers.logValue(new StringBuilder("msg.what="), message.what, "WifiAndCell");
                int i4 = message.what;
                // Code -1 is a scan timeout: it clears the first-Wi-Fi-scan flag and notifies the
                // listener only when a cached cell or Wi-Fi result is still valid.
                if (i4 == -1) {
                    WifiAndCellProvider provider = (WifiAndCellProvider) this.owner;
                    provider.firstScanWifi = false;
                    if (ScanCache.getInstance().isCellCacheValid() || ScanCache.getInstance().isWifiCacheValid()) {
                        LogUtil.info("WifiAndCell", "handlerTimeout onScanResult");
                        ((LocationWorker) provider.listener).notifyScanResult();
                    }
                } else if (i4 != 0) {
                    // Code 1 drives the cell scan loop while the provider runs: it re-posts itself
                    // after cellInterval before scanning, so the loop continues even when this
                    // round is skipped.
                    if (i4 == 1 && WifiAndCellProvider.isRunning((WifiAndCellProvider) this.owner)) {
                        WifiAndCellProvider cellProvider = (WifiAndCellProvider) this.owner;
                        cellProvider.handler.removeMessages(1);
                        cellProvider.handler.sendEmptyMessageDelayed(1, cellProvider.cellInterval);
                        boolean cellCacheValid = ScanCache.getInstance().isCellCacheValid();
                        LogUtil.info("WifiAndCell", "isFirstScanCell = " + cellProvider.firstScanCell + ", isCellCacheValid = " + cellCacheValid);
                        // On the first round a valid cell cache replaces the scan, and the
                        // first-scan flag is cleared so later rounds always scan.
                        if (cellProvider.firstScanCell && cellCacheValid) {
                            cellProvider.firstScanCell = false;
                            return;
                        }
                        CellScanCallback cellCallback = cellProvider.cellCallback;
                        cellProvider.cellScanner.requestScan(cellCallback);
                    }
                } else if (WifiAndCellProvider.isRunning((WifiAndCellProvider) this.owner)) {
                    WifiAndCellProvider wifiProvider = (WifiAndCellProvider) this.owner;
                    wifiProvider.handler.removeMessages(0);
                    // Code 0 drives the Wi-Fi loop the same way with a fixed 30000 ms interval.
                    wifiProvider.handler.sendEmptyMessageDelayed(0, 30000);
                    boolean wifiCacheValid = ScanCache.getInstance().isWifiCacheValid();
                    LogUtil.info("WifiAndCell", "isFirstScanWifi = " + wifiProvider.firstScanWifi + ",isWifiCacheValid = " + wifiCacheValid);
                    // A scan runs unless this is the first round and the Wi-Fi cache is valid; in
                    // that case only the first-scan flag is cleared.
                    if (!wifiProvider.firstScanWifi || !wifiCacheValid) {
                        LocationWorker locationWorker = wifiProvider.wifiCallback;
                        wifiProvider.wifiScanner.requestScan(locationWorker);
                        return;
                    }
                    wifiProvider.firstScanWifi = false;
                }
                return;
            case 10:
                Helpers.logValue(new StringBuilder("msg.what="), message.what, "OnlyCell");
                if (message.what == 0) {
                    SingleSourceProvider cellOnly = (SingleSourceProvider) this.owner;
                    // Mode 10 runs only while network and location are both enabled; otherwise
                    // nothing is re-posted, so the loop stops until another code 0 message is
                    // sent.
                    if (NetworkUtil.isNetworkAvailable(ContextUtil.getContext()) && LocationUtil.isLocationEnabled(ContextUtil.getContext())) {
                        if (cellOnly.needScan) {
                            cellOnly.handler.removeMessages(0);
                            cellOnly.handler.sendEmptyMessageDelayed(0, cellOnly.interval);
                            String s;
                            // Unlike the combined provider, firstScan is not cleared here, so a
                            // valid cell cache keeps replacing scans for as long as the flag stays
                            // set.
                            if (cellOnly.firstScan && ScanCache.getInstance().isCellCacheValid()) {
                                s = "first scan, cached cell is valid";
                            } else {
                                ((CellScanner) cellOnly.scanner).requestScan(cellOnly.callback);
                                s = "requestScan cell";
                            }
                            LogUtil.info("OnlyCell", s);
                        }
                    } else {
                        LogUtil.info("OnlyCell", "network and location enable is false");
                    }
                }
                return;
            case 11:
                Helpers.logValue(new StringBuilder("msg.what="), message.what, "OnlyWifi");
                // Mode 11 is the Wi-Fi twin of mode 10 with a fixed 30000 ms interval and the same
                // stop rule when network or location is off.
                if (message.what == 0) {
                    SingleSourceProvider wifiOnly = (SingleSourceProvider) this.owner;
                    if (NetworkUtil.isNetworkAvailable(ContextUtil.getContext()) && LocationUtil.isLocationEnabled(ContextUtil.getContext())) {
                        LogUtil.error("OnlyWifi", "isNeedScan is " + wifiOnly.needScan);
                        if (wifiOnly.needScan) {
                            wifiOnly.handler.removeMessages(0);
                            wifiOnly.handler.sendEmptyMessageDelayed(0, 30000L);
                            String s;
                            if (wifiOnly.firstScan && ScanCache.getInstance().isWifiCacheValid()) {
                                s = "first scan, cached wifi is valid";
                            } else {
                                ((WifiScanner) wifiOnly.scanner).requestScan(wifiOnly.callback);
                                s = "requestScan wifi";
                            }
                            LogUtil.info("OnlyWifi", s);
                        }
                    } else {
                        LogUtil.info("OnlyWifi", "gnssAndNet is false");
                    }
                }
                return;
            case 12:
                // The whole location pipeline for mode 12 lives in handleLocationMessage, with the
                // Sdm owner.
                handleLocationMessage(message);
                return;
            case 13:
                // Code 11 asks the support manager to refresh; other codes are ignored silently.
                if (message.what == 11) {
                    ((SdmSupportManager) this.owner).refresh();
                    return;
                }
                return;
            case 14:
                {
                    // Refreshes the status bar of the startup screen: the connection icon, the
                    // status button's background and the item-count button; any exception is
                    // printed and swallowed, leaving the views that were not yet updated as they
                    // were.
                    StartupActivity startupActivity = (StartupActivity) this.owner;
                    try {
                        startupActivity.connectionIcon = (ImageView) startupActivity.findViewById(2131296422);
                        // When connected the icon is set once and then replaced when the
                        // application is active; when disconnected a third image is used.
                        if (LornevelProtocol.connection.isConnected()) {
                            startupActivity.connectionIcon.setImageResource(2131230913);
                            if (LanleliaApplication.getInstance().isActive()) {
                                startupActivity.connectionIcon.setImageResource(2131230911);
                            }
                        } else {
                            startupActivity.connectionIcon.setImageResource(2131230910);
                        }
                        View view = (Button) startupActivity.findViewById(2131296412);
                        AppContext.getData();
                        if (StatusStore.getInstance().isEnabled()) {
                            view.setBackgroundResource(2131230931);
                        } else {
                            view.setBackgroundResource(2131230930);
                        }
                        // The count button shows the number of stored items, and its background
                        // depends on whether any item is pending.
                        Button button = (Button) startupActivity.findViewById(2131296413);
                        AppContext.getData();
                        button.setText("" + ((ItemStore) ItemStore.getInstance()).getItems().size());
                        AppContext.getData();
                        if (((ItemStore) ItemStore.getInstance()).hasPending()) {
                            button.setBackgroundResource(2131230951);
                        } else {
                            button.setBackgroundResource(2131230950);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
            case 15:
                {
                    // Same status-bar refresh as mode 14, applied to a list activity; the same
                    // view and drawable resource IDs are used, so both layouts must define those
                    // views.
                    BaseListActivity baseListActivity = (BaseListActivity) this.owner;
                    try {
                        baseListActivity.connectionIcon = (ImageView) baseListActivity.findViewById(2131296422);
                        if (LornevelProtocol.connection.isConnected()) {
                            baseListActivity.connectionIcon.setImageResource(2131230913);
                            if (LanleliaApplication.getInstance().isActive()) {
                                baseListActivity.connectionIcon.setImageResource(2131230911);
                            }
                        } else {
                            baseListActivity.connectionIcon.setImageResource(2131230910);
                        }
                        View view = (Button) baseListActivity.findViewById(2131296412);
                        AppContext.getData();
                        if (StatusStore.getInstance().isEnabled()) {
                            view.setBackgroundResource(2131230931);
                        } else {
                            view.setBackgroundResource(2131230930);
                        }
                        Button button = (Button) baseListActivity.findViewById(2131296413);
                        AppContext.getData();
                        button.setText("" + ((ItemStore) ItemStore.getInstance()).getItems().size());
                        AppContext.getData();
                        if (((ItemStore) ItemStore.getInstance()).hasPending()) {
                            button.setBackgroundResource(2131230951);
                        } else {
                            button.setBackgroundResource(2131230950);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
            default:
                // Any mode without its own case lands here and casts the owner to LanleliaWeb; the
                // && stops a null message before the cast. The message code that matches is
                // requestCode + 1.
                if (message != null && message.what == ((LanleliaWeb) this.owner).requestCode + 1) {
                    // The stored codes are sent before they are cleared, because the clearing
                    // below overwrites both preference values with empty strings.
                    LornevelProtocol.getMessageSender().sendAccountInfo(AppContext.getInstance().preferences.getString("CODE_CHAUFFEUR", ""), AppContext.getInstance().preferences.getString("CODE_EQUIPIER", ""), "F");
                    AppContext.getInstance().putString("CODE_CHAUFFEUR", "");
                    // After the stored values are cleared, the two code fields are emptied and the
                    // service button text is reset, so the screen matches the cleared preferences.
                    AppContext.getInstance().putString("CODE_EQUIPIER", "");
                    ((TextView) ((LanleliaWeb) this.owner).findViewById(R.id.code_chauffeur_value)).setText("");
                    ((TextView) ((LanleliaWeb) this.owner).findViewById(R.id.code_equipier_value)).setText("");
                    ((Button) ((LanleliaWeb) this.owner).findViewById(R.id.priseServiceButton)).setText(((LanleliaWeb) this.owner).getString(R.string.connect_unknown));
                    return;
                }
                return;
        }
    }
}
