// Stand-in for Play services' CloudMessage (Google's AAR is on no class path here): only the members this app's folded library code calls.
package com.google.android.gms.cloudmessaging;

import android.content.Intent;

public class CloudMessage {
    public Intent a;
}
