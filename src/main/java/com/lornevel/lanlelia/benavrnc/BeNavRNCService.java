/*
 * Receives navigation replies as intent URIs and either starts guidance through JsBridge or opens
 * the navigation app. Only a URI with scheme "rncreply", host "json" and a "reply" query parameter
 * is parsed. That parameter holds a JSON object whose "result" may carry an "mPosition" with "mX"
 * and "mY". Every path returns START_STICKY, and parse errors are printed and dropped.
 */
package com.lornevel.lanlelia.benavrnc;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import app.navigation.JsBridge;

import com.lornevel.lanlelia.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BeNavRNCService extends Service {
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		if (intent == null) {
			return START_STICKY;
		}
		
		Uri receivedUri = intent.getData();
		if (receivedUri!=null)
		{
			String scheme = receivedUri.getScheme(); // "rncreply"
			String host = receivedUri.getHost();
			String receivedString = receivedUri.getQueryParameter("reply");
			if (scheme.equalsIgnoreCase("rncreply"))
			{
				if (host.equalsIgnoreCase("json"))
				{
					Log.i("rncreply", receivedString);
					try {
						JSONObject objects = new JSONObject(receivedString);
						// A "result" of "0", or one that is not itself a JSON object, just brings
						// the navigation app to the front. An "mPosition" of "0" does nothing.
						if(!objects.get("result").toString().equals("0"))
						{
							if(objects.get("result").getClass().getName().equals("org.json.JSONObject"))
							{
								objects = new JSONObject(objects.get("result").toString());
								if(!objects.get("mPosition").toString().equals("0"))
								{
									JSONObject position = new JSONObject(objects.get("mPosition").toString());
									try 
						        	{
						        		JSONArray arg= new JSONArray();
						        		JSONArray listePoint= new JSONArray();
						        		JSONObject point= new JSONObject();
						        		// equals(0) matches only an Integer zero, so either
						        		// coordinate parsed as integer 0 shows the toast and opens
						        		// the navigation app without a route.
						        		if(position.get("mX").equals(0)|| position.get("mY").equals(0))
						        		{
											Toast.makeText(getApplicationContext(), R.string.app_toast_direction_incorrect,Toast.LENGTH_LONG).show();
											startActivity(getPackageManager().getLaunchIntentForPackage("com.benomad.android.navigation"));
											return START_STICKY;
						        		}
						        		else{
											point.put("mX", position.get("mX"));
											point.put("mY", position.get("mY"));
						        		}
						        		listePoint.put(point);
						        		arg.put(listePoint);
						        		// The call receives [[{"mX":x,"mY":y}],1]: a one-point
						        		// list followed by the number 1.
						        		arg.put(1);							
										JsBridge.call("startNav", arg);
						        	}
						        	catch(Exception e)
						        	{
						        		e.printStackTrace();
						        	}
								}
							}
							else
							{
								startActivity(getPackageManager().getLaunchIntentForPackage("com.benomad.android.navigation"));
							}
						}
						else
						{
							startActivity(getPackageManager().getLaunchIntentForPackage("com.benomad.android.navigation"));
						}		
					} catch (Exception e) {
						e.printStackTrace();
					}								
				}
			}
		}
		return START_STICKY;
	}
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

}
