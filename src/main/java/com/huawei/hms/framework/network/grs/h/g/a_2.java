/*
 * Supplies the TLS pieces for these connections: one shared hostname verifier, and an SSL socket
 * factory pinned to a BKS key store that is read from the app's assets. Any failure while loading
 * the store or setting up TLS is rethrown as an AssertionError.
 */
package com.huawei.hms.framework.network.grs.h.g;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import secure.BksKeyStore;
import secure.PinnedSocketFactory;
import verifier.GrsHostnameVerifier;

public class a_2 {
    /**
     * Created once when the class loads; a() hands this same instance to every caller.
     */
    private static final HostnameVerifier a = new GrsHostnameVerifier();

    public static HostnameVerifier a() {
        return a;
    }

    public static SSLSocketFactory a(final Context context) {
        try {
            // The asset name is the prefix GrsApp returns from getBrand("/") followed by
            // grs_sp.bks.
            String bks = GrsApp.getInstance().getBrand("/") + "grs_sp.bks";

            InputStream inputStream = context.getAssets().open(bks);

            BksKeyStore store = new BksKeyStore(inputStream);
            return new PinnedSocketFactory(store);

        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new AssertionError(e);
        }
    }
}
