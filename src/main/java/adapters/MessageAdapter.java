/*
 * Builds the message rows: author, date, text, bold and background for unread, red text for
 * urgent. Because rows are recycled, each style is set both ways on every call. The layout's
 * original text colours are saved in the row tag when the row is first inflated, and put back
 * whenever the message is not urgent.
 */
package adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.TimeRecord;

import com.lornevel.lanlelia.R;

import java.util.ArrayList;

import util.DateFormatter;

/**
 * Rows of Message_List: each message's author (or "sent" for the driver's own), date and text.
 * Unread messages have their text in bold on a highlighted row; urgent ones have their text in red.
 */
public final class MessageAdapter extends ArrayAdapter<TimeRecord> {

    /** Background of an unread row. */
    public static final int UNREAD_BACKGROUND = 0xFFFFF3C4;

    /**
     * Used both by the superclass and for inflating rows in getView.
     */
    public final int rowLayout;

    public MessageAdapter(Context context, int rowLayout, ArrayList<TimeRecord> messages) {
        super(context, rowLayout, messages);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag is only set on a freshly inflated row, so any recycled row already carries the
        // layout's colours.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
            // The layout's own text colour, put back on rows reused for a non-urgent message.
            row.setTag(((TextView) row.findViewById(R.id.messageRowTexte)).getTextColors());
        }
        // The three views are looked up on each call; the row holds no view cache.
        TimeRecord message = getItem(position);
        TextView author = (TextView) row.findViewById(R.id.messageRowAuteur);
        TextView date = (TextView) row.findViewById(R.id.messageRowDate);
        TextView text = (TextView) row.findViewById(R.id.messageRowTexte);

        // Author choice: a non-empty label wins. With no label, retries of 0 gives the "sent"
        // text. Anything else gets a blank, so a recycled row never keeps the previous author.
        if (message.label != null && message.label.length() > 0) {
            author.setText(message.label);
        } else if (message.retries == 0) {
            author.setText(R.string.message_row_sent);
        } else {
            author.setText("");
        }
        // Date and text are overwritten on every call for the same reason.
        date.setText(DateFormatter.formatDate(message.lastUpdated));
        text.setText(message.note);

        // IsRead is 0 until the message is read or acknowledged.
        boolean unread = message.count == 0;
        // Typeface and background are both reset for read messages; otherwise a reused unread row
        // would stay bold and highlighted.
        text.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        row.setBackgroundColor(unread ? UNREAD_BACKGROUND : Color.TRANSPARENT);

        // Priority 1 is the only value painted red; any other value restores the saved
        // ColorStateList from the tag.
        if (message.priority == 1) {
            text.setTextColor(Color.RED);
        } else {
            text.setTextColor((ColorStateList) row.getTag());
        }
        return row;
    }
}
