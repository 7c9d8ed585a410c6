/*
 * Handles a date picked for the appointment deadline (kind 0), start (kind 1) or end (any other
 * kind). It stores the date on the view, writes it as "dd.MM.yy " with a trailing space, and opens
 * that field's time dialog (5, 3 or 4), whose listener appends the time.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lornevel.lanlelia.activity.missions.Prdv_View;

/**
 * Unified DatePickerDialog listener for appointment view start/end/deadline.
 */
public final class PrdvDateListener implements DatePickerDialog.OnDateSetListener {
    public final Prdv_View view;
    public final int kind;

    public PrdvDateListener(Prdv_View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onDateSet(DatePicker dp, int year, int month, int day) {
        switch (kind) {
            case 0: {
                view.year = year;
                view.month = month;
                view.day = day;
                // The picker's month is zero-based, hence +1; substring(2, 4) keeps the last two
                // digits of a four-digit year. Example: day 5, month index 2 gives "05.03.".
                view.deadlineView.setText(new StringBuilder().append(Prdv_View.padTwoDigits(view.day)).append(".").append(Prdv_View.padTwoDigits(view.month + 1)).append(".").append(Integer.toString(view.year).substring(2, 4)).append(" "));
                view.showDialog(5);
                return;
            }

            case 1:
                view.year = year;
                view.month = month;
                view.day = day;
                view.startDateView.setText(new StringBuilder().append(Prdv_View.padTwoDigits(view.day)).append(".").append(Prdv_View.padTwoDigits(view.month + 1)).append(".").append(Integer.toString(view.year)
                        .substring(2, 4)).append(" "));
                // The date text ends in a space so the time listener can append "HH:mm" directly.
                view.showDialog(3);

                return;

            default:
                view.year = year;
                view.month = month;
                view.day = day;
                view.endDateView.setText(new StringBuilder().append(Prdv_View.padTwoDigits(view.day)).append(".").append(Prdv_View.padTwoDigits(view.month + 1)).append(".").append(Integer.toString(view.year).substring(2, 4)).append(" "));
                view.showDialog(4);
        }
    }
}
