// Stand-in for a renamed Play services location internal (a callback with no arguments): only the members this app's folded library code calls.
package app.location;

public interface CallbackListener {
    void onCallback();
}
