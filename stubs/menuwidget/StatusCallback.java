// Stand-in for a renamed internal of AndroidX appcompat menus (status callback): only the members this app's folded library code calls.
package menuwidget;

public interface StatusCallback {
    void onStatusUpdate(int statusCode);

    void onCodeReceived(int code);
}
