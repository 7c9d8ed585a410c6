// Stand-in for a renamed internal of Huawei's location SDK (cipher for stored ephemeris): the cipher is not rebuilt, so nothing is produced.
package crypto;

public class DataCipher {
    public String encrypt(String data, String keyAlias) {
        return "";
    }
}
