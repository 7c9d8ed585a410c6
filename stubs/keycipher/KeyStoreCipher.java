// Stand-in for a renamed internal of Huawei's location SDK (Android-keystore cipher, not rebuilt): it returns the empty result the sibling ciphers give on failure.
package keycipher;

import app.location.LocationCipher;

public class KeyStoreCipher implements LocationCipher {
    public final int kind;
    public final Object owner;

    public KeyStoreCipher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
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
