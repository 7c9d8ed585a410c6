// Stand-in for a renamed unchecked Gson exception (object construction failed): only the members this app's folded library code calls.
package json;

public class JsonConstructionException extends RuntimeException {
    public JsonConstructionException(String message) {
        super(message);
    }
}
