// Stand-in for a renamed AndroidX core interface (ContentInfoCompat's compat view of a ContentInfo): only the members this app's folded library code calls.
package support;

import android.content.ClipData;
import android.view.ContentInfo;

public interface WrappedContentInfo {
    ClipData getClipData();

    int getFlags2();

    int getSource2();

    ContentInfo getContentInfo();
}
