// Stand-in for a renamed time helper of Huawei's location SDK (not the app's own DateFormatter): only the members this app's folded library code calls.
package app.common;

import java.util.Date;

public final class DateFormatter {
    private DateFormatter() {
    }

    /** The time as whole seconds since the epoch, in an int. */
    public static int toPackedInt(Date date) {
        return (int) (date.getTime() / 1000L);
    }
}
