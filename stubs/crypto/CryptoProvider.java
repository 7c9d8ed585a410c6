// Stand-in for a renamed crypto provider of Huawei's credential SDK: used only as a type by this app's folded library code.
package crypto;

public interface CryptoProvider {
}
