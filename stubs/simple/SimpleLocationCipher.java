// Stand-in for a renamed internal of Huawei's location SDK (simple cipher, not rebuilt): it returns the empty result the sibling ciphers give on failure.
package simple;

import app.location.LocationCipher;

public class SimpleLocationCipher implements LocationCipher {
    public final int kind;

    public SimpleLocationCipher(int kind) {
        this.kind = kind;
    }

    @Override
    public String encrypt(String content, String key) {
        return "";
    }

    @Override
    public String decrypt(String content, String key) {
        return "";
    }
}
