/*
 * Exposes one static, final, raw-typed ConcurrentHashMap shared across the process.
 */
package app.credential;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheHolder {

    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
