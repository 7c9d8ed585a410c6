/*
 * A multi-purpose holder with four untyped slots (primary, context, items, extra) whose meaning is
 * fixed by the kind that the constructor picks. Each method casts the slots for one role. Kind 1
 * adapts compat action-mode callbacks to a platform ActionMode.Callback and reuses the wrappers it
 * builds. Kind 7 gathers an algorithm, key, parameter spec and keystore type into
 * CipherParameters. Kind 9 splits a JWS string, and kind 3 indexes emoji metadata. Methods assume
 * their own kind's slot layout, so on another kind their casts can fail.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayDeque;
import java.util.ArrayList;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;
import actionmode.ModeCallback;
import algorithm.CipherAlgorithm;
import app.api.ApiException2;
import cipher.CipherParameters;
import collection.KeyValueMap;
import com.huawei.location.tiles.store.b_2;
import com.huawei.location.tiles.store.e_2;
import common.ExceptionMessages;
import crypto.CryptoException;
import emoji.EmojiEntry;
import emoji.EmojiNode;
import app.format.SdmHelper;
import keystore.KeyStoreType;
import menu.MenuImpl;
import menu.MenuItemWrapper;
import menu.MenuWrapper;
import menuitem.CompatMenuItem;
import app.metadata.EmojiMetadata;
import metadata.FlatTable;
import pool.ObjectPool;
import solver.Variable;
import app.util.NetUtils;

public final class ComponentHolder implements ModeCallback {
    public static ComponentHolder instance;

    /**
     * Set once per constructor and never changed; it chooses the slot layout in the int
     * constructor and the text returned by toString.
     */
    public final int kind;
    public Object primary;
    public Object context;
    public Object items;
    public Object extra;

    /**
     * Synchronized so concurrent first calls create a single instance. Kind 0 leaves context and
     * items null, which lets the permission checks cache their results there.
     */
    public static synchronized ComponentHolder getInstance() {
        if (instance == null) {
            instance = new ComponentHolder(0);
        }
        return instance;
    }

    @Override
    public final boolean onActionItemClicked(CompatActionMode actionMode, MenuItem menuItem) {
        // The mode goes through wrapActionMode's cache, so every callback for one compat mode sees
        // the same wrapper, while each click gets a new menu item wrapper.
        return ((ActionMode.Callback) this.primary).onActionItemClicked(this.wrapActionMode(actionMode), new MenuItemWrapper((Context) this.context, (CompatMenuItem) menuItem));
    }

    @Override
    public final boolean onCreateActionMode(CompatActionMode actionMode, MenuImpl menu) {
        return ((ActionMode.Callback) this.primary).onCreateActionMode(this.wrapActionMode(actionMode), this.getMenuWrapper(menu));
    }

    @Override
    public final boolean onPrepareActionMode(CompatActionMode actionMode, MenuImpl menu) {
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(this.wrapActionMode(actionMode), this.getMenuWrapper(menu));
    }

    @Override
    public final void onDestroyActionMode(CompatActionMode actionMode) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(this.wrapActionMode(actionMode));
    }

    @Override
    public final String toString() {
        // Only kind 10 is described, reading array lengths from all four slots; every other kind
        // falls back to Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 10: {
                return "StreamMap with " + "indices of " + ((int[]) this.primary).length + " folders, " + "offsets of " + ((long[]) this.context).length + " packed streams, " + "first files of " + ((int[]) this.items).length + " folders and " + "folder indices for " + ((int[]) this.extra).length + " files";
            }
        }
    }

    public final CipherParameters buildCipherParameters() throws CryptoException {
        Key key = (Key) this.context;
        AlgorithmParameterSpec parameterSpec;
        // The key must be in context and the spec in items, so initParameterSpec or a direct
        // assignment has to run first; the spec is only read once the key is non-null.
        if (key == null || (parameterSpec = (AlgorithmParameterSpec) this.items) == null) {
            throw new CryptoException("key | parameterSpec cannot be null");
        }
        return new CipherParameters((KeyStoreType) this.extra, (CipherAlgorithm) this.primary, key, parameterSpec);
    }

    public final void initParameterSpec(byte[] iv) throws CryptoException {
        // GCM gets a 128-bit authentication tag length, while CBC and CTR take the bytes as a
        // plain IV; any other algorithm is rejected.
        switch ((CipherAlgorithm) this.primary) {
            case AES_GCM:
                this.items = new GCMParameterSpec(128, ExceptionMessages.copyBytes(iv));
                return;
            case AES_CBC:
            case AES_CTR:
                this.items = new IvParameterSpec(ExceptionMessages.copyBytes(iv));
                return;
            default:
                throw new CryptoException("unsupported cipher alg");
        }
    }

    /**
     * An identity search over the cached wrappers that skips null entries; a miss appends a new
     * wrapper, so a later call for the same mode returns it.
     */
    public final ActionModeWrapper wrapActionMode(CompatActionMode actionModeImpl) {
        int size = ((ArrayList) this.items).size();
        for (int i = 0; i < size; ++i) {
            ActionModeWrapper actionModeWrapper = (ActionModeWrapper) ((ArrayList) this.items).get(i);
            if (actionModeWrapper == null || actionModeWrapper.wrapped != actionModeImpl) continue;
            return actionModeWrapper;
        }
        ActionModeWrapper actionModeWrapper = new ActionModeWrapper((Context) this.context, actionModeImpl);
        ((ArrayList) this.items).add(actionModeWrapper);
        return actionModeWrapper;
    }

    public final boolean hasNetworkStatePermission(Context context) {
        if (this.items == null) {
            // The result is cached in items on the first call, so later calls ignore their
            // context argument.
            this.items = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
        }
        if (!((Boolean) this.items).booleanValue()) {
            Log.isLoggable("FirebaseMessaging", Log.DEBUG);
        }
        return (Boolean) this.items;
    }

    /**
     * Same caching pattern as the network check, but for WAKE_LOCK and stored in context; the
     * first context passed decides every later result.
     */
    public final boolean hasWakeLockPermission(Context context) {
        if (this.context == null) {
            this.context = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
        }
        if (!((Boolean) this.context).booleanValue()) {
            Log.isLoggable("FirebaseMessaging", Log.DEBUG);
        }
        return (Boolean) this.context;
    }

    /**
     * One wrapper per MenuImpl is cached in the extra map, so create and prepare callbacks for the
     * same menu receive the same Menu object.
     */
    public final Menu getMenuWrapper(MenuImpl menuImpl) {
        Menu wrapper = (Menu)((KeyValueMap) this.extra).getOrDefault(menuImpl, null);
        if (wrapper == null) {
            wrapper = new MenuWrapper((Context) this.context, menuImpl);
            ((KeyValueMap) this.extra).put(menuImpl, wrapper);
        }
        return wrapper;
    }

	/**
	 * Kinds other than 2, 5 and 7 take the default layout, including kinds whose own constructors
	 * fill the slots differently. Kind 7 leaves the key and spec null until set.
	 */
	public ComponentHolder(int kind) {
		this.kind = kind;
		switch (this.kind) {
		default:
			this.primary = null;
			this.context = null;
			this.items = null;
			this.extra = new ArrayDeque();
			break;
		case 2:
			this.primary = new ObjectPool(256, 1);
			this.context = new ObjectPool(256, 1);
			this.items = new ObjectPool(256, 1);
			this.extra = new Variable[32];
			break;
		case 5:
			this.context = null;
			this.items = new ArrayList();
			this.extra = null;
			this.primary = "";
			break;
		case 7:
			this.primary = CipherAlgorithm.BY_NAME.get("AES");
			this.extra = KeyStoreType.ANDROID_KEYSTORE;
		}
	}

	/**
	 * Leaves every slot null whatever the kind; the second argument is never read.
	 */
	public ComponentHolder(int kind, int ignored) {
		this.kind = kind;
	}

	/**
	 * Matches kind 7 from the int constructor, but with a keystore type chosen by the caller.
	 */
	public ComponentHolder(KeyStoreType keystore) {
		this.kind = 7;
		this.primary = CipherAlgorithm.BY_NAME.get("AES");
		this.extra = keystore;
	}

	public ComponentHolder(String jws) throws ApiException2 {
		this.kind = 9;
		if (TextUtils.isEmpty(jws)) {
			throw new ApiException2(1012L, "ComponentJws is empty.");
		}
		// Splits on literal dots into header, payload and signature. Too few parts gives an index
		// exception; the first two blocks rewrap it as a RuntimeException with code 1012, but the
		// last block catches only ApiException2.
		String[] parts = jws.split("\\.");
		try {
			JSONObject header = new JSONObject(new String(NetUtils.base64Decode(8, parts[0]), StandardCharsets.UTF_8));
			JSONArray certificates = header.optJSONArray("x5c");
			// optString yields an empty string for a missing entry. An absent x5c array makes
			// certificates null, and the resulting NullPointerException is rewrapped below.
			String[] chain = new String[]{certificates.optString(0), certificates.optString(1)};
			SdmHelper headerInfo = new SdmHelper(20, null);
			this.context = headerInfo;
			headerInfo.secondary = header.getString("alg");
			((SdmHelper) this.context).primary = chain;
		}
		catch (RuntimeException | JSONException e) {
			throw new ApiException2(1012L, e_2.b("Fail to convert jws string to header, ").append(e.getMessage()).toString());
		}
		try {
			JSONObject payload = new JSONObject(new String(NetUtils.base64Decode(8, parts[1]), StandardCharsets.UTF_8));
			b_2 componentInfo = new b_2();
			this.items = componentInfo;
			componentInfo.b = payload.getString("component");
			((b_2) this.items).a = payload.getInt("version");
		}
		catch (RuntimeException | JSONException e) {
			throw new ApiException2(1012L, e_2.b("Fail to convert jws string to payload, ").append(e.getMessage()).toString());
		}
		try {
			this.extra = NetUtils.base64Decode(8, parts[2]);
			// Keeps the signed input, i.e. everything before the last dot: "h.p.s" becomes "h.p".
			this.primary = jws.substring(0, jws.lastIndexOf("."));
			return;
		}
		catch (ApiException2 apiException) {
			throw new ApiException2(1012L, e_2.b("Fail to convert jws string to Content, ").append(apiException.getMessage()).toString());
		}
	}

	public ComponentHolder(Typeface typeface, EmojiMetadata metadataList) {
		this.kind = 3;
		this.extra = typeface;
		this.primary = metadataList;
		this.items = new EmojiNode(1024);
		EmojiMetadata table = (EmojiMetadata) this.primary;
		// length of the vector referenced by field 6 of the metadata table
		int offset = table.fieldOffset(6);
		int index = 0;
		// The entry count sizes a char array at two UTF-16 units per entry, so every codepoint has
		// room for a surrogate pair.
		int count = offset != 0 ? table.buffer.getInt(table.buffer.getInt(offset + table.position) + offset + table.position) : 0;
		this.context = new char[count * 2];
		offset = table.fieldOffset(6);
		count = offset != 0 ? table.buffer.getInt(table.buffer.getInt(offset + table.position) + offset + table.position) : 0;
		while (index < count) {
			EmojiEntry entry = new EmojiEntry(this, index);
			FlatTable item = entry.getItem();
			offset = item.fieldOffset(4);
			// Entry i writes its codepoint at chars 2i and 2i+1; for example, entry 3 fills 6 and
			// 7. A BMP codepoint uses only the first unit and leaves the second zero.
			Character.toChars(offset != 0 ? item.buffer.getInt(offset + item.position) : 0, (char[])this.context, index * 2);
			boolean hasCodepoints = entry.getCodepointsLength() > 0;
			// A single entry without codepoints aborts the whole construction.
			if (!hasCodepoints) {
				throw new IllegalArgumentException("invalid metadata codepoint length");
			}
			((EmojiNode)this.items).put(entry, 0, entry.getCodepointsLength() - 1);
			++index;
		}
	}

	/**
	 * Kind 1: items collects ActionModeWrappers and extra maps each MenuImpl to its Menu wrapper,
	 * both built lazily by the methods above.
	 */
	public ComponentHolder(Context context, ActionMode.Callback callback) {
		this.kind = 1;
		this.context = context;
		this.primary = callback;
		this.items = new ArrayList();
		this.extra = new KeyValueMap();
	}
}
