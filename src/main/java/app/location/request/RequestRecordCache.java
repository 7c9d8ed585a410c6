/*
 * Process-wide cache of location-update requests keyed by their uuid, with a field for the last
 * known location. getInstance builds it lazily with double-checked locking on a shared lock array.
 * The volatile instance field makes the fully built cache visible to other threads.
 */
package app.location.request;

import android.location.Location;
import android.text.TextUtils;

import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

import d2.c_2;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestRecordCache {
    public static volatile RequestRecordCache instance;
    public static final byte[] lock = new byte[0];
    public Location lastLocation;
    public ConcurrentHashMap requests;

    public static RequestRecordCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    RequestRecordCache requestRecordCache = new RequestRecordCache();
                    requestRecordCache.requests = new ConcurrentHashMap(11);
                    instance = requestRecordCache;
                }
            }
        }
        return instance;
    }

    public final void addRequest(LocationRequestHolder locationRequestHolder) {
        // Holders without a listener are not cached, and a repeated uuid replaces the earlier
        // holder.
        if (locationRequestHolder.listener != null) {
            this.requests.put(locationRequestHolder.request.getUuid(), locationRequestHolder);
            c_2.e("RequestRecordCache", "add requestCache end, uuid is " + locationRequestHolder.request.getUuid() + "," + this.requests.size());
        }
    }

    public final boolean hasRequest(String uuid) {
        // Null or empty uuids return false before the map lookup, since ConcurrentHashMap throws
        // on null keys.
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        return this.requests.containsKey(uuid);
    }
}
