// Stand-in for a renamed internal of Google's datatransport scheduler (clock): only the members this app's folded library code calls.
package time;

public interface TimeSource {
}
