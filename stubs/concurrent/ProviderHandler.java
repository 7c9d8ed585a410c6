// Stand-in for a renamed Firebase components internal (a deferred provider's handler): told of the provider once it is installed.
package concurrent;

import inject.ValueProvider;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
