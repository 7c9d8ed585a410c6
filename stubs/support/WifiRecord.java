// Stand-in for a renamed internal of Huawei's location SDK (Wi-Fi scan record): only the members this app's folded library code calls.
package support;

public class WifiRecord {
}
