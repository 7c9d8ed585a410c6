// Stand-in for a renamed library provider interface; the same provider as inject.ValueProvider, under another name.
package provider;

import inject.ValueProvider;

public interface InstanceProvider extends ValueProvider {
}
