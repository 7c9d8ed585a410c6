// Stand-in for a renamed AndroidX appcompat internal (a themed context wrapper): used only as a type by the folded library code.
package theme;

import android.view.ContextThemeWrapper;

public class ThemedContext extends ContextThemeWrapper {
}
