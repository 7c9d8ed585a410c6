// Stand-in for a renamed internal of Huawei's location SDK (root key holder): the SDK's key material is not rebuilt, so no root key is held.
package keys;

public class RootKeyHolder {
    public final int kind;

    public RootKeyHolder(int kind) {
        this.kind = kind;
    }

    public String getRootKey() {
        return null;
    }
}
