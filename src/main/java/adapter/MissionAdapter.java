/*
 * Fills each mission row for the mission lists. It reuses a recycled row when the list offers one
 * and only inflates missions_list_item otherwise. It then sets the two icons, the patient and the
 * pickup time. Last it sets a two-line address: the pickup place, then an arrow before the
 * drop-off place. Icons and place texts come from MissionDisplay, and times come from
 * DateFormatter.formatDate.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevel.lanlelia.R;

import java.util.ArrayList;

import app.model.MissionRecord;
import display.MissionDisplay;
import util.DateFormatter;

/**
 * Rows of the mission lists (Mission_List, Simultanes, AlerteRetard): status and category icons,
 * the patient, the pickup time, and the pickup place above the drop-off place. The screens pass
 * their page layout, so the rows use their own layout, missions_list_item.
 */
public final class MissionAdapter extends ArrayAdapter<MissionRecord> {
    /**
     * Kept for its layout inflater, which builds new rows.
     */
    public final Activity activity;

    public MissionAdapter(Activity activity, int pageLayout, ArrayList<MissionRecord> missions) {
        // The row layout is passed here rather than the screen's layout, so the adapter's own
        // inflation and getView agree on one layout.
        super(activity, R.layout.missions_list_item, missions);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous mission's values, so every field below is set on
        // every call; none is left to keep its old value.
        final View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.missions_list_item, parent, false);
        // The address text is the pickup place from displayTitle, a line break, an arrow and the
        // drop-off place from displaySubtitle, so the drop-off always shows on the second line.
        final MissionRecord mission = getItem(position);

        ((ImageView) row.findViewById(R.id.missionItemStatut)).setImageResource(MissionDisplay.getStatusIcon(mission));
        ((ImageView) row.findViewById(R.id.missionItemCategorie)).setImageResource(MissionDisplay.getCategoryIcon(mission));
        ((TextView) row.findViewById(R.id.missionItemPatient)).setText(mission.patientName);
        ((TextView) row.findViewById(R.id.missionItemHoraire)).setText(DateFormatter.formatDate(mission.pickupDate));
        ((TextView) row.findViewById(R.id.missionItemAdresse)).setText(MissionDisplay.displayTitle(mission) + "\n\u2192 "
                + MissionDisplay.displaySubtitle(mission));
        return row;
    }
}
