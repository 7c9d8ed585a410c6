// Stand-in for a renamed registry of Huawei's credential SDK: only the members this app's folded library code calls.
package callbacks;

public final class CredentialCallbacks {
    private CredentialCallbacks() {
    }

    public static void register(Object service) {
    }
}
