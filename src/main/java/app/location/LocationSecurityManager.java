/*
 * Routes encryption and decryption to a cipher chosen by the public type field, which the
 * no-argument constructor sets to 3. Each encrypt or decrypt call builds a fresh cipher through
 * selectCipher. When no cipher matches, the input is returned unchanged after an error log.
 */
package app.location;

import android.os.Build;

import com.huawei.location.lite.common.security.OpensslSm4Security;

import keycipher.KeyStoreCipher;
import logging.LogUtil;
import simple.SimpleLocationCipher;

public final class LocationSecurityManager implements LocationCipher {
    /**
     * Read on every call, so encrypt and decrypt use the same cipher only if type is not changed
     * between them.
     */
    public int type;

    public LocationSecurityManager() {
        super();
        this.type = 3;
    }

    /**
     * Builds a new cipher on every call; nothing is cached. Types outside 1 to 4 give null.
     */
    public final LocationCipher selectCipher() {
        LocationCipher cipher;
        int selected = this.type;
        if (selected != 1) {
            if (selected != 2) {
                if (selected != 3) {
                    if (selected != 4) {
                        return null;
                    }
                    return new LocationWorker(25);
                }
                // Below API 23, type 3 uses the same LocationWorker as type 4.
                cipher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new KeyStoreCipher(23, null) : new LocationWorker(25);
                return cipher;
            }
            return new OpensslSm4Security();
        }
        cipher = new SimpleLocationCipher(23);
        return cipher;
    }

    @Override
    public final String encrypt(String content, String publicKeyString) {
        LocationCipher cipher = this.selectCipher();
        if (cipher == null) {
            LogUtil.error("LocationSecurityManager", "locationCipher is null");
            // With type 0 or 5, for example, the text comes back as given, and only the log
            // records that no cipher ran.
            return content;
        }
        return cipher.encrypt(content, publicKeyString);
    }

    @Override
    public final String decrypt(String encodedString, String privateKeyString) {
        LocationCipher cipher = this.selectCipher();
        if (cipher == null) {
            LogUtil.error("LocationSecurityManager", "locationCipher is null");
            return encodedString;
        }
        return cipher.decrypt(encodedString, privateKeyString);
    }

    /**
     * type stays 0 here, which selectCipher maps to null.
     */
    public LocationSecurityManager(int ignored) {
    }
}
