// Stand-in for a renamed internal of Huawei's location SDK (VDR settings): used only as a type by the folded library code.
package app.vdrconfig;

public class VdrConfig {
}
