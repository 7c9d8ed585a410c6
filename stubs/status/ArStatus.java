// Stand-in for a renamed internal of Huawei's location SDK (one smoothed condition of the SDM support check): only the members this app's folded library code calls.
package status;

public class ArStatus {
}
