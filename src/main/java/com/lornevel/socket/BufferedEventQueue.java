/*
 * Keeps three queues of SocketFrame events (missions, messages, vehicle readings) that persist
 * across restarts. As a background thread, it shows the head of one queue at a time, either by
 * broadcasting an intent or by starting an activity. Each adder appends a frame and rewrites that
 * queue's JSON in the preferences, and the constructor reads the same keys back. The run loop
 * shows a head only while the display state allows it, then sets state 1, which blocks further
 * display until another caller moves the state back to 0 or 2. A shown head stays in its list
 * until the matching remove method is called with its code and identifier. Each list is locked on
 * itself, while the display state uses this object's monitor.
 */
package com.lornevel.socket;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.AlerteRetard;
import com.lornevel.lanlelia.activity.ReleveKmVehicule;
import util.AlertHelper;
import util.AppContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queues mission, message and vehicle reading events, persists them in the preferences
 * and shows them one at a time.
 */
public final class BufferedEventQueue extends Thread {
	/**
	 * Display state as the code uses it: 0 lets the run loop show the next head, 1 is set when a
	 * head is shown and blocks display, and 2 blocks display until resumeTime passes.
	 */
	public int state;
	/**
	 * Each list has its own preferences key and is locked on itself; index 0 is the head that the
	 * run loop shows and that the remove methods match against.
	 */
	public final List<SocketFrame> releveVehicleQueue;
	public final List<SocketFrame> missionQueue;
	public final List<SocketFrame> messageQueue;
	/**
	 * The time after which state 2 stops blocking display. Outside state 2 it holds a date in
	 * 2100, because the deprecated Date constructor counts years from 1900 (200 + 1900).
	 */
	public Date resumeTime;
	/**
	 * run sets this true when it starts, so clearing it before start has no effect; clearing it
	 * later ends the loop after the current pass.
	 */
	public boolean running;
	public static final String TAG;
	/**
	 * Counts code-2 (removal) frames, both restored from preferences and added later, until
	 * removeRemovedMission drops them.
	 */
	public final AtomicInteger pendingRemoveCount;
	
	public BufferedEventQueue() {
		super();
		this.state = 0;
		this.resumeTime = new Date(200, 0, 1, 0, 0);
		final Type type = new SocketFrameListTypeToken().getType();
		this.running = false;
		// When a key has never been saved, the parse yields null, so the checks below fall back to
		// empty lists.
		List<SocketFrame> missions = new Gson().fromJson(
				AppContext.getInstance().preferences.getString(
						"BufferedShowEvent.listeEventMission", ""), type);
		List<SocketFrame> messages = new Gson().fromJson(
				AppContext.getInstance().preferences.getString(
						"BufferedShowEvent.listeEventMessage", ""), type);
		List<SocketFrame> releves = new Gson().fromJson(
				AppContext.getInstance().preferences.getString(
						"BufferedShowEvent.listeEventReleveVehicule", ""),
				type);
		if (missions == null) {
			missions = new ArrayList<>();
		}
		if (messages == null) {
			messages = new ArrayList<>();
		}
		if (releves == null) {
			releves = new ArrayList<>();
		}
		this.missionQueue = missions;
		this.messageQueue = messages;
		this.releveVehicleQueue = releves;
		pendingRemoveCount = new AtomicInteger(0);
		// Rebuilds the removal counter from the restored missions, so frames saved before a
		// restart are still counted; for example, two restored code-2 frames give a count of 2.
		for (final SocketFrame socketFrame : this.missionQueue) {
			if (socketFrame.code == 2) {
				pendingRemoveCount.incrementAndGet();
			}
		}
	}
	
	/**
	 * A timestamp already in the queue is ignored, whatever its code. The list lock serializes this
	 * with the other adders and with the display loop.
	 */
	public final void addNewMessage(final long timestamp) {
		Log.i(BufferedEventQueue.TAG, "addMessageNew " + timestamp);
		if (this.messageQueue != null) {
			synchronized (this.messageQueue) {
				for (final SocketFrame socketFrame : this.messageQueue) {
					if (timestamp == socketFrame.timestamp) {
						// Returning here also skips onEventQueued, so a duplicate timestamp
						// triggers no notification.
						return;
					}
				}
				this.messageQueue.add(new SocketFrame(0, timestamp));
				this.saveMessages();
			}
		}
		LanleliaApplication.getInstance().onEventQueued(null);
	}
	
	
	/**
	 * Only a late alert (code 3) already queued with this timestamp blocks the add; a new or
	 * updated frame with the same timestamp does not. Unlike the other adders, this one does not
	 * call onEventQueued.
	 */
	public final void addAlerteRetardMission(final long timestamp) {
		Log.i(BufferedEventQueue.TAG, "addMissionAlerteRetard " + timestamp);
		if (this.missionQueue != null) {
			synchronized (this.missionQueue) {
				for (final SocketFrame socketFrame : this.missionQueue) {
					if (socketFrame.code == 3
							&& socketFrame.timestamp == timestamp) {
						return;
					}
				}
				this.missionQueue.add(new SocketFrame(3, timestamp));
				this.saveMissions();
			}
		}
	}
	
	/**
	 * There is no duplicate check here: calling twice with one timestamp queues two frames, and
	 * each is shown and acknowledged in turn.
	 */
	public final void addNewMission(final long timestamp) {
		Log.i(BufferedEventQueue.TAG, "addMissionNew " + timestamp);
		if (this.missionQueue != null) {
			synchronized (this.missionQueue) {
				this.missionQueue.add(new SocketFrame(0, timestamp));
				this.saveMissions();
			}
		}
		LanleliaApplication.getInstance().onEventQueued(null);
	}
	
	
	/**
	 * Packs the fields as idMission|raison|texte|auteur, the order the run loop's code-2 branch
	 * splits. The timestamp is 0, so removal frames are matched by their idMission prefix, not by
	 * timestamp.
	 */
	public final void addRemovedMission(final int raison,
			final String idMission, final int auteur, final String texte) {
		Log.i(BufferedEventQueue.TAG, "addMissionRemove " + idMission);
		if (this.missionQueue != null) {
			synchronized (this.missionQueue) {
				final String text = idMission + '|' + raison + '|' + texte + '|' + auteur;
				final SocketFrame frame = new SocketFrame();
				frame.timestamp = 0L;
				frame.code = 2;
				frame.text = text;
				this.missionQueue.add(frame);
				this.saveMissions();
				// Incremented under the list lock, as removeRemovedMission decrements it, so the
				// counter and the list change together.
				this.pendingRemoveCount.incrementAndGet();
			}
		}
		LanleliaApplication.getInstance().onEventQueued(null);
	}
	
	/**
	 * Queues the vehicle odometer reading that ReleveKmVehicule asks for.
	 */
	public final void addReleveVehicule() {
		// The frame's timestamp is the current time. No method in this class removes a single
		// reading by timestamp, so a shown reading is dropped only by removeAllReleveVehicules.
		Log.i(BufferedEventQueue.TAG, "addReleveVehicule");
		synchronized (this.releveVehicleQueue) {
			this.releveVehicleQueue.add(new SocketFrame(0, new Date().getTime()));
			this.saveReleveVehicules();
		}
		LanleliaApplication.getInstance().onEventQueued(null);
	}
	
	public final synchronized int getDisplayState() {
		return this.state;
	}
	
	/**
	 * Returns true in state 0, or in state 2 once resumeTime is in the past. For example, state 2
	 * set at 10:00:00.000 gives false until just after 10:00:02.000.
	 */
	public final synchronized boolean canDisplayNext() {
		if (this.state == 0
				|| (this.state == 2 && this.resumeTime.compareTo(Calendar
						.getInstance().getTime()) < 0)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Clears every queued message, including a head already being shown, and leaves the display
	 * state as it is.
	 */
	public final void removeAllMessages() {
		Log.i(BufferedEventQueue.TAG, "removeAllMessage");
		if (this.messageQueue != null) {
			synchronized (this.messageQueue) {
				this.messageQueue.clear();
				this.saveMessages();
			}
		}
	}
	
	public final void removeAllReleveVehicules() {
		Log.i(BufferedEventQueue.TAG, "removeAllReleveVehicule");
		if (this.releveVehicleQueue != null) {
			synchronized (this.releveVehicleQueue) {
				this.releveVehicleQueue.clear();
				this.saveReleveVehicules();
			}
		}
	}
	
	/**
	 * The head is dropped only when it is a new message (code 0) with this timestamp, so an
	 * acknowledgement for a message that is not at the head changes nothing.
	 */
	public final void removeNewMessage(final long timestamp) {
		Log.i(BufferedEventQueue.TAG, "removeMessageNew " + timestamp);
		if (this.messageQueue != null) {
			synchronized (this.messageQueue) {
				if (!this.messageQueue.isEmpty()
						&& this.messageQueue.get(0).code == 0
						&& this.messageQueue.get(0).timestamp == timestamp) {
					this.messageQueue.remove(0);
					this.saveMessages();
				}
			}
		}
	}
	
	
	/**
	 * Uses the same head-only match as removeNewMission, but for a late alert (code 3).
	 */
	public final void removeAlerteRetardMission(final long timestamp) {
		Log.i(BufferedEventQueue.TAG, "removeMissionAlerteRetard " + timestamp);
		if (this.missionQueue != null) {
			synchronized (this.missionQueue) {
				if (!this.missionQueue.isEmpty()
						&& this.missionQueue.get(0).code == 3
						&& this.missionQueue.get(0).timestamp == timestamp) {
					this.missionQueue.remove(0);
					this.saveMissions();
				}
			}
		}
	}
	
	/**
	 * Only a code-0 head with this timestamp is dropped; a later frame with the same timestamp
	 * stays queued.
	 */
	public final void removeNewMission(final long timestamp) {
		Log.i(BufferedEventQueue.TAG, "removeMissionNew " + timestamp);
		if (this.missionQueue != null) {
			synchronized (this.missionQueue) {
				if (!this.missionQueue.isEmpty()
						&& this.missionQueue.get(0).code == 0
						&& this.missionQueue.get(0).timestamp == timestamp) {
					this.missionQueue.remove(0);
					this.saveMissions();
				}
			}
		}
	}
	
	/**
	 * Drops the head once its removal notice has been read, if it is the removal (code 2) of this
	 * mission.
	 */
	public final void removeRemovedMission(final String idMission) {
		Log.i(BufferedEventQueue.TAG, "removeMissionRemove " + idMission);
		if (this.missionQueue != null) {
			synchronized (this.missionQueue) {
				if (!this.missionQueue.isEmpty()
						&& this.missionQueue.get(0).code == 2
						&& this.missionQueue.get(0).text.startsWith(idMission + '|')) {
					this.missionQueue.remove(0);
					this.saveMissions();
					this.pendingRemoveCount.decrementAndGet();
				}
			}
		}
	}
	
	/**
	 * No adder in this class creates code 1, yet both the run loop and this method handle it at
	 * the head.
	 */
	public final void removeUpdatedMission(final long timestamp) {
		Log.i(BufferedEventQueue.TAG, "removeMissionUpdated " + timestamp);
		if (this.missionQueue != null) {
			synchronized (this.missionQueue) {
				if (!this.missionQueue.isEmpty()
						&& this.missionQueue.get(0).code == 1
						&& this.missionQueue.get(0).timestamp == timestamp) {
					this.missionQueue.remove(0);
					this.saveMissions();
				}
			}
		}
	}
	
	/**
	 * Each save serializes the whole list and overwrites its key. Callers in this class hold the
	 * list lock, so the JSON matches one consistent state of the list.
	 */
	public final void saveMissions() {
		AppContext.getInstance().putString("BufferedShowEvent.listeEventMission",
				new Gson().toJson(this.missionQueue));
	}
	
	public final void saveReleveVehicules() {
		AppContext.getInstance().putString("BufferedShowEvent.listeEventReleveVehicule",
				new Gson().toJson(this.releveVehicleQueue));
	}
	
	public final void saveMessages() {
		AppContext.getInstance().putString("BufferedShowEvent.listeEventMessage",
				new Gson().toJson(this.messageQueue));
	}
	
	/**
	 * This method and setMode both just forward to setDisplayState.
	 */
	public final void setState(final int state) {
		this.setDisplayState(state);
	}
	
	public final void setMode(final int state) {
		this.setDisplayState(state);
	}
	
	// State 2 holds the next display back for two seconds.
	public final synchronized void setDisplayState(final int state) {
		this.state = state;
		if (state == 2) {
			this.resumeTime = new Date(Calendar.getInstance().getTimeInMillis() + 2000L);
			return;
		}
		// Any state other than 2 resets resumeTime to the 2100 date, so only state 2 makes use of
		// it.
		this.resumeTime = new Date(200, 0, 1, 0, 0);
	}
	
	@Override
	public final void run() {
		this.running = true;
		while (this.running) {
			if (LanleliaApplication.updatesActive) {
				final Date date = new Date();
				// Watchdog: if updates are active but none arrived for 60 s (for example, last at
				// 10:00:00 and now 10:01:01), updates are stopped and started again.
				if (LanleliaApplication.lastUpdateDate.getTime() + 60000L < date.getTime()) {
					final LanleliaApplication application = LanleliaApplication.getInstance();
					application.stopUpdates();
					application.startUpdates();
				}
			}
			if (this.canDisplayNext()) {
				// An expired state 2 is turned back into 0 before the queues are examined.
				if (this.getDisplayState() != 0) {
					this.setDisplayState(0);
				}
				// Mission codes: 0 new, 1 updated, 2 removed, 3 late alert.
				synchronized (this.missionQueue) {
					// Missions take priority. Messages and then readings are examined in the same
					// pass only when the mission list is empty or its head had an unknown code.
					if (!this.missionQueue.isEmpty()) {
						final int code = this.missionQueue.get(0).code;
						if (code == 0) {
							this.setDisplayState(1);
							Log.i(BufferedEventQueue.TAG, "Affichage de la mission "
									+ this.missionQueue
											.get(0).timestamp);
							final Intent intent = new Intent();
							intent.setAction("com.lornevel.lanlelia.ACQUIT_MISSION_INTENT");
							intent.setPackage(LanleliaApplication.context
									.getPackageName());
							intent.putExtra("idMission",
									this.missionQueue.get(0).timestamp);
							intent.putExtra("updated", false);
							LanleliaApplication.context.sendBroadcast(intent);
							// continue leaves the synchronized block, which releases the list
							// lock, and skips the sleep. The next pass then sees state 1, shows
							// nothing and sleeps.
							continue;
						}
						else if (code == 1) {
							this.setDisplayState(1);
							Log.i(BufferedEventQueue.TAG,
									"Affichage mise à jour de la mission "
											+ this.missionQueue
													.get(0).timestamp);
							final Intent intent2 = new Intent();
							intent2.setAction("com.lornevel.lanlelia.ACQUIT_MISSION_INTENT");
							intent2.setPackage(LanleliaApplication.context
									.getPackageName());
							intent2.putExtra("idMission",
									this.missionQueue.get(0).timestamp);
							intent2.putExtra("updated", true);
							LanleliaApplication.context.sendBroadcast(intent2);
							continue;
						}
						else if (code == 2) {
							this.setDisplayState(1);
							final String text = this.missionQueue
									.get(0).text;
							// For "A12|3|annulé|7" the fields are idMission "A12",
							// raison 3, texte "annulé" and auteur 7. texte runs to the last '|',
							// so it may hold '|' itself.
							final int index = text.indexOf('|');
							final int index2 = text.indexOf('|', index + 1);
							final int indexTo = text.lastIndexOf('|');
							Log.i(BufferedEventQueue.TAG, "Suppression de la mission "
									+ text.substring(0, index));
							final Intent intent3 = new Intent();
							intent3.setAction("com.lornevel.lanlelia.SUPP_MISSION_INTENT");
							intent3.setPackage(LanleliaApplication.context
									.getPackageName());
							intent3.putExtra("idMission",
									text.substring(0, index));
							// raison and auteur go through Integer.parseInt, so they must be
							// integer text, as addRemovedMission writes them.
							intent3.putExtra("raison", Integer.parseInt(text
									.substring(index + 1, index2)));
							intent3.putExtra("texte", text
									.substring(index2 + 1, indexTo));
							intent3.putExtra("auteur", Integer.parseInt(text
									.substring(indexTo + 1)));
							LanleliaApplication.context.sendBroadcast(intent3);
							continue;
						}
						else if (code == 3) {
							this.setDisplayState(1);
							Log.i(BufferedEventQueue.TAG, "Affichage le retard de la mission "
									+ this.missionQueue
											.get(0).timestamp);
							AlertHelper.playSound(R.raw.alert);
							final Intent intent4 = new Intent(
									LanleliaApplication.context, AlerteRetard.class);
							// FLAG_ACTIVITY_NEW_TASK is needed to start an
							// activity from an application context.
							intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent4.putExtra("idMission",
									this.missionQueue.get(0).timestamp);
							LanleliaApplication.context.startActivity(intent4);
							continue;
						}
						else {
							// A head with any other code is dropped without being shown, and the
							// pass goes on to the messages.
							this.missionQueue.remove(0);
						}
					}
				}
				synchronized (this.messageQueue) {
					if (!this.messageQueue.isEmpty()) {
						// Only code 0 is shown; any other head is dropped below, and the pass
						// moves on to the readings.
						if (this.messageQueue.get(0).code == 0) {
							this.setDisplayState(1);
							Log.i(BufferedEventQueue.TAG, "Affichage du message "
									+ this.messageQueue.get(0).timestamp);
							final Intent intent5 = new Intent();
							intent5.setAction("com.lornevel.lanlelia.ACQUIT_MESSAGE_INTENT");
							intent5.setPackage(LanleliaApplication.context.getPackageName());
							intent5.putExtra("idMessage",
									this.messageQueue.get(0).timestamp);
							LanleliaApplication.context.sendBroadcast(intent5);
							continue;
						}
						this.messageQueue.remove(0);
					}
				}
				synchronized (this.releveVehicleQueue) {
					if (!this.releveVehicleQueue.isEmpty()) {
						// Readings are looked at last, and the activity is started without extras,
						// so the frame's timestamp is not passed on.
						if (this.releveVehicleQueue.get(0).code == 0) {
							this.setDisplayState(1);
							final Intent intent6 = new Intent(
									LanleliaApplication.context,
									ReleveKmVehicule.class);
							intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							LanleliaApplication.context.startActivity(intent6);
							continue;
						}
						this.releveVehicleQueue.remove(0);
					}
				}
			}
			// Every pass that does not continue sleeps 100 ms; an interrupt is only printed, and
			// the loop goes on while running is true.
			try {
				Thread.sleep(100L);
			}
			catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	static {
		// Class.toString() yields "class com.lornevel.socket.BufferedEventQueue".
		TAG = BufferedEventQueue.class.toString();
	}
}
