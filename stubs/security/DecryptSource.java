// Stand-in for a renamed AGC decrypt source of Huawei's SDK: used only as a type by this app's folded library code.
package security;

public interface DecryptSource {
}
