// Stand-in for a renamed signature-algorithm enum of Huawei's credential SDK: only the values this app's folded library code names.
package signature;

public enum SignatureAlgorithm {
    ECDSA
}
