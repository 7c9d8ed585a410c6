// Stand-in for a renamed Firebase messaging internal (handling of a delivered message intent): with no Firebase service here, there is nothing to process.
package messaging;

import android.content.Intent;

public class IntentProcessor {
    public static void process(Intent intent) {
    }
}
