// Stand-in for a renamed library callback type: used only as a type by this app's folded library code.
package credentials;

public class CredentialCallbacks {
}
