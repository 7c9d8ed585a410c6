/*
 * Watchdog thread that runs every 10 seconds until running is false or the thread is interrupted.
 * Each pass stamps lastUpdateDate, restarts services when serviceRunning is false, and queues
 * alerts for late missions. The set in application.lateMissions makes each late mission alert
 * once.
 */
package datastore;

import app.model.MissionRecord;
import app.storage.MissionDao;

import com.lornevel.lanlelia.LanleliaApplication;

import util.AppContext;

/**
 * Keeps the services in the state the settings ask for: every 10 s, while running, it starts
 * them again if they stopped (startServices does nothing while they are disabled or
 * unconfigured), queues the late alerts when ALERTE_RETARD is on, and records its pass in
 * LanleliaApplication.lastUpdateDate, which BufferedEventQueue watches to start a new one when
 * it stalls.
 */
public final class ServiceState extends Thread {
	/**
	 * Defaults to false, so the caller sets it to true before start. Otherwise run only sets
	 * updatesActive and returns.
	 */
	public boolean running;

	@Override
	public void run() {
		// This flag is set once, before the first pass, and is not cleared when the loop ends.
		LanleliaApplication.updatesActive = true;
		while (running) {
			// The stamp comes first in each pass, so a pass that hangs in startServices leaves the
			// time old for BufferedEventQueue to see.
			LanleliaApplication.lastUpdateDate = new java.util.Date();
			LanleliaApplication application = LanleliaApplication.getInstance();
			if (!application.serviceRunning) {
				application.startServices();
			}
			queueLateMissions(application);
			try {
				// An interrupt during the wait ends the thread.
				Thread.sleep(10000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Queues the alert of each mission not picked up yet (status below 30) whose pickup time is set and past, once while the app runs. */
	public static void queueLateMissions(LanleliaApplication application) {
		if (AppContext.getBoolean("ALERTE_RETARD", false)) {
			for (Object item : ((MissionDao) MissionDao.getInstance()).findActive()) {
				MissionRecord mission = (MissionRecord) item;
				// A pickupDate of 0 counts as not set. The add comes last in the test, so a
				// mission is only recorded once it is really late; when add returns false, because
				// the key was already there, no second alert is queued.
				if (mission.pickupDate.getTime() > 0 && mission.pickupDate.getTime() < System.currentTimeMillis() && mission.status < 30
						&& application.lateMissions.add(mission.recordKey)) {
					LanleliaApplication.eventQueue.addAlerteRetardMission(mission.recordKey);
				}
			}
		}
	}
}
