/*
 * Base for list screens that wraps a subclass layout inside a shared main frame with settings,
 * next and previous buttons, keeps the screen dimmed but awake while shown, and runs a ten-second
 * refresh task while in the foreground. onCreate builds the frame from layoutId. onResume acquires
 * the wake lock and starts a fresh timer, while onPause and onStop cancel it, so at most one timer
 * runs at a time.
 */
package com.lornevel.lanlelia.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevel.lanlelia.R;
import com.lornevel.socket.LornevelProtocol;

import app.location.LocationHandler;

import app.lanlelia.listeners.HandlerTimerTask;
import app.lanlelia.listeners.MenuNavigationListener;

import java.util.Timer;

public abstract class BaseListActivity extends ListActivity
{
	public static final int NO_LAYOUT = 0;

	/**
	 * Created in onCreate as non-reference-counted, so the acquires in onCreate and onResume are
	 * both undone by the single release in onPause.
	 */
	public PowerManager.WakeLock wakeLock;
	public Timer refreshTimer;
	/**
	 * Inflated into the frame's layoutMainView by onCreate, so it must name a layout resource
	 * before super.onCreate runs; the default 0 names none.
	 */
	public int layoutId;
	public ImageView connectionIcon;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
			this.getClass().getName());
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater mainLayoutInflater = LayoutInflater.from(this);
		// Inflated without a parent so the subclass layout can be added into its layoutMainView
		// before the whole tree becomes the content view.
		View mainView = mainLayoutInflater.inflate(R.layout.layout_main,
			null);
		mainLayoutInflater.inflate(layoutId,
			(ViewGroup) mainView.findViewById(R.id.layoutMainView));
		super.setContentView(mainView);
		// The listener fields are set by field initializers, which run in the constructor before
		// onCreate, so they are non-null here.
		findViewById(R.id.layoutEditConfigButton).setOnClickListener(
			settingsClickListener);
		findViewById(R.id.layoutNextButton).setOnClickListener(primaryClickListener);
		findViewById(R.id.layoutPrevButton).setOnClickListener(
			secondaryClickListener);
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		wakeLock.release();
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		wakeLock.release();

		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer.purge();
		}

		refreshTimer = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		wakeLock.acquire();

		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer.purge();
			refreshTimer = null;
		}

		refreshTimer = new Timer();
		// A cancelled Timer cannot be rescheduled, so each resume builds a new one; the task runs
		// at once and then every 10000 ms.
		refreshTimer.schedule(new HandlerTimerTask(this, 1), 0, 10000L);
	}

	@Override
	public final void onStop()
	{
		super.onStop();

		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer.purge();
		}

		refreshTimer = null;
	}

	@Override
	public final void setContentView(int layoutResID)
	{
		LayoutInflater mainLayoutInflater = LayoutInflater.from(this);
		mainLayoutInflater.inflate(layoutResID,
			(ViewGroup) findViewById(R.id.layoutMainView)
		);

		try
		{
			if (LornevelProtocol.instance != null)
			{
				TextView titleView = findViewById(R.id.layoutTitle);
				titleView.setText(LornevelProtocol.getImei());

				TextView valueView = findViewById(R.id.layoutVersion);
				valueView.setText("" + LornevelProtocol.mobileId);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final LocationHandler backClickListener = new LocationHandler(this, 15);
	public final MenuNavigationListener settingsClickListener = new MenuNavigationListener(0);
	public final MenuNavigationListener primaryClickListener = new MenuNavigationListener(1);
	public final MenuNavigationListener secondaryClickListener = new MenuNavigationListener(2);
}
