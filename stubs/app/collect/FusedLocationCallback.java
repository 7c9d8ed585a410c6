// Stand-in for a renamed Play services location internal (the fused-location callback binder interface): a marker type.
package app.collect;

public interface FusedLocationCallback {
}
