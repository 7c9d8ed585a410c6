/*
 * Phone state listener that copies the GSM signal strength from each signal update into the
 * holder's signalStrength field.
 */
package app.location.gps;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

public final class SignalStrengthListener extends PhoneStateListener {
    public final SignalStrengthHolder monitor;

    public SignalStrengthListener(SignalStrengthHolder holder) {
        this.monitor = holder;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        // This is the platform's GSM reading, 0 to 31 or 99 when unknown, stored as is.
        int gsmSignalStrength = signalStrength.getGsmSignalStrength();
        super.onSignalStrengthsChanged(signalStrength);
        this.monitor.signalStrength = gsmSignalStrength;
    }
}
