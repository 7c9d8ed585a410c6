/*
 * Handles a time picked for the deadline (kind 0), start (kind 1) or end (any other kind). It
 * stores the hour and minute on the view and appends "HH:mm" to the matching text, completing the
 * "dd.MM.yy HH:mm" value that the appointment click listener parses.
 */
package app.callbacks;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.lornevel.lanlelia.activity.missions.Prdv_View;

/**
 * Unified TimePickerDialog listener for appointment view start/end/deadline.
 */
public final class PrdvTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final Prdv_View view;
    public final int kind;

    public PrdvTimeListener(Prdv_View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onTimeSet(TimePicker tp, int hour, int minute) {
        switch (kind) {
            case 0:
                view.hour = hour;
                view.minute = minute;
                // Appends only while the text is shorter than 14 characters. A 9-character date
                // plus a 5-character time reaches 14, so picking a time again on a completed field
                // leaves it unchanged.
                if (view.deadlineView.length() < 14) {
                    view.deadlineView.setText(
                            new StringBuilder(view.deadlineView.getText()
                                    .toString())
                                    .append(Prdv_View.padTwoDigits(view.hour))
                                    .append(":")
                                    .append(Prdv_View.padTwoDigits(view.minute)));
                }
                return;
            case 1:
                view.hour = hour;
                view.minute = minute;
                // The start field follows the same 14-character rule as the deadline above.
                if (view.startDateView.length() < 14) {
                    view.startDateView.setText(
                            new StringBuilder(view.startDateView.getText()
                                    .toString())
                                    .append(Prdv_View.padTwoDigits(view.hour))
                                    .append(":")
                                    .append(Prdv_View.padTwoDigits(view.minute)));
                }
                return;
            default:
                view.hour = hour;
                view.minute = minute;
                // The end field follows the same rule; the time is stored on the view even when
                // the text is not changed.
                if (view.endDateView.length() < 14) {
                    view.endDateView.setText(
                            new StringBuilder(view.endDateView.getText()
                                    .toString())
                                    .append(Prdv_View.padTwoDigits(view.hour))
                                    .append(":")
                                    .append(Prdv_View.padTwoDigits(view.minute)));
                }
        }
    }
}
