/*
 * Maps each CaptureSignature button to one method of the activity's signatureController; the
 * listener keeps no state beyond the button index.
 */
package listeners;

import android.view.View;

import com.lornevel.lanlelia.activity.CaptureSignature;

/**
 * The four buttons of CaptureSignature: 0 clear, 1 save, 2 cancel, 3 confirm.
 */
public final class SignatureClickListener implements View.OnClickListener {
    public final CaptureSignature activity;
    public final int action;

    public SignatureClickListener(CaptureSignature activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.signatureController.clear();
                break;
            case 1:
                activity.signatureController.save();
                break;
            case 2:
                activity.signatureController.cancel();
                break;
            // Index 3 and any larger index end here, so an out-of-range index confirms.
            default:
                activity.signatureController.confirm();
                break;
        }
    }
}
