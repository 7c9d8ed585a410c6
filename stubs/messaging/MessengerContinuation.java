// Stand-in for a renamed Firebase messaging task continuation: only the members this app's folded library code calls.
package messaging;

public final class MessengerContinuation {
    public static final MessengerContinuation INSTANCE = new MessengerContinuation();

    private MessengerContinuation() {
    }
}
