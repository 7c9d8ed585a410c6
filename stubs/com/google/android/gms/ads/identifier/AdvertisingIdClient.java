// Stand-in for Google Play services' advertising-id client (an ad service, not rebuilt): with no Play services here, no id is available.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
	/**
	 * Always throws here, even when Play services are installed; Play services return an Info
	 * holding the device's advertising id.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("Google Play services are not available");
	}

	public static final class Info {
		public String getId() {
			return null;
		}
	}
}
