// Stand-in for a renamed AGC decrypter of Huawei's SDK: only the members this app's folded library code calls; it decodes nothing.
package decrypt;

import android.content.Context;

import security.DecryptSource;

public class FlexibleDecrypt implements DecryptSource {
    public int mode;
    public Decryptor decryptor;
    public Context context;
    public String path;

    public FlexibleDecrypt(Context context, String path, int mode) {
        this.context = context;
        this.path = path;
        this.mode = mode;
    }

    /** This stand-in has no key material: every value falls back to its default. */
    public Decryptor createDecryptor() {
        return (key, defaultValue) -> defaultValue;
    }

    public interface Decryptor {
        String decryptOrDefault(String key, String defaultValue);
    }
}
