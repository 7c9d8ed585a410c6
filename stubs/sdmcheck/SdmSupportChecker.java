// Stand-in for a renamed internal of Huawei's location SDK (SDM device check): the SDM engine is not rebuilt, so no device supports it.
package sdmcheck;

public final class SdmSupportChecker {
    private SdmSupportChecker() {
    }

    public static boolean isSupported() {
        return false;
    }
}
