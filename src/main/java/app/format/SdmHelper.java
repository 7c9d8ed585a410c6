/*
 * Bundles many helpers into one class. The int kind, set by whichever constructor runs, chooses
 * the role, and the two untyped slots primary and secondary hold that role's state. Roles include
 * a per-version availability cache, a caching resource decrypter, location-task executors, an
 * emoji-aware EditText helper, a hex decode table, gradient color stops, an installation record
 * persisted as JSON, and a location-settings dialog. Each method casts primary and secondary to
 * the types its own role expects. On an instance built for another role it fails at the first cast
 * or dereference.
 */
package app.format;

import tasks.GoogleTask;
import tasks.TaskCompleteListener;
import tasks.TaskContinuation;
import tasks.TaskSource;

import core.CoreApp;

import common.DispatchRunnable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import app.location.LocationHandler;

import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.LocationSettingsStates;
import com.huawei.location.sdm.Sdm;

import config.BufferReader;

import logging.LogUtil;

import credentials.CredentialCallbacks;

import listeners.HuaweiOnSuccessListener;

import binding.BindingConfig;
import binding.ContextBinding;

import helpers.PendingIntentHelper;

import app.credential.ResolutionRunnable;

import inject.ValueProvider;

import provider.InstanceProvider;

import security.DecryptSource;
import security.ResourceDecrypter;

import decrypt.FlexibleDecrypt;

import keys.KeyNames;

import availability.AvailabilityChecker;
import availability.ServiceAvailability;

import client.ApiClient;

import paths.SdmPaths;

import messaging.DirectExecutor;
import messaging.MessengerClient;
import messaging.MessengerContinuation;

import executor.ExecutorHolder;
import executor.NamedThreadFactory;

import installations.PersistedEntry;
import installations.RegistrationStatus;

import sdmapi.SdmListener;

import resources.StyleableAttrs;

import emoji.EmojiTextHelper;

import emojisupport.EmojiSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import builder.EntryBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import scope.ScopeEntry;
import scope.ScopeHost;

/**
 * The five interfaces are each served by the method that matches one role. An instance only
 * behaves correctly through the interface that matches the constructor used to build it.
 */
public final class SdmHelper implements ValueProvider, TaskContinuation, TaskCompleteListener, ResourceDecrypter, HuaweiOnSuccessListener {

    /**
     * Chosen by the constructor. It is read only by toString and stopSdm, which switch on it.
     * Every other method relies on how primary and secondary were filled.
     */
    public int kind;
    public Object primary;
    public Object secondary;

    /**
     * Availability-cache role, used by resolveCode. Results are cached by minimum version, with -1
     * as the "not cached" marker, and secondary is the shared checker.
     */
    public SdmHelper() {
        ServiceAvailability availability = ServiceAvailability.INSTANCE;
        kind = 12;
        primary = new SparseIntArray();
        secondary = availability;
    }

    public SdmHelper(int type) {
        kind = type;
        switch (kind) {
            case 18: {
                TimeUnit unit;
                // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue once 10
                // threads are busy. The pool does not grow toward 100, and executeTask submits
                // here.
                primary = new ThreadPoolExecutor(10, 100, 60L, unit = TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Location-Task", 1));
                ((ThreadPoolExecutor) primary).allowCoreThreadTimeOut(true);
                // Delayed tasks get their own 10-thread scheduler. Its keep-alive and core timeout
                // are set to 60 seconds like the main pool, so both pools release idle threads.
                secondary = new ScheduledThreadPoolExecutor(10, new NamedThreadFactory("Loc-Task-Delay", 1));
                ((ScheduledThreadPoolExecutor) secondary).setKeepAliveTime(60L, unit);
                ((ScheduledThreadPoolExecutor) secondary).allowCoreThreadTimeOut(true);
                return;
            }
            case 16: {
                primary = null;
                secondary = null;
                // The Sdm object is only created on API 24 and above. stopSdm checks the same
                // level and also handles secondary being null.
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    secondary = new Sdm();
                    return;
                }
                return;
            }
            case 7: {
                secondary = new HashMap();
                return;
            }
            // Builds a 128-entry decode table for hexToBytes. Every slot starts at -1, so a
            // character that is not in the alphabet yields a negative value and is rejected.
            case 22: {
                primary = new byte[]{};
                secondary = new byte[128];
                // Reverse lookup table: unknown characters map to -1.
                int i = 0;
                while (true) {
                    byte[] table = (byte[]) secondary;
                    if (i >= table.length)
                        break;
                    table[i] = -1;
                    i++;
                }
                // Each alphabet byte is mapped to its own index, so decoding a character returns
                // its position in the alphabet.
                int j = 0;
                while (true) {
                    byte[] alphabet = (byte[]) primary;
                    if (j >= alphabet.length)
                        break;
                    ((byte[]) secondary)[alphabet[j]] = (byte) j;
                    j++;
                }
                // Upper-case 'A'..'F' decode like lower-case 'a'..'f'.
                byte[] decodeTable = (byte[]) secondary;
                decodeTable[65] = decodeTable[97];
                decodeTable[66] = decodeTable[98];
                decodeTable[67] = decodeTable[99];
                decodeTable[68] = decodeTable[100];
                decodeTable[69] = decodeTable[101];
                decodeTable[70] = decodeTable[102];
                return;
            }
        }
    }

    /**
     * Decrypt role. primary caches plaintext by key, and secondary supplies the source used on a
     * cache miss.
     */
    public SdmHelper(Context context, String prefs) {
        kind = 15;
        primary = new ConcurrentHashMap<String, String>();
        secondary = new BufferReader(context, prefs);
    }

    public SdmHelper(int type, Object value) {
        kind = type;
        secondary = value;
    }

    /**
     * Only kind is set, so both slots stay null. The JsonMath argument is not read.
     */
    public SdmHelper(int type, JsonMath math) {
        kind = type;
    }

    public SdmHelper(Object first, Object second, int type) {
        kind = type;
        primary = first;
        secondary = second;
    }

    public SdmHelper(ScopeHost host, ScopeEntry entry) {
        kind = 10;
        secondary = host;
        primary = entry;
    }

    /**
     * List role, used by addEntry and the kind-11 branch of toString. The wrapped object's class
     * name becomes the prefix of the text.
     */
    public SdmHelper(Object sdmWrapper) {
        kind = 11;
        PendingIntentHelper.checkNotNull(sdmWrapper);
        secondary = sdmWrapper;
        primary = new ArrayList();
    }

    public SdmHelper(Object second, int type, Object first) {
        kind = type;
        secondary = second;
        primary = first;
    }

    /**
     * Builds the same pair of executors as kind 18. The callbacks argument is not stored.
     */
    public SdmHelper(CredentialCallbacks callbacks) {
        this(18);
    }

    /**
     * Emoji EditText role. wrapKeyListener, wrapInputConnection and applyAttributes all reach the
     * EmojiSupport behind the helper in secondary.
     */
    public SdmHelper(EditText editText) {
        kind = 1;
        primary = editText;
        secondary = new EmojiTextHelper(editText);
    }

    /**
     * Parallel color and stop arrays of the same length. positions must have at least as many
     * elements as colors, and a null element fails when it is unboxed.
     */
    public SdmHelper(ArrayList colors, ArrayList positions) {
        kind = 2;
        int size = colors.size();
        primary = new int[size];
        secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) primary)[i] = (Integer) colors.get(i);
            ((float[]) secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Two colors get stops at 0 and 1, so the change spans the whole range.
     */
    public SdmHelper(int startColor, int endColor) {
        kind = 2;
        primary = new int[]{startColor, endColor};
        secondary = new float[]{0.0F, 1.0F};
    }

    /**
     * Three colors get stops at 0, 0.5 and 1, which places the center color exactly at the
     * midpoint.
     */
    public SdmHelper(int startColor, int centerColor, int endColor) {
        kind = 2;
        primary = new int[]{startColor, centerColor, endColor};
        secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    @Override
    public String toString() {
        switch (kind) {
            case 15:
                return "SecurityResourcesReader{mKey=" + ", encrypt=" + true + '}';
            case 11:
                // Example: if secondary is a Foo and primary holds "a=1" and "b=2", this produces
                // "Foo{a=1, b=2}". An empty list gives "Foo{}".
                StringBuilder sb = new StringBuilder(100);
                sb.append(
                        secondary.getClass()
                                .getSimpleName());
                sb.append('{');
                int len = ((List) primary).size();
                for (int i = 0; i < len; i++) {
                    sb.append(
                            (String)
                                    ((List) primary)
                                            .get(i));
                    // A separator goes only between elements, so no comma trails the last element.
                    if (i < len - 1) sb.append(", ");
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public void addEntry(Object value, String name) {
        // Example: addEntry(3, "x") appends "x=3". This only works on the kind-11 list role.
        String entry = name + "=" + value;
        ((List) primary).add(entry);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object get() {
        // Both providers are resolved on every call, so each get() builds a new ContextBinding.
        Object obj1 = ((InstanceProvider) primary).get();
        Object obj2 = ((InstanceProvider) secondary).get();
        obj1 = new ContextBinding((Context) obj1, (BindingConfig) obj2);
        return obj1;
    }

    @Override
    public String decrypt(String key, String defaultValue) {
        String tmp;
        // A cache hit returns at once, without touching the source or its decryptor.
        String cached = (String) ((Map) primary).get(key);
        if (cached != null) {
            return cached;
        } else {
            DecryptSource source = (DecryptSource) ((BufferReader) secondary).source;
            switch (((FlexibleDecrypt) source).mode) {
                case 0: {
                    FlexibleDecrypt flexible = (FlexibleDecrypt) source;
                    // The decryptor is created lazily on first use and then kept on the shared
                    // source.
                    if (flexible.decryptor == null) {
                        flexible.decryptor = flexible.createDecryptor();
                    }
                    Context context = flexible.context;
                    String path = flexible.path;
                    String resolvedKey = KeyNames.resolve(context, path, "", key);
                    tmp = flexible.decryptor.decryptOrDefault(resolvedKey, defaultValue);
                    break;
                }
                default: {
                    FlexibleDecrypt flexible = (FlexibleDecrypt) source;
                    Context context = flexible.context;
                    String path = flexible.path;
                    if (flexible.decryptor == null) {
                        flexible.decryptor = flexible.createDecryptor();
                    }
                    // If creation fails in a non-zero mode, a mode-0 decryptor for the same
                    // context and path is used instead. The key is still resolved with the plugin
                    // prefix below.
                    if (flexible.decryptor == null) {
                        Log.w("AGC_FlexibleDecrypt", "decrypt Flexible Decrypt error, use old instead");
                        flexible.decryptor = (new FlexibleDecrypt(context, path, 0)).createDecryptor();
                    }

                    tmp = KeyNames.resolve(context, path, "agc_plugin_", key);
                    tmp = flexible.decryptor.decryptOrDefault(tmp, defaultValue);
                }
            }

            // Only non-null results are cached. A null result returns the caller's default and is
            // looked up again on the next call.
            if (tmp == null) {
                return defaultValue;
            } else {
                ((Map) primary).put(key, tmp);
                return tmp;
            }
        }
    }

    // Results are cached per minimum version; any larger cached version that is available (0) counts as available.
    public int resolveCode(Context context, ApiClient client) {
        // Example: if the cache holds {5:0} and the minimum version is 3, the scan finds key 5
        // above 3 with value 0, returns 0 and caches {3:0}. If there is no such key, the checker
        // decides and its result is cached.
        PendingIntentHelper.checkNotNull(context);
        PendingIntentHelper.checkNotNull(client);
        int i = client.getMinApkVersion();
        int j = ((SparseIntArray) primary).get(i, -1);
        if (j != -1)
            return j;
        j = 0;
        int k = 0;
        while (true) {
            if (k >= ((SparseIntArray) primary).size()) {
                // The loop ran to the end without a match, so -1 marks that the checker must be
                // asked.
                j = -1;
                break;
            }
            int key = ((SparseIntArray) primary).keyAt(k);
            if (key > i && ((SparseIntArray) primary).get(key) == 0)
                break;
            k++;
        }
        if (j == -1)
            j = ((AvailabilityChecker) secondary).check(context, i);
        ((SparseIntArray) primary).put(i, j);
        return j;
    }

    /**
     * The map entry for the source in primary is removed when the task completes, whatever its
     * outcome.
     */
    @Override
    public void removeTask(GoogleTask task) {
        ((Map) ((ResolutionRunnable) secondary).requests).remove((TaskSource) primary);
    }

    @Override
    public Object redirectMessengerTask(GoogleTask task) {
        MessengerClient messenger = (MessengerClient) primary;
        Bundle bundle = (Bundle) secondary;
        // The stored bundle is resent only when the first task succeeded and its result carries
        // the messenger key. In every other case the original task is returned unchanged.
        if (task.isSuccessful()) {
            Bundle bundle1 = (Bundle) task.getResult();
            if ((bundle1 != null) && (bundle1.containsKey("google.messenger"))) {
                task = messenger.send(bundle);
                // The resend is chained on a direct executor, so the continuation runs on the
                // thread that completes the send.
                return task.continueWithTask(
                        DirectExecutor.INSTANCE,
                        MessengerContinuation.INSTANCE);
            }
        }
        return task;
    }

    public static boolean isSdmFileExist() {
        File file = new File(SdmPaths.filePath);
        LogUtil.info(
                "SdmFileManager", "the file isFileExist is " + file.exists());
        return file.exists();
    }

    public KeyListener wrapKeyListener(KeyListener keyListener) {
        Object result = keyListener;
        // Number-only listeners are returned as they are. All other listeners are wrapped by the
        // emoji support.
        if (!(keyListener instanceof NumberKeyListener)) {
            result = ((EmojiSupport) ((EmojiTextHelper) secondary).impl).getKeyListener(keyListener);
        }

        return (KeyListener) result;
    }

    public InputConnection wrapInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiTextHelper helper = (EmojiTextHelper) secondary;
        Object result;
        // A null connection stays null and is not passed to the emoji support.
        if (inputConnection == null) {
            result = null;
        } else {
            result = ((EmojiSupport) helper.impl).onCreateInputConnection(inputConnection, editorInfo);
        }
        return (InputConnection) result;
    }

    public void executeTask(Runnable runnable) {
        try {
            ((ThreadPoolExecutor) primary).execute(runnable);
            return;
        } catch (Throwable e) {
            LogUtil.error("ExecutorUtil", "ExecutorUtil fatal error");
        }
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = ((EditText) primary).getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.TEXT_VIEW, defStyleAttr, 0);
        boolean enabled = true;
        try {
            // The attribute at index 14 enables the emoji support when it is absent. The recycle
            // in finally returns the TypedArray even if reading it throws.
            if (typedArray.hasValue(14))
                enabled = typedArray.getBoolean(14, true);
        } finally {
            typedArray.recycle();
        }
        ((EmojiSupport) ((EmojiTextHelper) secondary).impl).setEnabled(enabled);
    }

    public void saveInstallation(PersistedEntry installationEntry) {
        try {
            JSONObject json = new JSONObject();
            json.put("", installationEntry.installationId);
            // Status is stored as an ordinal and read back with RegistrationStatus.values().
            // Reordering that enum would change how stored files are read.
            json.put("Status", installationEntry.status.ordinal());
            json.put("AuthToken", installationEntry.authToken);
            json.put("RefreshToken", installationEntry.refreshToken);
            json.put("TokenCreationEpochInSecs", installationEntry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installationEntry.expiresInSecs);
            json.put("FisError", installationEntry.fisError);
            CoreApp app = (CoreApp) secondary;
            app.checkNotDeleted();
            // The JSON is written to a temp file in the same directory and then renamed over the
            // target, so the file is not left half-written.
            File tmpFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            FileOutputStream outputStream = new FileOutputStream(tmpFile);
            try {
                outputStream.write(json.toString().getBytes("UTF-8"));
            } finally {
                outputStream.close();
            }
            if (!tmpFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    public void stopSdm() {
        switch (kind) {
            case 0: {
                // Kind 0 does no work itself. It passes itself to a dispatch runnable on the
                // shared executor.
                ExecutorHolder.instance.executeTask(new DispatchRunnable(11, this));
                return;
            }
            default: {
                SdmListener listener = (SdmListener) primary;
                String message;
                // A null listener in primary means nothing was started, so only "no need stop" is
                // logged.
                if (listener != null) {
                    if (android.os.Build.VERSION.SDK_INT < 24) {
                        LogUtil.warn("SdmWrapper", "");
                        return;
                    }
                    Object sdmObj = secondary;
                    if (sdmObj == null) {
                        LogUtil.warn("SdmWrapper", "");
                        return;
                    }
                    Sdm sdm = (Sdm) sdmObj;
                    if (sdm.c != null) {
                        Thread sdmThread = sdm.g;
                        // A message is posted only when both sdm fields are set and the thread is
                        // still running.
                        if ((sdmThread != null) && (sdmThread.isAlive())) {
                            int handlerType = LocationHandler.TYPE_DEFAULT;
                            sdm.c.obtainMessage(2, listener).sendToTarget();
                        }
                    }
                    // quitSafely finishes messages already queued before the thread stops.
                    // Clearing f_3 and primary makes a second call take the "no need stop" path.
                    sdm.f_3.quitSafely();
                    sdm.f_3 = null;
                    primary = null;
                    message = "sdm stop success";
                } else {
                    message = "no need stop";
                }
                LogUtil.info("SdmWrapper", message);
                return;
            }
        }
    }

    public byte[] hexToBytes(int length) throws IOException {
        // Length must be in 0..64 and even. Example: a length of 6 gives 3 bytes, and each pair of
        // characters becomes one byte as high nibble shifted left by 4 OR low nibble.
        if (length < 0 || 64 - length < 0)
            throw new IndexOutOfBoundsException("invalid offset and/or length specified");
        if ((length & 0x1) != 0)
            throw new IOException("a hexadecimal encoding must have an even number of characters");
        int byteCount = length >>> 1;
        byte[] bytes = new byte[byteCount];
        int pos = 0;
        for (int m = 0; m < byteCount; m++) {
            int next = pos + 1;
            int value = ((byte[]) secondary)["".charAt(pos)] << 4;
            pos = next + 1;
            value |= ((byte[]) secondary)["".charAt(next)];
            // A -1 table entry makes the combined value negative, which flags a character with no
            // mapping.
            if (value < 0)
                throw new IOException("invalid characters encountered in Hex string");
            bytes[m] = ((byte) value);
        }
        return bytes;
    }

    public PersistedEntry readInstallation() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The file is read in 16 KiB chunks until end of stream, then parsed as a whole.
        byte[] chunk = new byte[16384];
        JSONObject json;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(getInstallationFile()))
            {
                while (true) {
                    int read = fileInputStream.read(chunk, 0, chunk.length);
                    if (read < 0)
                        break;
                    buffer.write(chunk, 0, read);
                }
                json = new JSONObject(buffer.toString());
            }
        } catch (IOException | JSONException exception) {
            // A missing, unreadable or malformed file becomes an empty object. The fields then
            // fall back to null strings, status 0 and zero times.
            json = new JSONObject();
        }
        String installationId = json.optString("", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreation = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int defaultValue = PersistedEntry.DEFAULT_VALUE;
        EntryBuilder builder = new EntryBuilder(4);
        builder.tokenCreationEpochInSecs = 0L;
        builder.setStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.installationId = installationId;
        // This overwrites the earlier status. A stored ordinal outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        builder.setStatus(RegistrationStatus.values()[status]);
        builder.authToken = authToken;
        builder.refreshToken = refreshToken;
        builder.tokenCreationEpochInSecs = tokenCreation;
        builder.expiresInSecs = expiresIn;
        builder.fisError = fisError;
        return builder.build();
    }

    public File getInstallationFile() {
        // The file is created lazily with double-checked locking. The second null check stops two
        // threads from both building the file.
        if (primary == null) {
            synchronized (this) {
                if (primary == null) {
                    ((CoreApp) secondary).checkNotDeleted();
                    primary =
                            new File(
                                    ((CoreApp) secondary)
                                            .context
                                            .getFilesDir(),
                                    "PersistedInstallation."
                                            + ((CoreApp) secondary).getPersistenceKey()
                                            + ".json");
                }
            }
        }
        return (File) primary;
    }

    @Override
    public void onSuccess(Object paramObject) {
        // primary must be an Activity. The dialog reports whether each location source is present
        // and in use.
        LocationSettingsStates states = ((LocationSettingsResponse) paramObject).getLocationSettingsStates();
        Activity activity = (Activity) primary;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Service GPS Huawei");
        builder.setMessage(
                "Service GPS Huawei : Disponible"
                        + "\n"
                        + "\t\tLocalisation :"
                        + "\n"
                        + "\t\t\t\t\t\t"
                        + (states.isLocationPresent() ? "Présent et " + (states.isLocationUsable() ? "utilisé" : "non utilisé") : "Non présent")
                        + ""
                        + (states.isGpsPresent() ? "Présent et " + (states.isGpsUsable() ? "utilisé" : "non utilisé") : "Non présent")
                        + ""
                        + (states.isBlePresent() ? "Présent et " + (states.isBleUsable() ? "utilisé" : "non utilisé") : "Non présent")
                        + "\n"
                        + "\t\tLocalisation résau :"
                        + "\n"
                        + "\t\t\t\t\t\t"
                        + (states.isNetworkLocationPresent() ? "Présent et " + (states.isNetworkLocationUsable() ? "utilisé" : "non utilisé") : "Non présent")
                        + ""
                        + (states.isHMSLocationPresent() ? "Présent et " + (states.isHMSLocationUsable() ? "utilisé" : "non utilisé") : "Non présent")
        );
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        // The dialog can only be closed with the OK button, whose null listener simply dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
