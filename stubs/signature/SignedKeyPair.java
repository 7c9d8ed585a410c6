// Stand-in for a renamed signer of Huawei's credential SDK: only the members this app's folded library code calls; it holds no key and signs nothing.
package signature;

import errors.KeyStoreException;

public class SignedKeyPair {
    public String data;

    public SignedKeyPair getSignHandler() {
        return this;
    }

    public SignedKeyPair from(String data) {
        this.data = data;
        return this;
    }

    public byte[] sign() throws KeyStoreException {
        return new byte[0];
    }
}
