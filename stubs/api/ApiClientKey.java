// Stand-in for a renamed Google Play services API client key: used only as a type by this app's folded library code.
package api;

public class ApiClientKey {
}
