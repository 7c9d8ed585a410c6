// Stand-in for a renamed Firebase installations record builder: only the members this app's folded library code calls.
package builder;

import installations.PersistedEntry;
import installations.RegistrationStatus;

public class EntryBuilder {
    public final int kind;
    public String installationId;
    public String authToken;
    public String refreshToken;
    public String fisError;
    public long tokenCreationEpochInSecs;
    public long expiresInSecs;
    private RegistrationStatus status;

    public EntryBuilder(int kind) {
        this.kind = kind;
    }

    public EntryBuilder setStatus(RegistrationStatus status) {
        this.status = status;
        return this;
    }

    /**
     * An unset status builds as null and unset times build as 0. The Firebase AutoValue builder
     * throws IllegalStateException for these.
     */
    public PersistedEntry build() {
        PersistedEntry entry = new PersistedEntry();
        entry.installationId = installationId;
        entry.status = status;
        entry.authToken = authToken;
        entry.refreshToken = refreshToken;
        entry.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        entry.expiresInSecs = expiresInSecs;
        entry.fisError = fisError;
        return entry;
    }
}
