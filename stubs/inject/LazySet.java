// Stand-in for a renamed Firebase components internal (a set filled from providers): only the members this app's folded library code calls.
package inject;

import java.util.Set;

public class LazySet {
    public Set values;
    public Set pending;
}
