/*
 * Handles every button on the appointment screen through one listener class, with kind choosing
 * the action. Kinds 2, 4 and 5 set view.displayMode to 0, 1 or 2, highlight the matching state
 * button and redraw. Kind 1 checks the start, end and deadline texts written by the date and time
 * listeners, then builds a separator-joined record from the view's fields, including displayMode,
 * frames it with the current date and sends it before closing the screen. Kind 0 closes without
 * sending, and the other kinds open dialogs by id on the view.
 */
package app.callbacks;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.missions.Prdv_View;
import com.lornevel.socket.LornevelProtocol;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.messaging.MessageSender;
import app.model.MissionRecord;
import util.DateFormatter;

/**
 * Unified click listener for appointment (PRDV) view actions.
 */
public final class PrdvClickListener implements View.OnClickListener {
    /**
     * Chosen at construction; selects one branch of onClick.
     */
    public final int kind;
    public final Prdv_View view;

    public PrdvClickListener(Prdv_View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View arg0) {
        switch (kind) {
            case 0:
                // Closes the screen without sending anything.
                view.finish();
                return;
            case 1:
                // Validation runs only when at least one of start, end or deadline has text; with
                // all three empty the record is sent with empty time fields.
                if (!((TextView) view.findViewById(R.id.
                        starttime)).getText().toString().equals("")
                        || !((TextView) view.findViewById(R.id
                        .endtime)).getText().toString().equals("")
                        || !((TextView) view.findViewById(R.id
                        .deadline)).getText().toString().equals("")) {
                    // Test appointment datetime
                    if (((TextView) view.findViewById(R.id
                            .starttime)).getText().toString().length() <= 9 &&
                            !((TextView) view.findViewById(R.id
                                    .starttime)).getText().toString().equals("")
                            || ((TextView) view.findViewById(R.id
                            .endtime)).getText().toString().length() <= 9 &&
                            !((TextView) view.findViewById(R.id
                                    .endtime)).getText().toString().equals("")
                            || ((TextView) view.findViewById(R.id
                            .deadline)).getText().toString().length() <= 9 &&
                            !((TextView) view.findViewById(R.id
                                    .deadline)).getText().toString().equals("")) {
                        // Text of 1 to 9 characters is refused as incomplete: a date picked
                        // without its time is exactly 9 characters ("dd.MM.yy "), and only the
                        // time picker brings it to 14.
                        Toast.makeText(view, R.string.appointment_wrong_ts,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Date dt1;
                    Date dt2;

                    // Matches the "dd.MM.yy HH:mm" text the date and time pickers build. Parsing
                    // is lenient by default, so out-of-range fields roll over rather than fail,
                    // and the two-digit year is read within the window around the formatter's
                    // creation time.
                    DateFormat df = new SimpleDateFormat("dd.MM.yy HH:mm");

                    try {
                        // Date.compareTo returns -1, 0 or 1, so == -1 refuses only times strictly
                        // before now; a time equal to now passes.
                        if (((TextView) view.findViewById(R.id
                                .starttime)).getText().toString().length() > 9
                                && df.parse(
                                ((TextView) view.findViewById(R.id.starttime))
                                        .getText().toString()).
                                compareTo(new Date()) == -1) {
                            Toast.makeText(view, R.string.appointment_wrong_ts,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The end time is checked against now in the same way.
                        if (((TextView) view.findViewById(R.id.endtime))
                                .getText().toString().length() > 9
                                && df.parse(
                                ((TextView) view.findViewById(R.id.endtime))
                                        .getText().toString()).
                                compareTo(new Date()) == -1) {
                            Toast.makeText(view, R.string.appointment_wrong_ts,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // An end before a set start is refused as well.
                        if (((TextView) view.findViewById(R.id.endtime)).getText().toString().length() > 9
                                && ((TextView) view.findViewById(R.id.starttime)).getText().toString().length() > 9
                                && df.parse(((TextView) view.findViewById(R.id.endtime)).getText().toString())
                                .compareTo(df.parse(((TextView) view.findViewById(R.id.starttime)).getText().toString())) < 0) {
                            Toast.makeText(view, R.string.appointment_wrong_ts,
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The deadline must be in the future and, when an end is set, not earlier
                        // than it. Example: end at 14:00 and deadline at 13:30 on the same day is
                        // refused, while both at 14:00 passes.
                        if (((TextView) view.findViewById(R.id
                                .deadline)).getText().toString().length() > 9) {
                            dt1
                                    =
                                    df.parse(((TextView) view.
                                            findViewById(R.id
                                                    .deadline)).getText().
                                            toString());
                            if (dt1
                                    .compareTo(new Date()) == -1) {
                                Toast.makeText(view,
                                        R.string.appointment_wrong_ts,
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (((TextView) view.findViewById(R.id
                                    .endtime)).getText().toString().length() >
                                    9) {
                                dt2 = df.
                                        parse(((TextView) view.findViewById(R.id
                                                .endtime)).getText().
                                                toString());
                                if (dt1.compareTo(dt2) == -1) {
                                    Toast.makeText(view,
                                            R.string.appointment_wrong_ts,
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                    } catch (ParseException e1) {
                        // A parse failure is only printed and ends the click with no toast and
                        // nothing sent.
                        e1.printStackTrace();
                        return;
                    }
                }

                MessageSender sender = LornevelProtocol.getMessageSender();
                // displayMode as set by kinds 2, 4 or 5 becomes the first field of the record.
                String mode = "" + (view.displayMode);
                MissionRecord mission = view.mission;
                String patientName = mission.patientName;
                String code = mission.code;
                String startTime = ((TextView) view.findViewById(R.id.starttime)).getText().toString();
                String endTime = ((TextView) view.findViewById(R.id.endtime)).getText().toString();
                String deadline = ((TextView) view.findViewById(R.id.deadline)).getText().toString();
                String location = ((TextView) view.findViewById(R.id.location)).getText().toString();
                String contact = ((TextView) view.findViewById(R.id.contactc)).getText().toString();
                String reference = ((TextView) view.findViewById(R.id.reference)).getText().toString();
                char separator = MessageSender.FIELD_SEPARATOR;
                // Ten trimmed fields each followed by the separator, the last a constant "1";
                // patientName and code must be non-null for trim().
                byte[] payload = DateFormatter.toBytes(mode.trim() + separator + patientName.trim() + separator
                        + code.trim() + separator + startTime.trim() + separator + endTime.trim() + separator
                        + deadline.trim() + separator + location.trim() + separator + contact.trim() + separator
                        + reference.trim() + separator + "1" + separator);
                byte[] dateBytes = DateFormatter.dateToBytes(new Date());
                // frame: payload, delimiter, date, delimiter
                byte[] delimiter = sender.delimiterBytes;
                // Frame layout: payload, delimiter, current-date bytes, delimiter; each concat is
                // given both arrays with their full lengths.
                byte[] framed = DateFormatter.concat(payload, payload.length, delimiter, delimiter.length);
                byte[] withDate = DateFormatter.concat(framed, framed.length, dateBytes, dateBytes.length);
                // 163 and 2 are passed to sendFrame as given; the screen is closed right after the
                // send.
                MessageSender.sendFrame(DateFormatter.concat(withDate, withDate.length, delimiter, delimiter.length), 163, 2);

                view.finish();
                break;
            case 2:
                ((Button) view.findViewById(R.id.state_0))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_pres,
                                0,
                                0);
                ((Button) view.findViewById(R.id.state_25))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_abs,
                                0,
                                0);
                ((Button) view.findViewById(R.id.state_50))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_abs,
                                0,
                                0);
                view.displayMode = 0;
                // Refreshes the screen after displayMode changes.
                view.refreshDisplay();
                return;
            case 3:
                // Kinds 3, 6, 7, 8 and any other value each open a dialog by the id passed to
                // showDialog.
                view.showDialog(0);
                return;
            case 4:
                ((Button) view.findViewById(R.id.state_0))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_abs,
                                0,
                                0);
                ((Button) view.findViewById(R.id.state_25))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_pres,
                                0,
                                0);
                ((Button) view.findViewById(R.id.state_50))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_abs,
                                0,
                                0);
                view.displayMode = 1;
                view.refreshDisplay();
                return;
            case 5:
                ((Button) view.findViewById(R.id.state_0))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_abs,
                                0,
                                0);
                ((Button) view.findViewById(R.id.state_25))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_abs,
                                0,
                                0);
                ((Button) view.findViewById(R.id.state_50))
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                R.drawable.agenda_pres,
                                0,
                                0);
                view.displayMode = 2;
                view.refreshDisplay();
                return;
            case 6:
                view.showDialog(2);
                return;
            case 7:
                view.showDialog(1);
                return;
            case 8:
                view.showDialog(7);
                return;
            default:
                view.showDialog(6);
        }
    }
}
