// Stand-in for a renamed internal of Huawei's location SDK (tile store city-admin data, read from JSON by Gson, and small text helpers): only the members this app's folded library code calls.
package com.huawei.location.tiles.store;

public class e_2 {
    // Reads hex text as bytes; text of odd length or with a non-hex character gives an empty array.
    public static byte[] g(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /** A builder that starts with the given text. */
    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }
}
