// Stand-in for a renamed key-store exception of Huawei's credential SDK: only the members this app's folded library code calls.
package errors;

public class KeyStoreException extends Exception {
    public KeyStoreException(String message) {
        super(message);
    }
}
