// Stand-in for a renamed library context binding: only the members this app's folded library code calls.
package binding;

import android.content.Context;

public class ContextBinding {
    public final Context context;
    public final BindingConfig config;

    public ContextBinding(Context context, BindingConfig config) {
        this.context = context;
        this.config = config;
    }
}
