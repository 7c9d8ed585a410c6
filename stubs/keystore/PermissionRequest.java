// Stand-in for a renamed key-generation request of Huawei's credential SDK: only the members this app's folded library code calls.
package keystore;

public class PermissionRequest {
    public final String alias;
    public final int keySize;
    public final int purpose;
    public final boolean requireAuthentication;

    public PermissionRequest(String alias, int keySize, int purpose, boolean requireAuthentication) {
        this.alias = alias;
        this.keySize = keySize;
        this.purpose = purpose;
        this.requireAuthentication = requireAuthentication;
    }
}
