// Stand-in for a renamed Firebase installations status: only the values this app's folded library code names.
package installations;

public enum RegistrationStatus {
    ATTEMPT_MIGRATION
}
