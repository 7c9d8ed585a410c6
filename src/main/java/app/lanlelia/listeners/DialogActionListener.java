/*
 * Handles a dialog button in one of several ways, chosen by action. Actions 0 and 1 compare a
 * typed menu password with the stored one; on a match, 0 opens settings and 1 opens the web
 * screen. Action 2 launches the pending resolution carried by a status. Any other value starts
 * resolving a Huawei API error. The context and payload fields are untyped and are cast
 * differently for each action, so the creator of this listener must pair them correctly.
 */
package app.lanlelia.listeners;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.api.ResolvableException;
import util.AppContext;
import resolution.ActivityResultHandler;
import app.util.Checks;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.DialogQuestion;
import com.lornevel.lanlelia.activity.LanleliaWeb;
import com.lornevel.lanlelia.activity.ParametresActivity;
import com.lornevel.lanlelia.activity.ProtectQuestion;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch of onClick; every value above 2 reaches the default branch.
     */
    public final int action;
    /**
     * Cast to DialogQuestion for 0, to ProtectQuestion for 1 and to ActivityResultHandler
     * otherwise; a mismatched type throws ClassCastException on click.
     */
    public final Object context;
    /**
     * The dialog view holding editMdp for actions 0 and 1, otherwise the exception to resolve.
     */
    public final Object payload;

    public DialogActionListener(Object context, int action, Object payload) {
        this.action = action;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                EditText editText = (EditText) ((View) payload).findViewById(R.id.editMdp);
                AppContext.getInstance();
                String storedPassword = AppContext.preferences.getString("MDP_MENU", "");
                // On a wrong entry the typed text is echoed in a toast and the question activity
                // closes, so a retry means opening it again.
                if (!editText.getText().toString().equals(storedPassword)) {
                    DialogQuestion dialogQuestion = (DialogQuestion) context;
                    Toast.makeText(dialogQuestion, "'" + editText.getText() + "' n'est pas le mot de passe !", Toast.LENGTH_SHORT).show();
                    dialogQuestion.finish();
                    return;
                }
                Intent intent = new Intent(LanleliaApplication.appContext, ParametresActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ((DialogQuestion) context).startActivityForResult(intent, 1);
                return;
            }
            case 1: {
                EditText editText = (EditText) ((View) payload).findViewById(R.id.editMdp);
                AppContext.getInstance();
                String storedPassword = AppContext.preferences.getString("MDP_MENU", "");
                // Same check as action 0, but the ProtectQuestion is finished whether or not the
                // password matches.
                if (editText.getText().toString().equals(storedPassword)) {
                    Intent intent = new Intent(LanleliaApplication.appContext, LanleliaWeb.class);
                    // NEW_TASK is required because the application context, not an activity,
                    // starts the screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("back_to_top", 1);
                    LanleliaApplication.appContext.startActivity(intent);
                    ((ProtectQuestion) context).finish();
                    return;
                }
                ProtectQuestion protectQuestion = (ProtectQuestion) context;
                Toast.makeText(protectQuestion, "'" + editText.getText() + "' n'est pas le mot de passe !", Toast.LENGTH_SHORT).show();
                protectQuestion.finish();
                return;
            }
            case 2:
                // Any other payload type makes this action do nothing.
                if (payload instanceof ResolvableException) {
                    try {
                        ResolvableException exception = (ResolvableException) payload;
                        Activity activity = ((ActivityResultHandler) context).activity;
                        int requestCode = ((ActivityResultHandler) context).requestCode;
                        PendingIntent resolution = exception.status.resolution;
                        // A status without a resolution intent is ignored.
                        if (resolution != null) {
                            Checks.checkNotNull(resolution);
                            // The result comes back to the handler's activity under its
                            // requestCode.
                            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
                        }
                    }
                    catch (IntentSender.SendIntentException e) {
                        // the resolution could not be started; nothing else to do
                    }
                }
                return;
            default:
                // Assumes the payload is an ApiException; any other type throws here.
                int statusCode = ((ApiException) payload).getStatusCode();
                // Only status code 6 is acted on, by casting the payload to
                // ResolvableApiException; all other codes are ignored.
                if (statusCode == 6) {
                    try {
                        ((ResolvableApiException) payload).startResolutionForResult(((ActivityResultHandler) context).activity, ((ActivityResultHandler) context).requestCode);
                    }
                    catch (IntentSender.SendIntentException e) {
                        // the resolution could not be started; nothing else to do
                    }
                    break;
                }
                break;
        }
    }
}
