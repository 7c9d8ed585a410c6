// Stand-in for a renamed internal of Huawei's UCS credential SDK (credential loading from its server, which can't be had here): loads nothing.
package app.tasks;

import android.content.Context;

import app.session.CredentialSession;

import java.util.HashMap;

public final class ResultLoader {
    public static final Object LOCK = new Object();
    public static final HashMap PENDING_REQUESTS = new HashMap();

    public static LoadResult load(String name, Context context, CredentialSession session, int timeout) {
        return null;
    }
}
