// Stand-in for a renamed cipher-algorithm enum of Huawei's credential SDK: only the members this app's folded library code calls.
package algorithm;

import java.util.HashMap;
import java.util.Map;

public enum CipherAlgorithm {
    AES_GCM, AES_CBC, AES_CTR;

    /** Each algorithm under its own name. */
    public static final Map<String, CipherAlgorithm> BY_NAME = new HashMap<>();

    static {
        for (CipherAlgorithm algorithm : values()) {
            BY_NAME.put(algorithm.name(), algorithm);
        }
    }
}
