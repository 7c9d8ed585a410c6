// Stand-in for a renamed path holder of Huawei's location SDK (SDM files): only the members this app's folded library code calls.
package paths;

public final class SdmPaths {
    /** Path of the SDM file; empty until the SDK sets it. */
    public static String filePath = "";

    private SdmPaths() {
    }
}
