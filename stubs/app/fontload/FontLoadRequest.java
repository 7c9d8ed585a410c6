// Stand-in for a renamed AndroidX core internal (a font request): only the members this app's folded library code calls.
package app.fontload;

public class FontLoadRequest {
    public Object callback;
}
