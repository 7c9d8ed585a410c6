// Stand-in for a renamed AndroidX appcompat internal (TextView helper): only the members this app's folded library code calls.
package textview;

import android.widget.TextView;

public class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
