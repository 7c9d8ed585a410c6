/*
 * Shows each pre-entered Stamp's value in the pressaisiTexte view of the given row layout. It
 * inflates a row only when the list has no recycled one, and uses the position directly as the
 * list index.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Stamp;

import com.lornevel.lanlelia.R;

import java.util.ArrayList;

/**
 * Rows of the Pressaisis list: one pre-entered text per row, in the list's order, so a row's
 * position indexes the same list the screen's context menu reads.
 */
public final class PressaisisListAdapter extends ArrayAdapter<Stamp> {

    /**
     * The same layout the superclass was given; getView inflates it for new rows, so every row has
     * pressaisiTexte.
     */
    public final int rowLayout;

    public PressaisisListAdapter(Context context, int rowLayout, ArrayList<Stamp> messages) {
        super(context, rowLayout, messages);
        this.rowLayout = rowLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Only a fresh row needs inflating; a recycled one is overwritten below.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        TextView text = (TextView) row.findViewById(R.id.pressaisiTexte);
        // getItem(position) reads the backing list, so the row order is the list's order with no
        // sorting or filtering.
        text.setText(getItem(position).value);
        return row;
    }
}
