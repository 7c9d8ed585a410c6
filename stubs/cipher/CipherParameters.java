// Stand-in for a renamed cipher parameter set of Huawei's credential SDK: only the members this app's folded library code calls.
package cipher;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import algorithm.CipherAlgorithm;
import keystore.KeyStoreType;

public class CipherParameters {
    public final KeyStoreType keyStoreType;
    public final CipherAlgorithm algorithm;
    public final Key key;
    public final AlgorithmParameterSpec parameterSpec;

    public CipherParameters(KeyStoreType keyStoreType, CipherAlgorithm algorithm, Key key, AlgorithmParameterSpec parameterSpec) {
        this.keyStoreType = keyStoreType;
        this.algorithm = algorithm;
        this.key = key;
        this.parameterSpec = parameterSpec;
    }
}
