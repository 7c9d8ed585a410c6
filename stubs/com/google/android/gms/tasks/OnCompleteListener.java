// Stand-in for Play services' OnCompleteListener (Google's AAR is on no class path here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
