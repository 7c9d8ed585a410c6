// Stand-in for a renamed internal of Google's datatransport scheduler (event priority; exactly these three, which LocationWorker configures): only the members this app's folded library code calls.
package transport;

public enum DeliveryPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
