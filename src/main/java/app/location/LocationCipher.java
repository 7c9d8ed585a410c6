/*
 * Declares paired string encryption and decryption operations over content and a key.
 */
package app.location;

public interface LocationCipher {
    String encrypt(String content, String key);

    String decrypt(String content, String key);
}
