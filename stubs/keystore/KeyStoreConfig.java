// Stand-in for a renamed key-store access of Huawei's credential SDK: only the members this app's folded library code calls; it holds no keys.
package keystore;

import java.security.cert.Certificate;

import errors.KeyStoreException;

public class KeyStoreConfig {
    public final KeyStoreType type;

    public KeyStoreConfig(KeyStoreType type) {
        this.type = type;
    }

    public boolean containsAlias(String alias) throws KeyStoreException {
        return false;
    }

    public void generateKeyPair(PermissionRequest request) throws KeyStoreException {
    }

    public Certificate[] getCertificateChain(String alias) throws KeyStoreException {
        return new Certificate[0];
    }
}
