/*
 * Step logic and display texts for missions. nextStatus chooses the next status, show decides
 * whether that step first needs an odometer reading, and update stamps the step's time. update
 * also writes the mission through MissionDao and sends the ride status. The icon and text helpers
 * feed the mission lists, and getTransferInfo feeds the removal notice.
 */
package display;

import android.content.Intent;

import app.model.MissionRecord;
import app.storage.MissionDao;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.ReleveKm;
import com.lornevel.socket.LornevelProtocol;

import java.util.Date;

import util.AppContext;
import util.DateFormatter;

/**
 * The mission statuses and how a mission shows. A mission goes 0 (new) → 10 (acknowledged) → 20
 * (started) → 30 (picked up) → 40 (dropped off) → 50 (finished); an urgent mission passes through
 * 25 (arrived in the zone) before the pickup and 35 (arrived at the hospital) after it. Without
 * GESTION_TERMINE the drop-off finishes the mission at once.
 */
public final class MissionDisplay {
	/** The status a received mission starts at. */
	public static int state = 0;

	/** The status after this one. */
	public static int nextStatus(MissionRecord mission) {
		// Examples: an urgent mission goes 20 → 25 → 30 → 35; a non-urgent one goes 20 → 30. 40,
		// 50 and any unlisted status all give 50.
		switch (mission.status) {
			case 0:
				return 10;
			case 10:
				return 20;
			case 20:
				return mission.urgent ? 25 : 30;
			case 25:
				return 30;
			// For a non-urgent mission, case 30 falls through to case 35 on purpose, giving 40, or
			// 50 when GESTION_TERMINE is off.
			case 30:
				if (mission.urgent) {
					return 35;
				}
			case 35:
				return AppContext.getBoolean("GESTION_TERMINE", true) ? 40 : 50;
			default:
				return 50;
		}
	}

	/**
	 * Moves the mission to its next status, stamps the time of that step, writes it and sends the
	 * ride status (frame 160).
	 */
	public static void update(MissionRecord mission) {
		Date now = new Date();
		// The next status is computed from the current one before it is overwritten, so only one
		// step is taken per call.
		mission.status = nextStatus(mission);
		switch (mission.status) {
			case 10:
				mission.acknowledgedAt = now;
				break;
			case 20:
				mission.startedAt = now;
				break;
			case 25:
				mission.zoneArrivalAt = now;
				break;
			case 30:
				mission.pickedUpAt = now;
				break;
			case 35:
				mission.hospitalArrivalAt = now;
				break;
			case 40:
				mission.droppedOffAt = now;
				break;
			// Reached for status 50. If the drop-off step was skipped because GESTION_TERMINE was
			// off, droppedOffAt is still 0 and is stamped now, so the drop-off and finish times
			// match.
			default:
				if (mission.droppedOffAt.getTime() == 0) {
					mission.droppedOffAt = now;
				}
				mission.finishedAt = now;
				break;
		}
		((MissionDao) MissionDao.getInstance()).updateStatus(mission);
		// The status is saved first and sent after, so the local store always holds at least what
		// was sent.
		LornevelProtocol.getMessageSender().sendRideStatus(mission.code, mission.status, mission.startedAt,
				mission.pickedUpAt, mission.droppedOffAt, mission.mileage, now);
	}

	/**
	 * The confirmed step: the pickup and the drop-off ask for the odometer reading (ReleveKm) when
	 * the mileage is reported (LISTREMONTEESKM digits set); any other step is made at once.
	 */
	public static void show(MissionRecord mission) {
		int next = nextStatus(mission);
		boolean pickup = next == 30;
		// Example: a non-urgent mission at 30 with GESTION_TERMINE off has next 50; this counts as
		// the drop-off because the current status is 30.
		boolean dropOff = next >= 40 && (mission.status == 30 || mission.status == 35);
		// When the reading is needed, the status is not changed here; ReleveKm gets the mission id
		// instead.
		if ((pickup || dropOff) && AppContext.getInt("LISTREMONTEESKM", 0) > 0) {
			Intent intent = new Intent(LanleliaApplication.appContext, ReleveKm.class);
			// Needed because the activity is started from the application context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("idMission", mission.recordKey);
			LanleliaApplication.appContext.startActivity(intent);
		} else {
			update(mission);
		}
	}

	/** After the signature, the drop-off goes on. */
	public static void refreshStatus(MissionRecord mission) {
		show(mission);
	}

	public static int getCategoryIcon(MissionRecord mission) {
		// Switching on a String throws NullPointerException when vehicleType is null. Any other
		// code gets category_other.
		switch (mission.vehicleType) {
			case "A":
				return R.drawable.category_a;
			case "V":
				return R.drawable.category_v;
			case "T":
				return R.drawable.category_t;
			case "L":
				return R.drawable.category_l;
			default:
				return R.drawable.category_other;
		}
	}

	/** Urgent missions show the urgency; others their status, as on the mission screen. */
	public static int getStatusIcon(MissionRecord mission) {
		if (mission.urgent) {
			return R.drawable.mission_urgent;
		}
		// A new mission (0) or an unknown status gets 0, which is no resource.
		switch (mission.status) {
			case 10:
				return 2131230814;
			case 20:
				return 2131230816;
			case 25:
			case 30:
				return 2131230815;
			case 35:
			case 40:
				return 2131230817;
			case 50:
				return 2131230818;
			default:
				return 0;
		}
	}

	/** Pickup: place, then postcode and town, then time. */
	public static CharSequence formatPickup(MissionRecord mission) {
		// Three lines: place, then postcode and town, then the formatted pickup time.
		return mission.pickupPlace + "\n" + mission.pickupPostcode + " " + mission.pickupTown + "\n" + DateFormatter.formatDate(mission.pickupDate);
	}

	/** Drop-off: place, then postcode and town, then time. */
	public static CharSequence formatDropOff(MissionRecord mission) {
		return mission.dropOffPlace + "\n" + mission.dropOffPostcode + " " + mission.dropOffTown + "\n" + DateFormatter.formatDate(mission.dropOffDate);
	}

	/** The appointment's place (the pickup). */
	public static CharSequence displayTitle(MissionRecord mission) {
		return mission.pickupPlace + " " + mission.pickupPostcode + " " + mission.pickupTown;
	}

	/** The appointment's other end (the drop-off). */
	public static CharSequence displaySubtitle(MissionRecord mission) {
		return mission.dropOffPlace + " " + mission.dropOffPostcode + " " + mission.dropOffTown;
	}

	/**
	 * For the removal notice of a mission: [0] the text that tells which mission (patient and
	 * pickup time), [1] the id of its author. Read before the row is deleted.
	 */
	public static String[] getTransferInfo(long id) {
		MissionRecord mission = ((MissionDao) MissionDao.getInstance()).findById(id);
		// When the row is already gone, the notice gets an empty text and author "0" rather than
		// failing.
		if (mission == null) {
			return new String[]{"", "0"};
		}
		return new String[]{mission.patientName + " - " + DateFormatter.formatDate(mission.pickupDate), "" + mission.authorId};
	}
}
