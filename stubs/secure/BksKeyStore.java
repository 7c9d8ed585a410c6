// Stand-in for a renamed internal of Huawei's GRS library (trust store read from a BKS asset): only the members this app's folded library code calls.
package secure;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class BksKeyStore {
    public final KeyStore keyStore;

    /**
     * Reads the BKS store from the stream and closes it. The store is read without a password, so
     * its integrity is not checked; it only holds the certificates to trust.
     */
    public BksKeyStore(InputStream inputStream) throws IOException, NoSuchAlgorithmException {
        try (InputStream in = inputStream) {
            keyStore = KeyStore.getInstance("BKS");
            keyStore.load(in, null);
        } catch (KeyStoreException | CertificateException e) {
            throw new IOException(e);
        }
    }
}
