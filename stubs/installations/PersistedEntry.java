// Stand-in for a renamed Firebase installations record: only the members this app's folded library code calls.
package installations;

public class PersistedEntry {
    public static final int DEFAULT_VALUE = 0;

    public String installationId;
    public RegistrationStatus status;
    public String authToken;
    public String refreshToken;
    public long tokenCreationEpochInSecs;
    public long expiresInSecs;
    public String fisError;
}
