/*
 * On a click, re-reads the mission by the screen's missionId, checks the saved GPS fix for age,
 * and writes its coordinates, formatted to six decimals, into the pickup or drop-off pair chosen
 * by the button and the mission status. A missing mission closes the screen with a toast. A fix
 * that is unset or stale only shows a toast, so the driver can wait and press again. The record is
 * written before the screen finishes.
 */
package listeners;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import app.location.gps.GpsService;
import app.model.MissionRecord;
import app.storage.MissionDao;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.CiblageGPS_View;

import java.util.Locale;

/**
 * Click listener for CiblageGPS_View (GPS targeting): the driver, standing at a mission's point,
 * stores the last GPS fix as that point's coordinates.
 *   0 = destPointButton: the point the mission is heading for, by its status: the pickup below 30,
 *       the drop-off from 30 on (the split Mission_View's navigation uses)
 *   1 = contactPointButton: the pickup (pickupLatitude, pickupLongitude)
 *   2 = rdvPointButton: the drop-off (dropOffLatitude, dropOffLongitude)
 * The mission row is written through MissionDao.updateStatus and the screen closes. With no recent
 * fix nothing is written and the screen stays.
 */
public final class CiblageClickListener implements View.OnClickListener {

    /** A fix older than this (2 min) is not taken as the driver's position. */
    public static final long MAX_FIX_AGE = 120000L;

    public final CiblageGPS_View view;
    /**
     * Button index 0, 1 or 2. Any other value ends up in the drop-off branch, since pickup is true
     * only for 1, or for 0 below status 30.
     */
    public final int action;

    public CiblageClickListener(CiblageGPS_View view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Read again, so a status written since the screen opened is kept by updateStatus.
        MissionDao dao = (MissionDao) MissionDao.getInstance();
        MissionRecord mission = dao.findById(view.missionId);
        if (mission == null) {
            Toast.makeText(view, R.string.ciblage_mission_absente, Toast.LENGTH_LONG).show();
            view.finish();
            return;
        }
        Location fix = GpsService.getInstance().getSavedLocation();
        // Age is measured against the wall clock. For example, a fix taken 90 000 ms ago is used,
        // while one taken 150 000 ms ago is refused.
        long age = System.currentTimeMillis() - fix.getTime();
        if (fix.getTime() == 0 || age > MAX_FIX_AGE) {
            Toast.makeText(view, R.string.ciblage_no_fix, Toast.LENGTH_LONG).show();
            return;
        }
        // Decimal degrees with a dot, as the mission frames carry them.
        String latitude = String.format(Locale.US, "%.6f", fix.getLatitude());
        String longitude = String.format(Locale.US, "%.6f", fix.getLongitude());
        // For example, action 0 with status 25 targets the pickup, action 0 with status 30 targets
        // the drop-off, and action 2 always targets the drop-off.
        boolean pickup = action == 1 || (action == 0 && mission.status < 30);
        if (pickup) {
            mission.pickupLatitude = latitude;
            mission.pickupLongitude = longitude;
        } else {
            mission.dropOffLatitude = latitude;
            mission.dropOffLongitude = longitude;
        }
        dao.updateStatus(mission);
        Toast.makeText(view, pickup ? R.string.ciblage_pickup_saved : R.string.ciblage_dropoff_saved,
                Toast.LENGTH_LONG).show();
        view.finish();
    }
}
