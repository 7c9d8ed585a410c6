// Stand-in for a renamed internal of Huawei's location SDK (activity-transition callback): used only as a type by the folded library code.
package app.activity;

public interface TransitionCallback {
}
