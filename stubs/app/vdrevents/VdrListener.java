// Stand-in for a renamed internal of Huawei's location SDK (VDR events): used only as a type by the folded library code.
package app.vdrevents;

public interface VdrListener {
}
