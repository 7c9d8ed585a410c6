/*
 * Requests a credential by packing the issuer's client, context, crypto provider and network
 * capability into a ComponentHolder, wrapping that in a CredentialSession and calling its obtain
 * method. The configProvider field is cast to ConfigProvider, so it must hold one or
 * requestCredential throws ClassCastException. After every attempt, successful or not,
 * keyStoreName is set from the session's keyStoreType, so callers can read it even after an
 * exception.
 */
package app.credential;

import android.content.Context;

import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.outer.NetworkCapability;

import app.core.ComponentHolder;
import app.collect.ConfigProvider;
import crypto.CryptoProvider;
import session.CredentialSession;
import app.api.ApiException2;

public final class CredentialIssuer {
    public Context context;
    public CredentialConfig configProvider;
    public CredentialClient credentialClient;
    public NetworkCapability networkCapability;
    public CryptoProvider cryptoProvider;

    public String keyAlias;
    public String keyStoreName;

    public Credential requestCredential(int type, String kid, String sessionKid) throws ApiException2 {
        Credential result = null;

        ComponentHolder aggregator = new ComponentHolder(8, 0);
        aggregator.primary = credentialClient;
        aggregator.context = context;
        aggregator.extra = cryptoProvider;
        aggregator.items = networkCapability;

        CredentialSession session = new CredentialSession(aggregator);

        try {
            // The session is passed both as the receiver and as the last argument; any exception
            // from obtain reaches the caller only after the finally block has set keyStoreName.
            result = session.obtain(type,
                    ((ConfigProvider) configProvider).provide(),
                    keyAlias,
                    kid,
                    sessionKid,
                    session);
        } finally {
            // Record which key store backed the request, even when it failed.
            String ksType;
            // Maps 0 to Kid, 1 to AndroidKS, 2 to AndroidKS_EC and 3 to Huks_EC; any other value
            // gives an empty name. The default sits between cases, but Java matches by value, so
            // its position changes nothing.
            switch (session.keyStoreType) {
                case 1:
                    ksType = "AndroidKS";
                    break;
                case 0:
                    ksType = "Kid";
                    break;
                default:
                    ksType = "";
                    break;
                case 2:
                    ksType = "AndroidKS_EC";
                    break;
                case 3:
                    ksType = "Huks_EC";
                    break;
            }
            keyStoreName = ksType;
        }
        // Null here only when obtain itself returned null, since a thrown exception skips this
        // line.
        return result;
    }
}
