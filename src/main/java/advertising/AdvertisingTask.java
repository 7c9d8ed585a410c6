/*
 * Reads the device's advertising id on a background thread and stores it under "adverting" through
 * AppContext. onPostExecute then runs on the main thread. A failed lookup logs its stack trace and
 * stores nothing, so any earlier value stays.
 */
package advertising;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lornevel.lanlelia.LanleliaApplication;

import util.AppContext;

/** Asks for the advertising id off the main thread and keeps it as "adverting". */
public final class AdvertisingTask extends AsyncTask<Void, Void, String> {
	public final LanleliaApplication application;

	public AdvertisingTask(LanleliaApplication application) {
		this.application = application;
	}

	@Override
	protected String doInBackground(Void... voids) {
		// The Play services lookup blocks and may throw, so every exception is caught and turned
		// into null.
		try {
			return AdvertisingIdClient.getAdvertisingIdInfo(application).getId();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String id) {
		// Null, from a failure or from an id that is not available, skips the write.
		if (id != null) {
			AppContext.putString("adverting", id);
		}
	}
}
