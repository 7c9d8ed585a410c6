/*
 * Stores the push token under firebase_token_notifications when the token request succeeds.
 */
package callback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lornevel.lanlelia.LanleliaApplication;

import util.AppContext;

/** Keeps the push token that the token request hands back (kind 6). */
public final class CallbackTask implements OnCompleteListener<String> {
	public final int kind;
	public final LanleliaApplication application;

	public CallbackTask(int kind, LanleliaApplication application) {
		this.kind = kind;
		this.application = application;
	}

	@Override
	public void onComplete(Task<String> task) {
		// A failed or cancelled task stores nothing, so any earlier token stays.
		if (task.isSuccessful()) {
			AppContext.putString("firebase_token_notifications", task.getResult());
		}
	}
}
