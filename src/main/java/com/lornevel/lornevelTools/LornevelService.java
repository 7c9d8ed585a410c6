/*
 * Short-lived activity that asks another app for the device IMEI. When started with the extra
 * demande set to imei, it launches an ACTION_VIEW intent on the lornevel_service: URI for a
 * result. onActivityResult stores the reply in AppContext and finishes. Missing extras, any other
 * request, or a launch that throws end the activity at once.
 */
package com.lornevel.lornevelTools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import util.AppContext;

public class LornevelService extends Activity {

	public final static String TAG = LornevelService.class.toString();

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful reply to request 1 is read. An empty or missing imei is stored as
		// null, so the setting is cleared instead of keeping an old value.
		if (resultCode == Activity.RESULT_OK && requestCode == 1)
		{
			Bundle extras = data.getExtras();
			String imei = extras.getString("imei");

			if ((imei != null) && ! imei.isEmpty())
			{
				AppContext.getInstance().setString("LornevelService imei", imei);
			}
			else
			{
				AppContext.getInstance().setString("LornevelService imei", null);
			}
		}

		this.finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		Bundle extra = getIntent().getExtras();
		if (extra != null)
		{
			String demande = extra.getString("demande");
			switch (demande)
			{
				case "imei":
					
					try
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("lornevel_service" + ":"));
						Bundle b = new Bundle();
						b.putString("demande", "imei");
						intent.putExtras(b);
						startActivityForResult(intent, 1);
					}
					catch (Exception e)
					{
						String message = e.getMessage();

						Log.e(TAG, message);
						this.finish();
					}
				break;
		
				default:
					this.finish();
				break;
			}
		}
		else
		{
			this.finish();
		}
	}
}
