// Stand-in for a renamed Firebase components internal (a provider installed later): only the members this app's folded library code calls.
package inject;

import concurrent.ProviderHandler;

public class DeferredProvider {
    public static final ValueProvider NOT_PROVIDED = () -> null;

    public volatile ValueProvider delegate = NOT_PROVIDED;
    public ProviderHandler handler;
}
