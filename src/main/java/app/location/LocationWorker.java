/*
 * Packs many small adapters into one class. Each instance is tagged by an integer kind and keeps a
 * single target object, and each interface method casts target to the type its role expects, so a
 * method must only be called on an instance built by the matching constructor. Constructors set
 * the target up: an HTTP client with interceptors (kind 21), a header map (22), a JSON config read
 * from a stream (18), a scan task chosen by a configured mode (28), a LocationManager (20) and
 * others. requestLocation tries the platform LocationRequest through reflection, falls back to the
 * public LocationManager call, and then forwards the request to NlpClient. Font helpers pick the
 * closest weight and italic match and go through a temporary file to build a Typeface, while other
 * methods adapt menus, ContentInfo, a root-key cipher and scheduler settings.
 */
package app.location;

import android.content.ClipData;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.internal.ObjectConstructor;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesResponse;
import com.huawei.location.RequestUpdatesExTaskCall;
import com.huawei.location.router.RouterResponse;
import com.huawei.location.router.entity.StatusInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adapters.MultiAdapter;
import cache.WifiAndCellCache;
import casts.TypeChecks;
import cellscan.CellScanCallback;
import checks.Requirements;
import common.CipherLog;
import common.ContextHolder;
import common.TaskExecutor;
import config.ConfigReader;
import crypto.StringCipher;
import dispatch.TaskRunnable;
import encoding.EncodableValue;
import factory.ValueFactory;
import fallback.FallbackAdapter;
import fontprovider.FontEntry;
import fontres.FontFamilyEntry;
import fontres.FontFileEntry;
import fonts.FontStyleReader;
import fonts.TypefaceLoader;
import http.HttpClientConfig;
import http.HttpExecutor;
import http.RequestBuilder;
import httpclient.ClientBuilder;
import httpclient.HttpClientImpl;
import httpclient.ProtocolVersion;
import httputil.Durations;
import provider.InstanceProvider;
import interceptors.RequestInterceptor;
import interceptors.ResponseInterceptor;
import json.JsonConstructionException;
import jsonencoding.JsonEncoderConfig;
import jsonencoding.JsonValueWriter;
import keys.RootKeyHolder;
import logging.LocationLog;
import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuItemModel;
import menu.MenuModeCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.ShownMenu;
import menu.SubMenuModel;
import menuwidget.ActionMenuController;
import menuwidget.MenuHoverListener;
import menuwidget.StatusCallback;
import misc.CellRecord;
import misc.StreamUtils;
import nlp.NlpClient;
import nlp.RequestTrigger;
import pool.SharedConnectionPool;
import provider.NativeLocationListener;
import provider.RouterResponseCallback;
import request.LocationRequestInfo;
import scan.ScanTask;
import scan.WifiScanTask;
import scanmodes.ModeScanTask;
import schedulerconfig.ConfigFlag;
import schedulerconfig.ConfigValue;
import schedulerconfig.SchedulerSettings;
import scheduling.SchedulerConfigBuilder;
import strategy.RequestStrategy;
import support.WifiRecord;
import support.WrappedContentInfo;
import tasks.CompletionListener;
import tasks.TaskResult;
import textview.TextViewHelper;
import time.TimeSource;
import transport.DeliveryPriority;
import utils.FileCipherUtils;
import values.ConfigValueBuilder;
import wifi.WifiScanCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationWorker implements MenuHoverListener, PresenterCallback, StatusCallback, MenuModeCallback, FontStyleReader, WrappedContentInfo, ValueFactory, CompletionListener, ObjectConstructor, ConfigReader, RouterResponseCallback, WifiScanCallback, RequestTrigger, StringCipher {
    /**
     * Selects this instance's role. toString and runPendingRequest switch on it, and each
     * constructor sets it, for example 21 for the HTTP client, 22 for headers and 18 for the JSON
     * config.
     */
    public int kind;
    /**
     * Single backing object whose runtime type depends on kind: a HashMap, JSONObject,
     * LocationManager, HTTP client, scan task, ContentInfo and others. Methods cast it without
     * checking, so calling a method meant for another kind throws ClassCastException.
     */
    public Object target;

    /**
     * Builds a kind-21 HTTP client wrapper with default HttpClientConfig options; the delegated
     * constructor has already set kind to 21, so the assignment after it leaves kind unchanged.
     */
    public LocationWorker() {
        this(new HttpClientConfig());
        kind = 21;
    }

    /**
     * Returns the candidate with the lowest score, and null for an empty array. Only a strictly
     * smaller score replaces the current best, so on a tie the earlier candidate wins. Example:
     * style 3 asks for weight 700 and italic; a 600 italic entry scores 200, a 700 upright entry
     * scores 1 and is chosen.
     */
    public static Object pickBestMatch(Object[] weighted, int requestedStyle, FontStyleReader getter) {
        int bestScore = Integer.MAX_VALUE;
        // Bit 0 of the style selects bold weight 700, otherwise regular 400; bit 1 on the next
        // line asks for italic.
        int target = (requestedStyle & 1) == 0 ? 400 : 700;
        boolean targetItalic = (requestedStyle & 2) != 0;
        Object best = null;
        int length = weighted.length;
        for (int i = 0; i < length; i++) {
            Object candidate = weighted[i];
            // weight distance counts double, an italic mismatch adds one
            int score = (Math.abs(getter.getWeight(candidate) - target) * 2) + (getter.isItalic(candidate) == targetItalic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Parses the string stored under geo_position_type as an int. A null, empty or non-numeric
     * value yields 0, which the kind-28 constructor turns into a WifiScanTask with both Wi-Fi and
     * cell scanning.
     */
    public static int getGeoPositionType() {
        String model = com.huawei.location.lite.common.config.b_2.a.c("geo_position_type");
        LocationLog.info("ScanTask", "getConfig, model is " + model);
        int poi = 0;
        if (!TextUtils.isEmpty(model)) {
            try {
                poi = Integer.parseInt(model);
            } catch (NumberFormatException e) {
                LocationLog.error("ScanTask", "scan model parse fail, NumberFormatException");
            }
        }
        LocationLog.info("ScanTask", "final model is " + poi);
        return poi;
    }

    /**
     * Merges value into parentJson under key. A JSONObject value is merged key by key into the
     * object already at parentJson[key], recursing for nested objects, while any other value
     * replaces the entry; any null argument makes the call a no-op. Example: merging client
     * {app_id: A} into {client: {name: B}} gives {client: {name: B, app_id: A}}.
     */
    public static void putJsonValue(String key, Object value, JSONObject parentJson) throws JSONException {
        if (key == null || value == null || parentJson == null) {
            return;
        }
        if (value instanceof JSONObject) {
            JSONObject nexJsonObject = (JSONObject) value;
            Iterator<String> iterator = nexJsonObject.keys();
            while (iterator.hasNext()) {
                String nextKey = iterator.next();
                // getJSONObject throws JSONException when key is absent or not an object, so a
                // nested merge only works where the parent path already exists.
                putJsonValue(nextKey, nexJsonObject.get(nextKey), parentJson.getJSONObject(key));
            }
        } else {
            parentJson.put(key, value);
        }
    }

    /**
     * Opens the best-matching entry's uri through the ContentResolver and builds the Typeface from
     * that stream. An empty array or an IOException gives null, and the finally block closes the
     * stream whether or not building succeeded.
     */
    public Typeface loadTypefaceFromUri(Context callerContext, FontEntry[] entries, int style) {
        if (entries.length >= 1) {
            FontEntry bestFont = findBestFontEntry(style, entries);
            InputStream inputStream = null;
            try {
                inputStream = callerContext.getContentResolver().openInputStream(bestFont.uri);
                return createTypefaceFromStream(callerContext, inputStream);
            } catch (IOException e) {
            } finally {
                FileCipherUtils.closeQuietly(inputStream);
            }
        }
        return null;
    }

    /**
     * Typeface.createFromFile needs a file path, so the stream is first copied into a temporary
     * file. A missing temporary file, a failed copy or a RuntimeException during creation all give
     * null.
     */
    public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        File tmpFile = FileCipherUtils.createTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (FileCipherUtils.copyStreamToFile(tmpFile, inputStream)) {
                return Typeface.createFromFile(tmpFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // Runs on every exit from the try block, so no temporary font file is left behind,
            // even after a successful load.
            tmpFile.delete();
        }
    }

    /**
     * Follows the same temporary-file route as createTypefaceFromStream, but copies the raw
     * resource with the given id; path and style are not read here.
     */
    public Typeface createTypefaceFromResource(Context context, Resources resources, int id, String path, int style) {
        File tmpFile = FileCipherUtils.createTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (FileCipherUtils.copyResourceToFile(tmpFile, resources, id)) {
                return Typeface.createFromFile(tmpFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    /**
     * Target must be a JsonEncoderConfig. Its object encoders, value encoders, fallback encoder
     * and null-skipping flag decide how request is written as JSON into bw. After the value is
     * added, the JsonValueWriter is closed and its jsonWriter flushed, so the output is pushed on
     * to bw.
     */
    public final void writeRequest(EncodableValue request, BufferedWriter bw) throws IOException {
        JsonEncoderConfig config = (JsonEncoderConfig) target;
        JsonValueWriter jw = new JsonValueWriter(bw, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
        jw.add(request);
        jw.close();
        jw.jsonWriter.flush();
    }

    /**
     * A kind-5 LocationWorker serves as the FontStyleReader: its getWeight and isItalic read the
     * FontEntry fields, and pickBestMatch does the choosing.
     */
    public FontEntry findBestFontEntry(int style, FontEntry[] entries) {
        return (FontEntry) pickBestMatch(entries, style, new LocationWorker(5, this));
    }

    /**
     * Target is the kind-22 header map. Returns the value stored under the given key, or null for
     * a null or empty key without touching the map.
     */
    public final String getHeaderValue(String requestId) {
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }
        return (String) ((HashMap) target).get(requestId);
    }

    /**
     * Passes the strategy and target, cast to HttpExecutor, to a new d_2 and returns it; target
     * must hold an HttpExecutor.
     */
    public final com.huawei.location.lite.common.http.d_2 createHttpTask(RequestStrategy requestStrategy) {
        return new com.huawei.location.lite.common.http.d_2(requestStrategy, (HttpExecutor) target);
    }

    /**
     * The X-CP-Info header is stored only for a non-empty value, so an empty argument keeps any
     * value set earlier.
     */
    public final void setCpInfoHeader(String cpInfo) {
        if (!TextUtils.isEmpty(cpInfo)) {
            ((HashMap) target).put("X-CP-Info", cpInfo);
        }
    }

    /**
     * Empty values are ignored, so an existing X-Package-Name header is kept.
     */
    public final void setPackageName(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            ((HashMap) target).put("X-Package-Name", packageName);
        }
    }

    /**
     * Kind 21 sends the request through its client and wraps the reply body in a kind-24
     * LocationWorker, read with toBean. Failures surface as the client's OnFailureException or
     * OnErrorException.
     */
    public final LocationWorker execute(RequestBuilder request) {
        com.huawei.location.lite.common.http.a_2 client = (com.huawei.location.lite.common.http.a_2) target;
        return new LocationWorker(24, client.c.execute(request));
    }

    /**
     * Kind 24 holds a JSON reply body, read into the given class with Gson.
     */
    public final Object toBean(Class beanClass) {
        // Target must be the reply body string. Gson throws when the text is not valid JSON for
        // beanClass.
        return new Gson().fromJson((String) this.target, beanClass);
    }

    /**
     * Target must be a LocationWorker whose own target is a LocationManager, which is how kind 20
     * is built and what kind 29 wraps. The platform request is made while holding that worker's
     * lock, so concurrent callers do not interleave their calls on it. A null request is logged
     * and dropped. Otherwise NlpClient receives the request after the lock is released, whatever
     * happened to the platform request.
     */
    public final void requestLocation(LocationRequestInfo requestInfo) {
        if (requestInfo.request == null) {
            LocationLog.info("NLPProvider", "locationRequest is invalid");
            return;
        }
        LocationLog.info("NLPProvider", "requestLocation, LocationRequest is " + requestInfo.request.getLocationRequest().toString());
        LocationWorker locationWorker = (LocationWorker) this.target;
        RequestLocationUpdatesRequest request = requestInfo.request;
        NativeLocationListener listener = requestInfo.listener;
        synchronized (locationWorker) {
            LocationRequest locationRequest = null;
            // A null listener leaves locationRequest null, so only the error is logged and no
            // platform request is made.
            if (request != null && listener != null) {
                locationRequest = request.getLocationRequest();
            }
            if (locationRequest == null) {
                LocationLog.error("NativeNetworkProvider", "requestLocationFromNative, illegal argument");
            } else {
                String provider = "";
                int priority = locationRequest.getPriority();
                // Only the four listed priorities map to the network provider. Any other priority
                // leaves provider empty and skips the platform request, though NlpClient is still
                // called below.
                if (priority == 100 || priority == 102 || priority == 104 || priority == 300) {
                    provider = "network";
                }
                if (!TextUtils.isEmpty(provider)) {
                    long interval = Math.min(locationRequest.getInterval(), Long.MAX_VALUE);
                    float smallestDisplacement = Math.min(locationRequest.getSmallestDisplacement(), Float.MAX_VALUE);
                    // only failures of the reflective call fall back to the public API
                    boolean useApi = false;
                    try {
                        locationWorker.requestLocationByNative(listener, locationRequest, provider, interval, smallestDisplacement);
                    } catch (ClassNotFoundException e) {
                        LocationLog.error("NativeNetworkProvider", "requestLocationByNative ClassNotFoundException");
                        useApi = true;
                    } catch (IllegalAccessException e2) {
                        LocationLog.error("NativeNetworkProvider", "requestLocationByNative IllegalAccessException");
                        useApi = true;
                    } catch (InstantiationException e3) {
                        LocationLog.error("NativeNetworkProvider", "requestLocationByNative InstantiationException");
                        useApi = true;
                    } catch (NoSuchMethodException e4) {
                        LocationLog.error("NativeNetworkProvider", "requestLocationByNative NoSuchMethodException");
                        useApi = true;
                    } catch (InvocationTargetException e5) {
                        LocationLog.error("NativeNetworkProvider", "requestLocationByNative InvocationTargetException");
                        useApi = true;
                    } catch (SecurityException e6) {
                        LocationLog.error("NativeNetworkProvider", "requestLocationByNative SecurityException");
                    } catch (Exception e7) {
                        LocationLog.error("NativeNetworkProvider", "requestLocationByNative other exception");
                    }
                    if (useApi) {
                        locationWorker.requestLocationByApi(provider, interval, smallestDisplacement, listener);
                    }
                }
            }
        }
        // Runs for every request that got past the null check, after the lock has been released.
        NlpClient.getInstance().requestLocationUpdates(requestInfo.request);
    }

    /**
     * Builds an android.location.LocationRequest by reflection. createFromDeprecatedProvider sets
     * the provider, interval and displacement. Chained calls then copy the expiration time, number
     * of updates, fastest interval, provider and priority from the given request, each call
     * applied to the object the previous one returned. Missing classes or methods surface as the
     * checked reflection exceptions that requestLocation catches.
     */
    public final void requestLocationByNative(NativeLocationListener listener, LocationRequest locationRequest, String provider, long interval, float smallestDisplacement) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        LocationLog.info("NativeNetworkProvider", "requestLocationByNative begin: " + locationRequest.toString());
        Class<?> locationRequestClass = Class.forName("android.location.LocationRequest");
        Object locationRequestNative = locationRequestClass.newInstance();
        Method methodCreate = locationRequestClass.getMethod("createFromDeprecatedProvider", String.class, Long.TYPE, Float.TYPE, Boolean.TYPE);
        Method methodSetFastInterval = locationRequestClass.getMethod("setFastestInterval", Long.TYPE);
        Method methodExpireAt = locationRequestClass.getMethod("setExpireAt", Long.TYPE);
        Method methodNumUpdates = locationRequestClass.getMethod("setNumUpdates", Integer.TYPE);
        Object obj = methodCreate.invoke(locationRequestNative, provider, Long.valueOf(interval), Float.valueOf(smallestDisplacement), false);
        Object result = methodExpireAt.invoke(obj, Long.valueOf(locationRequest.getExpirationTime()));
        Object result2 = methodNumUpdates.invoke(result, Integer.valueOf(locationRequest.getNumUpdates()));
        Object result3 = locationRequestClass.getMethod("setProvider", String.class).invoke(methodSetFastInterval.invoke(result2, Long.valueOf(locationRequest.getFastestInterval())), provider);
        // The priority value is passed through unchanged as the platform quality.
        Object result4 = locationRequestClass.getMethod("setQuality", Integer.TYPE).invoke(result3, Integer.valueOf(locationRequest.getPriority()));
        // requestLocationUpdates is looked up by reflection with the LocationRequest overload.
        // Passing the main looper makes the LocationManager deliver listener callbacks on the main
        // thread.
        LocationManager.class.getMethod("requestLocationUpdates", locationRequestClass, LocationListener.class, Looper.class).invoke((LocationManager) this.target, result4, listener, Looper.getMainLooper());
    }

    /**
     * Public-API path taken when the reflective request fails. minTime and minDistance carry the
     * interval and displacement from requestLocation, and updates arrive on the main looper.
     * Exceptions are only logged, with the tag naming which kind was caught.
     */
    public final void requestLocationByApi(String provider, long minTime, float minDistance, NativeLocationListener listener) {
        LocationLog.info("NativeNetworkProvider", "requestLocationByAPI: provider: " + provider + ", minTime: " + minTime + ", minDistance: " + minDistance);
        // This default tag remains only for exceptions other than SecurityException and
        // IllegalArgumentException.
        String tag = "deratedRequest other exception";
        try {
            ((LocationManager) this.target).requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            tag = "deratedRequest SecurityException";
            LocationLog.error("LocationManagerAdapter", tag);
        } catch (IllegalArgumentException e2) {
            tag = "deratedRequest IllegalArgumentException";
            LocationLog.error("LocationManagerAdapter", tag);
        } catch (Exception e3) {
            LocationLog.error("LocationManagerAdapter", tag);
        }
    }

    /**
     * Kind 19 answers its RequestUpdatesExTaskCall at once with an empty
     * RequestLocationUpdatesResponse serialized by Gson and a success status. Every other kind
     * treats target as NlpClient. When the client's cache is not available, a kind-11 TaskRunnable
     * is queued on the shared TaskExecutor; when the cache is available, nothing happens.
     */
    @Override
    public final void runPendingRequest() {
        switch (this.kind) {
            case 19:
                ((RequestUpdatesExTaskCall) this.target).onComplete(new RouterResponse(new Gson().toJson(new RequestLocationUpdatesResponse()), new StatusInfo(0, 0, "success")));
                return;
            default:
                // Reached after fresh Wi-Fi results and from notifyScanResult; a usable cache
                // means no new request task is queued.
                if (!((NlpClient) this.target).cacheAvailable) {
                    LocationLog.info("NLPClient", "isCacheAvailable is false, do request");
                    TaskExecutor.instance.execute(new TaskRunnable(11, this));
                    return;
                }
                return;
        }
    }

    /**
     * The scan loop reports that cached scan results can stand in for a scan, so the pending
     * request runs as it does after a fresh Wi-Fi scan.
     */
    public final void notifyScanResult() {
        runPendingRequest();
    }

    /**
     * Removing a submenu first closes its whole root menu, with false passed to close. The event
     * is then forwarded to the controller's callback, if one is set.
     */
    @Override
    public final void dispatchRemoved(MenuModel item, boolean b) {
        if (item instanceof SubMenuModel) {
            item.getRootMenu().close(false);
        }
        PresenterCallback callback = ((ActionMenuController) this.target).callback;
        if (callback != null) {
            callback.dispatchRemoved(item, b);
        }
    }

    /**
     * Returns false for the controller's own top-level menu. Any other menu is cast to
     * SubMenuModel and the decision goes to the callback, with false when no callback is set. The
     * getClass calls throw NullPointerException early when the submenu's item or the target is
     * null.
     */
    @Override
    public final boolean canHandle(MenuModel item) {
        boolean z = false;
        if (item == ((ActionMenuController) this.target).menu) {
            return false;
        }
        ((SubMenuModel) item).item.getClass();
        ((ActionMenuController) this.target).getClass();
        PresenterCallback callback = ((ActionMenuController) this.target).callback;
        if (callback != null) {
            z = callback.canHandle(item);
        }
        return z;
    }

    /**
     * Finds menuItem among the shown menus and posts a HoverRunnable for it 200 ms ahead, handing
     * it the next deeper shown menu. Example: with three shown menus and menuItem at index 1, the
     * runnable gets shownMenus[1 + 1]; at index 2 it gets null. A menu that is not shown posts
     * nothing, though pending callbacks have already been cleared.
     */
    @Override
    public final void postDelayedTask(final MenuModel menuItem, final MenuItemModel dispatcher) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(null);
        int itemCount = ((CascadingPopup) this.target).shownMenus.size();
        int pos = -1;
        int i = 0;
        while (true) {
            if (i < itemCount) {
                if (menuItem != ((ShownMenu) ((CascadingPopup) this.target).shownMenus.get(i)).menu) {
                    i++;
                } else {
                    pos = i;
                    break;
                }
            } else {
                break;
            }
        }
        if (pos == -1) {
            return;
        }
        final ShownMenu fallbackItem = pos + 1 < ((CascadingPopup) this.target).shownMenus.size() ? (ShownMenu) ((CascadingPopup) this.target).shownMenus.get(pos + 1) : null;
        HoverRunnable runnable = new HoverRunnable(this, fallbackItem, dispatcher, menuItem, 0);
        // postAtTime takes an uptimeMillis timestamp. menuItem is used as the token, so
        // cancelPendingCallbacks can remove exactly this runnable later.
        long time = SystemClock.uptimeMillis() + 200;
        ((CascadingPopup) this.target).handler.postAtTime(runnable, menuItem, time);
    }

    @Override
    public final ClipData getClipData() {
        return ((ContentInfo) this.target).getClip();
    }

    /**
     * Target must be a Toolbar. The copy-on-write list is only looked at when there is no
     * presenter or its overflow menu is hidden.
     */
    @Override
    public final void onPopupDismissed(MenuModel subMenu) {
        ActionMenuController menuPresenter = ((Toolbar) this.target).a.E;
        if (menuPresenter == null || !menuPresenter.isOverflowMenuShowing()) {
            Iterator iterator = ((CopyOnWriteArrayList) ((Toolbar) this.target).R.c).iterator();
            if (iterator.hasNext()) {
                TypeChecks.requireType(iterator.next());
                // any registered menu provider ends in a NullPointerException here
                throw null;
            }
        }
        ((Toolbar) this.target).getClass();
    }

    /**
     * Never consumes the click and always returns false; the getClass call throws
     * NullPointerException if target is null.
     */
    @Override
    public final boolean onItemClicked(MenuModel parent, MenuItem menuItem) {
        ((Toolbar) this.target).getClass();
        return false;
    }

    /**
     * Target provides the TimeSource. DEFAULT gets delta 30000, HIGHEST 1000 and VERY_LOW 86400000
     * with the DEVICE_IDLE flag, and all three get maxAllowedDelay 86400000. A null clock throws
     * NullPointerException, and the build stops with IllegalStateException unless every
     * DeliveryPriority has a value, so a new enum constant also needs an entry here.
     */
    @Override
    public final Object get() {
        TimeSource clock = (TimeSource) ((InstanceProvider) this.target).get();
        SchedulerConfigBuilder builder = new SchedulerConfigBuilder(7);
        DeliveryPriority defaultPriority = DeliveryPriority.DEFAULT;
        ConfigValueBuilder defaultBuilder = new ConfigValueBuilder(10);
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultBuilder.flags = defaultFlags;
        defaultBuilder.delta = 30000L;
        defaultBuilder.maxAllowedDelay = 86400000L;
        ConfigValue defaultValue = defaultBuilder.build();
        ((Map) builder.configValues).put(defaultPriority, defaultValue);
        DeliveryPriority highestPriority = DeliveryPriority.HIGHEST;
        ConfigValueBuilder highestBuilder = new ConfigValueBuilder(10);
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestBuilder.flags = highestFlags;
        highestBuilder.delta = 1000L;
        highestBuilder.maxAllowedDelay = 86400000L;
        ConfigValue highestValue = highestBuilder.build();
        ((Map) builder.configValues).put(highestPriority, highestValue);
        DeliveryPriority veryLowPriority = DeliveryPriority.VERY_LOW;
        ConfigValueBuilder veryLowBuilder = new ConfigValueBuilder(10);
        Set veryLowFlags = Collections.emptySet();
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = veryLowFlags;
        veryLowBuilder.delta = 86400000L;
        veryLowBuilder.maxAllowedDelay = 86400000L;
        ConfigFlag[] idleFlags = {ConfigFlag.DEVICE_IDLE};
        Set idleFlagSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (idleFlagSet == null) {
            throw new NullPointerException("Null flags");
        }
        // Replaces the empty set assigned a few lines above, so VERY_LOW is the only priority
        // carrying DEVICE_IDLE.
        veryLowBuilder.flags = idleFlagSet;
        ConfigValue veryLowValue = veryLowBuilder.build();
        ((Map) builder.configValues).put(veryLowPriority, veryLowValue);
        builder.clock = clock;
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // Counts distinct keys against the enum size. With three puts, an enum of more than three
        // constants fails here.
        if (((Map) builder.configValues).keySet().size() < DeliveryPriority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        // The filled map goes to SchedulerSettings and the builder gets a fresh map, so later use
        // of builder cannot alter the returned settings.
        Map configValues = (Map) builder.configValues;
        builder.configValues = new HashMap<>();
        return new SchedulerSettings((TimeSource) builder.clock, configValues);
    }

    /**
     * Removes only callbacks posted with outsideTimeItem as the token, such as the HoverRunnable
     * that postDelayedTask queued for that menu; menuItem is not read.
     */
    @Override
    public final void cancelPendingCallbacks(MenuModel outsideTimeItem, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(outsideTimeItem);
    }

    /**
     * Each completed task counts the latch down once, whatever its result, so a waiter resumes
     * after as many completions as the latch was created with.
     */
    @Override
    public final void signalDone(TaskResult result) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Kind 18 walks a slash-separated path from the root JSON object. The part before the first
     * slash is ignored, inner parts must name objects, and the last part's value is returned as a
     * string. A trailing slash, a missing key or a non-object step returns defaultValue. Example:
     * "/client/app_id" splits into "", "client", "app_id", descends into client and returns its
     * app_id. A path with no slash splits into one part, the loop never reads a key, and
     * defaultValue comes back.
     */
    @Override
    public final String readJsonPath(String path, String defaultValue) {
        if (path.endsWith("/")) {
            return defaultValue;
        }
        String[] pathArray = path.split("/");
        try {
            JSONObject node = ((JSONObject) this.target);
            int i = 1;
            while (true) {
                if (i >= pathArray.length) {
                    break;
                } else if (i != pathArray.length - 1) {
                    node = node.getJSONObject(pathArray[i]);
                    i++;
                } else {
                    return node.get(pathArray[i]).toString();
                }
            }
        } catch (JSONException e) {
            Log.w("InputStreamReader", "JSONException when reading 'path': " + path);
        }
        return defaultValue;
    }

    /**
     * Returns the data encrypted by FileCipherUtils.encrypt with the root key's bytes. The empty
     * string stands for a missing key holder, empty data, an empty or too short key, and any
     * exception alike, and defaultData is never read.
     */
    @Override
    public final String encrypt(String data, String defaultData) {
        if (((RootKeyHolder) this.target) == null) {
            LocationLog.error("ACECipher", "rootKey is null");
            return "";
        } else if (data.isEmpty()) {
            return "";
        } else {
            try {
                String result = "";
                String key = ((RootKeyHolder) this.target).getRootKey();
                if (TextUtils.isEmpty(data)) {
                    CipherLog.error("CBC", "encrypt 1 content is null");
                } else if (TextUtils.isEmpty(key)) {
                    CipherLog.error("CBC", "encrypt 1 key is null");
                } else {
                    byte[] keyBytes = com.huawei.location.tiles.store.e_2.g(key);
                    // Keys shorter than 16 bytes, too short for a 128-bit AES key, are refused,
                    // and result stays empty.
                    if (keyBytes.length < 16) {
                        CipherLog.error("CBC", "encrypt 1 key error: 1 key length less than 16 bytes.");
                    } else {
                        result = FileCipherUtils.encrypt(data, keyBytes);
                    }
                }
                return result;
            } catch (Exception e) {
                LocationLog.error("ACECipher", "AesCbc encrypt failed");
                return "";
            }
        }
    }

    /**
     * Kind 27, with target the WifiScanTask. The scan cache is updated only when the filtered list
     * is non-empty and differs from the cached one. In that case, if a -1 message is pending, it
     * is removed, waitingForWifi is cleared and the pending request runs through the callback
     * worker's runPendingRequest. Empty, filtered-out or unchanged results leave the pending
     * message in place.
     */
    @Override
    public final void onWifiScanResults(List scanParams) {
        if (scanParams.isEmpty()) {
            LocationLog.error("WifiAndCell", "wifi scan success, scanResultList is empty");
            return;
        }
        LocationLog.info("WifiAndCell", "wifi scan success, scanResultList size is " + scanParams.size());
        WifiScanTask scanTask = (WifiScanTask) this.target;
        scanTask.getClass();
        // first holds the scan time and second the filtered list; both are stored in the cache
        // below.
        Pair filterResult = ScanTask.filterWifiResults(scanParams);
        List filterList = (List) filterResult.second;
        String tag = "WifiAndCell";
        if (filterList.size() < 1) {
            LocationLog.error(tag, "handlerWifiScanResult, filterResult is empty");
        } else if (ScanTask.isSameWifiList(filterList, WifiAndCellCache.getInstance().wifiList)) {
            LocationLog.error(tag, "The Wi-Fi scanning result is the same as that in the cache.");
        } else {
            WifiAndCellCache wifiAndCellCache = WifiAndCellCache.getInstance();
            wifiAndCellCache.getClass();
            wifiAndCellCache.wifiTime = (Long) filterResult.first;
            wifiAndCellCache.wifiList = (List) filterResult.second;
            // Removing the -1 message before running the request keeps that message from also
            // being handled later for the same wait.
            if (scanTask.handler.hasMessages(-1)) {
                scanTask.handler.removeMessages(-1);
                scanTask.waitingForWifi = false;
                ((LocationWorker) scanTask.callback).runPendingRequest();
            }
        }
    }

    /**
     * Mirrors encrypt step by step with FileCipherUtils.decrypt, including the empty-string result
     * for every failure, the 16-byte key minimum and the unused defaultData.
     */
    @Override
    public final String decrypt(String data, String defaultData) {
        if (((RootKeyHolder) this.target) == null) {
            LocationLog.error("ACECipher", "rootKey is null");
            return "";
        } else if (data.isEmpty()) {
            return "";
        } else {
            try {
                String result = "";
                String key = ((RootKeyHolder) this.target).getRootKey();
                if (TextUtils.isEmpty(data)) {
                    CipherLog.error("CBC", "decrypt 1 content is null");
                } else if (TextUtils.isEmpty(key)) {
                    CipherLog.error("CBC", "decrypt 1 key is null");
                } else {
                    byte[] keyBytes = com.huawei.location.tiles.store.e_2.g(key);
                    if (keyBytes.length < 16) {
                        CipherLog.error("CBC", "decrypt 1 key error: 1 key length less than 16 bytes.");
                    } else {
                        result = FileCipherUtils.decrypt(data, keyBytes);
                    }
                }
                return result;
            } catch (Exception e) {
                LocationLog.error("ACECipher", "AesCbc decrypt failed");
                return "";
            }
        }
    }

    /**
     * Kind 7 hands out the wrapped ContentInfo itself; getClipData, getFlags2 and getSource2 read
     * from the same object.
     */
    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    /**
     * Status updates and received codes are ignored by this class.
     */
    @Override
    public void onStatusUpdate(int statusCode) {
    }

    @Override
    public void onCodeReceived(int code) {
    }

    @Override
    public final int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * A pending -1 message is replaced by one sent at once, so whatever waits on the scan is
     * handled now rather than when the removed message was due. With nothing pending, the failure
     * is only logged.
     */
    @Override
    public final void onWifiScanFailed() {
        LocationLog.info("WifiAndCell", "wifi scan fail, code is 10000");
        if (((WifiScanTask) this.target).handler.hasMessages(-1)) {
            ((WifiScanTask) this.target).handler.removeMessages(-1);
            ((WifiScanTask) this.target).handler.sendEmptyMessage(-1);
        }
    }

    /**
     * Target must be a RequestUpdatesExTaskCall, and the response goes straight to its doExecute.
     */
    @Override
    public final void onRouterResponse(RouterResponse response) {
        ((RequestUpdatesExTaskCall) this.target).doExecute(response);
    }

    /**
     * Kind 18 prints only the hash of the JSON config text, kind 7 the wrapped ContentInfo, and
     * kind 22 the whole header map including X-Request-ID; other kinds fall back to
     * Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 7:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            case 18:
                return "InputStreamReader{config=" + ((JSONObject) this.target).toString().hashCode() + "}";
            case 22:
                return "HeadBuilder{headers=" + (HashMap) this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Gson ObjectConstructor for EnumSet fields, where target is the declared Type. It must be
     * parameterized with a concrete class: EnumSet<TimeUnit> yields an empty EnumSet of TimeUnit.
     * A raw EnumSet, or a wildcard or type-variable argument, throws JsonConstructionException.
     */
    @Override
    public final Object construct() {
        Object type = this.target;
        if (!(((Type) type) instanceof ParameterizedType)) {
            throw new JsonConstructionException("Invalid EnumSet type: " + ((Type) this.target).toString());
        }
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new JsonConstructionException("Invalid EnumSet type: " + ((Type) this.target).toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }

    /**
     * Used by the kind-5 instance that findBestFontEntry passes to pickBestMatch; obj must be a
     * FontEntry.
     */
    @Override
    public final int getWeight(Object obj) {
        return ((FontEntry) obj).weight;
    }

    @Override
    public final boolean isItalic(Object obj) {
        return ((FontEntry) obj).italic;
    }

    /**
     * Picks the closest FontFileEntry using a kind-6 MultiAdapter as style reader and builds it
     * through the static TypefaceLoader.impl from its resource. A typeface that was built is
     * cached under a uid made from resources, id, file name and style. The family is then recorded
     * in target, the ConcurrentHashMap that default kinds get. A family with no entries returns
     * null, and a null typeface skips both maps.
     */
    public Typeface createFromFontFamilyEntry(Context context, FontFamilyEntry familyEntry, Resources resources, int style) {
        MultiAdapter styleReader = new MultiAdapter(6, this);
        FontFileEntry fileEntry = (FontFileEntry) pickBestMatch(familyEntry.entries, style, styleReader);
        if (fileEntry == null) {
            return null;
        }
        LocationWorker impl = TypefaceLoader.impl;
        int resourceId = fileEntry.resourceId;
        String fileName = fileEntry.fileName;
        Typeface typeface = impl.createTypefaceFromResource(context, resources, resourceId, fileName, style);
        if (typeface != null) {
            String key = TypefaceLoader.createResourceUid(resources, resourceId, fileName, 0, style);
            TypefaceLoader.resourceCache.put(key, typeface);
        }
        long nativeInstance;
        if (typeface != null) {
            try {
                // native_instance is a private Typeface field read by reflection. If it is absent
                // or inaccessible the handle counts as 0, and the family is not recorded.
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                nativeInstance = 0L;
            } catch (IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                nativeInstance = 0L;
            }
        } else {
            nativeInstance = 0L;
        }
        // the family is remembered by the typeface's native handle
        if (nativeInstance != 0L) {
            ((ConcurrentHashMap) this.target).put(nativeInstance, familyEntry);
        }
        return typeface;
    }

    /**
     * Kind chooses the target: 15 none, 20 the system LocationManager (left null if the service is
     * of another type), 21 a default HTTP client, 22 headers with a random request id, 23 an empty
     * map of capacity 4, 25 a RootKeyHolder, and 29 a nested kind-20 worker. Any other kind gets
     * an empty ConcurrentHashMap.
     */
    public LocationWorker(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                this.target = null;
                return;
            case 20:
                Context context = ContextHolder.getContext();
                Object serviceObj = context.getSystemService(Context.LOCATION_SERVICE);
                if (serviceObj instanceof LocationManager) {
                    this.target = (LocationManager) serviceObj;
                }
                return;
            case 21:
                ContextHolder.getContext();
                initHttpClient(new HttpClientConfig());
                return;
            case 22:
                initHeaders(UUID.randomUUID().toString());
                return;
            case 23:
                this.target = new HashMap<>(4);
                return;
            case 25:
                this.target = new RootKeyHolder(6);
                return;
            case 29:
                // A worker wrapping a kind-20 worker has the shape requestLocation expects as its
                // target.
                this.target = new LocationWorker(20);
                return;
            default:
                this.target = new ConcurrentHashMap<>();
                return;
        }
    }

    /**
     * Plain pairing used by the adapters above, such as kinds 5, 19, 24 and 27. Nothing checks
     * that target fits the kind.
     */
    public LocationWorker(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Header map whose X-Request-ID is code, or a random UUID when code is null or empty.
     */
    public LocationWorker(String code) {
        this.kind = 22;
        initHeaders(code);
    }

    /**
     * Each header map starts with X-Request-ID and a JSON Content-Type, and setCpInfoHeader and
     * setPackageName add to it.
     */
    private void initHeaders(String code) {
        Map<String, String> httpHeaders = new HashMap<>(16);
        this.target = httpHeaders;
        String requestId = TextUtils.isEmpty(code) ? UUID.randomUUID().toString() : code;
        httpHeaders.put("X-Request-ID", requestId);
        httpHeaders.put("Content-Type", "application/json");
    }

    /**
     * Kind 28 chooses the scan task from getGeoPositionType. 0 builds a WifiScanTask with Wi-Fi
     * and cell scanning on, callbacks bound to the task and a handler on its own thread. 1 builds
     * ModeScanTask with mode 1, and 2 with mode 0. Any other value stores a kind-23
     * FallbackAdapter instead of a scan task.
     */
    public LocationWorker(LocationWorker locationWorker) {
        this.kind = 28;
        int value = getGeoPositionType();
        ScanTask scanTask;
        if (value == 0) {
            WifiScanTask api = new WifiScanTask(locationWorker);
            scanTask = api;
            api.wifiEnabled = true;
            api.waitingForWifi = true;
            api.cellEnabled = true;
            // This kind-27 worker routes onWifiScanResults and onWifiScanFailed back to the same
            // task.
            api.wifiCallback = new LocationWorker(27, scanTask);
            api.cellCallback = new CellScanCallback(1, scanTask);
            api.wifiRecord = new WifiRecord();
            api.cellRecord = new CellRecord(20);
            // A dedicated HandlerThread gives the task's handler its own looper, keeping scan
            // messages off the caller's thread.
            HandlerThread mHandlerThread = new HandlerThread("FullSDK-onlineLocation-scan");
            mHandlerThread.start();
            api.handler = new LocationHandler(scanTask, mHandlerThread.getLooper(), 9);
        } else if (value == 1) {
            scanTask = new ModeScanTask(locationWorker, 1);
        } else if (value != 2) {
            this.target = new FallbackAdapter(23, null);
            return;
        } else {
            scanTask = new ModeScanTask(locationWorker, 0);
        }
        this.target = scanTask;
    }

    /**
     * Kind 18 parses the stream as JSON. A null stream, read failure or invalid JSON leaves an
     * empty object, and the last two are logged. It then finds the appInfos entry whose
     * package_name equals clientPackageName. A missing appInfos, no match, or a JSONException
     * partway stops quietly, keeping whatever was merged so far.
     */
    public LocationWorker(InputStream inputStream, String clientPackageName) {
        this.kind = 18;
        JSONObject untielJsonObject = null;
        if (inputStream != null) {
            String errorTip = "JSONException when reading the 'Config' from InputStream.";
            try {
                untielJsonObject = new JSONObject(StreamUtils.readToString(inputStream));
            } catch (IOException e) {
                errorTip = "IOException when reading the 'Config' from InputStream.";
            } catch (JSONException e) {
            }
            if (untielJsonObject == null) {
                Log.e("InputStreamReader", errorTip);
            }
        }
        if (untielJsonObject == null) {
            untielJsonObject = new JSONObject();
        }
        this.target = untielJsonObject;
        try {
            JSONArray appIDs = ((JSONObject) this.target).getJSONArray("appInfos");
            int i = 0;
            JSONObject matchedAppInfo = null;
            while (true) {
                if (i >= appIDs.length()) {
                    break;
                }
                JSONObject appInfo = appIDs.getJSONObject(i);
                if (appInfo.getString("package_name").equals(clientPackageName)) {
                    matchedAppInfo = appInfo;
                    break;
                }
                i++;
            }
            if (matchedAppInfo == null) {
                return;
            }
            String versionString = readJsonPath("/configuration_version", "");
            BigDecimal version = new BigDecimal("0.0");
            try {
                // Going through a double makes "2", "2.0" and "2.00" all compare equal to 2.0,
                // since compareTo ignores scale. An unparsable string keeps 0.0, and nothing is
                // merged.
                version = BigDecimal.valueOf(Double.parseDouble(versionString));
            } catch (NumberFormatException ignored) {
            }
            // Version exactly 2.0 copies only the entry's app_id into client.app_id. Version 3.0
            // or higher, for example 3.5, merges every key except package_name into the root.
            if (version.compareTo(new BigDecimal("2.0")) == 0) {
                ((JSONObject) this.target).getJSONObject("client").put("app_id", matchedAppInfo.getString("app_id"));
            } else if (version.compareTo(new BigDecimal("3.0")) >= 0) {
                Iterator<String> iterator = matchedAppInfo.keys();
                while (iterator.hasNext()) {
                    String key2 = iterator.next();
                    if (!"package_name".equals(key2)) {
                        putJsonValue(key2, matchedAppInfo.get(key2), (JSONObject) this.target);
                    }
                }
            }
        } catch (JSONException e2) {
        }
    }

    public LocationWorker(HttpClientConfig builder) {
        this.kind = 21;
        initHttpClient(builder);
    }

    // builds the shared HTTP client from the given options
    private void initHttpClient(HttpClientConfig builder) {
        com.huawei.location.lite.common.http.a_2 client = new com.huawei.location.lite.common.http.a_2();
        // Interceptors are added only when retry is on: first a RequestInterceptor, then a mode-0
        // ResponseInterceptor if decryption is on, and a RequestInterceptor(0) if encryption is
        // on. They are appended to the list taken from the config itself, not a copy. With retry
        // off, the encrypt and decrypt flags have no effect.
        boolean isOpenRetry = builder.openRetry;
        boolean isOpenEncrypt = builder.openEncrypt;
        boolean isOpenDecrypt = builder.openDecrypt;
        ArrayList interceptors = builder.interceptors;
        client.a = interceptors;
        if (interceptors == null) {
            client.a = new ArrayList(8);
        }
        this.target = client;
        if (isOpenRetry) {
            ArrayList interceptors2 = client.a;
            interceptors2.add(new RequestInterceptor());
            if (isOpenDecrypt) {
                ResponseInterceptor responseInterceptor = new ResponseInterceptor();
                responseInterceptor.mode = 0;
                interceptors2.add(responseInterceptor);
            }
            if (isOpenEncrypt) {
                interceptors2.add(new RequestInterceptor(0));
            }
        }
        LocationLog.init();
        ClientBuilder clientBuilder = new ClientBuilder();
        // The static SharedConnectionPool must already exist. Otherwise NullPointerException is
        // thrown after target already holds the partly built client.
        SharedConnectionPool connectionPool = com.huawei.location.lite.common.http.a_2.d;
        if (connectionPool != null) {
            clientBuilder.connectionPool = connectionPool;
            clientBuilder.retryOnConnectionFailure = false;
            // The list is HTTP/2 then HTTP/1.1. It contains 1.1, no prior-knowledge, no 1.0 and no
            // null, so every check below passes, and only the SPDY removal and the assignment take
            // effect.
            List<ProtocolVersion> defaultProtocols = Collections.unmodifiableList(Arrays.asList(ProtocolVersion.HTTP_2, ProtocolVersion.HTTP_1_1));
            List<ProtocolVersion> mutableProtocols = new ArrayList<>(defaultProtocols);
            if (!mutableProtocols.contains(ProtocolVersion.H2_PRIOR_KNOWLEDGE) && !mutableProtocols.contains(ProtocolVersion.HTTP_1_1)) {
                throw new IllegalArgumentException("protocols must contain h2_prior_knowledge or http/1.1: " + mutableProtocols);
            } else if (mutableProtocols.contains(ProtocolVersion.H2_PRIOR_KNOWLEDGE) && mutableProtocols.size() > 1) {
                throw new IllegalArgumentException("protocols containing h2_prior_knowledge cannot use other protocols: " + mutableProtocols);
            } else if (mutableProtocols.contains(ProtocolVersion.HTTP_1_0)) {
                throw new IllegalArgumentException("protocols must not contain http/1.0: " + mutableProtocols);
            } else if (!mutableProtocols.contains(null)) {
                mutableProtocols.remove(ProtocolVersion.SPDY_3);
                clientBuilder.protocols = Collections.unmodifiableList(mutableProtocols);
                // The same 10000 ms value is used for the read, write and connect timeouts.
                long connectTimeout = 10000;
                TimeUnit unit = TimeUnit.MILLISECONDS;
                clientBuilder.readTimeout = Durations.checkDuration("timeout", connectTimeout, unit);
                clientBuilder.writeTimeout = Durations.checkDuration("timeout", connectTimeout, unit);
                clientBuilder.connectTimeout = Durations.checkDuration("timeout", connectTimeout, unit);
                client.c = new HttpClientImpl(clientBuilder);
                return;
            } else {
                throw new IllegalArgumentException("protocols must not contain null");
            }
        } else {
            throw new NullPointerException("connectionPool == null");
        }
    }

    /**
     * Kind 10 requires a non-null view and wraps it in a TextViewHelper.
     */
    public LocationWorker(TextView view) {
        this.kind = 10;
        Requirements.requireNonNull(view, "textView cannot be null");
        this.target = new TextViewHelper(view);
    }

    /**
     * Kind 7: getClass makes a null info throw NullPointerException before anything is stored.
     */
    public LocationWorker(ContentInfo info) {
        this.kind = 7;
        info.getClass();
        this.target = (ContentInfo) info;
    }
}
