// Stand-in for a renamed key-store type of Huawei's credential SDK: only the values this app's folded library code names.
package keystore;

public enum KeyStoreType {
    ANDROID_KEYSTORE, HUAWEI_KEYSTORE
}
