// Stand-in for a renamed internal of Huawei's location SDK (pending-request trigger): only the members this app's folded library code calls.
package nlp;

public interface RequestTrigger {
    void runPendingRequest();
}
