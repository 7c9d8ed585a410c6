// Stand-in for AndroidX appcompat's AppCompatTextView (Google's AAR is on no class path here): a platform TextView, with the constructor this app's own TextViewWithContextMenuInfo calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context, AttributeSet attrs) {
        // Only the platform TextView handles attrs here, so AndroidX's tinting and auto-size
        // attributes are ignored.
        super(context, attrs);
    }
}
