// Stand-in for a renamed key-store exception of Huawei's credential SDK: only the members this app's folded library code calls.
package exceptions;

public class KeyStoreOperationException extends Exception {
    public KeyStoreOperationException(String message) {
        super(message);
    }
}
