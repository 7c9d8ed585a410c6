// Stand-in for a renamed AGC resource decrypter interface of Huawei's SDK: only the members this app's folded library code calls.
package security;

public interface ResourceDecrypter {
    String decrypt(String key, String defaultValue);
}
