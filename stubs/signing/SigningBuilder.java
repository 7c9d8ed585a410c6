// Stand-in for a renamed signer builder of Huawei's credential SDK: only the members this app's folded library code calls.
package signing;

import errors.KeyStoreException;
import keystore.KeyStoreType;
import signature.SignatureAlgorithm;
import signature.SignedKeyPair;

public class SigningBuilder {
    public final KeyStoreType keyStoreType;
    public SignatureAlgorithm algorithm;
    public String alias;

    public SigningBuilder(KeyStoreType keyStoreType, int kind) {
        this.keyStoreType = keyStoreType;
    }

    public SigningBuilder withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public SignedKeyPair build() throws KeyStoreException {
        return new SignedKeyPair();
    }
}
