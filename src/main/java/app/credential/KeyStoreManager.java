/*
 * Manages a root key pair under a fixed alias, ECDSA signing and certificate lookup, all through
 * one static KeyStoreConfig. updateKeyStore must run first to pick ANDROID_KEYSTORE or
 * HUAWEI_KEYSTORE from a provider name; the instance methods read cachedKeyStore and throw
 * NullPointerException while it is still null. Each KeyStoreException is logged with its message
 * and rethrown as KeyStoreOperationException carrying that message.
 */
package app.credential;

import android.text.TextUtils;

import com.huawei.wisesecurity.ucs.credential.entity.UcsKeyStoreProvider;

import keystore.KeyStoreConfig;
import keystore.KeyStoreType;
import keystore.PermissionRequest;
import signature.SignatureAlgorithm;
import signature.SignedKeyPair;
import signing.SigningBuilder;
import errors.KeyStoreException;
import logging.Logger;
import exceptions.KeyStoreOperationException;

import java.security.cert.Certificate;

public final class KeyStoreManager {

    /**
     * Shared by all callers and replaced only when the requested type differs, so repeated updates
     * with the same provider name keep the existing config.
     */
    public static KeyStoreConfig cachedKeyStore;
    /**
     * Serializes signData only; ensureRootKey, getRootCertificateChain and updateKeyStore do not
     * take it.
     */
    public static final Object lock = new Object();
    public static final KeyStoreManager INSTANCE = new KeyStoreManager();

    /**
     * Any provider name other than exactly AndroidKeyStore, including a null name, selects
     * HUAWEI_KEYSTORE. The method is not synchronized, so concurrent calls may each build a
     * config.
     */
    public static void updateKeyStore(UcsKeyStoreProvider ucsKeyStoreProvider) {
        KeyStoreType keyStoreType = TextUtils.equals(ucsKeyStoreProvider.getName(), "AndroidKeyStore")
                ? KeyStoreType.ANDROID_KEYSTORE
                : KeyStoreType.HUAWEI_KEYSTORE;

        // The constructor argument repeats the same name test, so the new config's type always
        // equals keyStoreType.
        if (cachedKeyStore == null || cachedKeyStore.type != keyStoreType) {
            cachedKeyStore = new KeyStoreConfig(TextUtils.equals(
                    ucsKeyStoreProvider.getName(), "AndroidKeyStore")
                    ? KeyStoreType.ANDROID_KEYSTORE
                    : KeyStoreType.HUAWEI_KEYSTORE);
        }
    }

    /**
     * Repeatable: the key pair is generated only when the root alias is absent, so a later call
     * just logs that the alias exists and returns.
     */
    public void ensureRootKey() throws KeyStoreOperationException {
        boolean containsAlias = false;
        try {
            containsAlias = cachedKeyStore.containsAlias("ucs_ec_alias_rootKey");
        } catch (KeyStoreException e) {
            Logger.error("KeyStoreManager", "containsAlias failed, " + e.getMessage());
            throw new KeyStoreOperationException("containsAlias failed , exception " + e.getMessage());
        }
        if (containsAlias) {
            Logger.info("KeyStoreManager", "the alias exists");
            return;
        }

        try {
            PermissionRequest request = new PermissionRequest("ucs_ec_alias_rootKey",
                    256, 2,true);
            cachedKeyStore.generateKeyPair(request);
        } catch (KeyStoreException e) {
            Logger.error("KeyStoreManager", "generateKeyPair failed, " + e.getMessage());
            throw new KeyStoreOperationException("generateKeyPair failed , exception " + e.getMessage());
        }
    }

    /**
     * Builds a fresh ECDSA signing builder on each call, using the cached keystore's type and the
     * key stored under kid, not the root alias.
     */
    public byte[] signData(String kid, String inputData) throws KeyStoreOperationException {
        byte[] bytes;
        synchronized (lock) {
            try {
                SigningBuilder builder = new SigningBuilder((KeyStoreType) cachedKeyStore.type, 0);
                builder.algorithm = SignatureAlgorithm.ECDSA;
                builder.withAlias(kid);
                SignedKeyPair keyPair = (SignedKeyPair) builder.build();
                bytes = keyPair.getSignHandler().from(inputData).sign();
            } catch (KeyStoreException e) {
                Logger.error("KeyStoreManager", "doSign failed, " + e.getMessage());
                throw new KeyStoreOperationException("doSign failed , exception " + e.getMessage());
            }
        }
        return bytes;
    }

    /**
     * Reads the same fixed alias that ensureRootKey creates, returning the chain exactly as the
     * keystore gives it.
     */
    public Certificate[] getRootCertificateChain() throws KeyStoreOperationException {
        Certificate[] certificates;
        try {
            certificates = cachedKeyStore.getCertificateChain("ucs_ec_alias_rootKey");
        } catch (KeyStoreException e) {
            Logger.error("KeyStoreManager", "getCertificateChain failed, " + e.getMessage());
            throw new KeyStoreOperationException("getCertificateChain failed , exception " + e.getMessage());
        }
        return certificates;
    }
}
