// Stand-in for a renamed Firebase messaging internal (a token request): only the members this app's folded library code calls.
package messaging;

public interface TokenFetcher {
    Object fetchToken();
}
