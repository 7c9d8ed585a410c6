// Stand-in for a renamed exception of Huawei's credential SDK: only the members this app's folded library code calls.
package crypto;

public class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }
}
