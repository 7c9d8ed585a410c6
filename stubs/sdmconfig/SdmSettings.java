// Stand-in for a renamed internal of Huawei's location SDK (SDM engine settings): only the members this app's folded library code calls.
package sdmconfig;

public class SdmSettings {
    public static final SdmSettings settings = new SdmSettings();
}
