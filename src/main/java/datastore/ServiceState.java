package datastore;

import com.lornevel.lanlelia.LanleliaApplication;

/**
 * Keeps the services in the state the settings ask for: every 10 s, while running, it starts
 * them again if they stopped (startServices does nothing while they are disabled or
 * unconfigured), and records its pass in LanleliaApplication.lastUpdateDate, which
 * BufferedEventQueue watches to start a new one when it stalls.
 */
public final class ServiceState extends Thread {
	public boolean running;

	@Override
	public void run() {
		LanleliaApplication.updatesActive = true;
		while (running) {
			LanleliaApplication.lastUpdateDate = new java.util.Date();
			LanleliaApplication application = LanleliaApplication.getInstance();
			if (!application.serviceRunning) {
				application.startServices();
			}
			try {
				Thread.sleep(10000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
