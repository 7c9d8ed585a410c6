/*
 * Builds short texts by putting a padding string before a number.
 */
package app.common;

/**
 * Text padding for the appointment screen.
 */
public final class CredentialCallbacks {
    private CredentialCallbacks() {
    }

    /** Puts the padding in front of the number: pad("0", 7) is "07". */
    public static String pad(final String padding, final int number) {
        // The padding is always put first, whatever the number's size; pad("", 5) is "5".
        return padding + number;
    }
}
