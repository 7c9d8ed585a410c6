/*
 * Displays one stored message by id and reloads it on each resume. A horizontal swipe wider than
 * 100 px steps to a neighbouring message by broadcasting VIEW_MESSAGE_INTENT with that message's
 * id; the screen does not update itself. onResume chooses buttons from count, the title from
 * retries, a red tint for priority 1, and a "position/total" counter from a scan of all rows in
 * ascending _id order. The record's timestamp field is matched against the _id column in that
 * scan. Back marks the message as read through MessageStore and then finishes.
 */
package com.lornevel.lanlelia.activity.messages;

import app.storage.MessageDao;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.TimeRecord;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.StartupActivity;

import store.MessageStore;

import util.AppContext;
import util.DateFormatter;

import listeners.MessageViewClickListener;

public class Message_View extends StartupActivity implements
        OnTouchListener {
    /**
     * Class tag.
     */
    public static final String TAG = Message_View.class.toString();
    /**
     * Message shown by this activity.
     */
    public TimeRecord message = null;
    /**
     * Message's database id.
     */
    public long idMessage = 0L;
    /**
     * X coordinate where the touch started.
     */
    public float startX;
    /**
     * First button listener.
     */
    public final MessageViewClickListener firstButtonListener = new MessageViewClickListener(
            this, 1);
    /**
     * Second button listener.
     */
    public final MessageViewClickListener secondButtonListener = new MessageViewClickListener(
            this, 2);
    /**
     * Third button listener.
     */
    public final MessageViewClickListener thirdButtonListener = new MessageViewClickListener(
            this, 3);

    @Override
    public final void onBackPressed() {
        // Passes whatever onResume loaded, which is null when no record matched idMessage.
        MessageStore.getInstance().markAsRead(message);
        finish();
    }

    /**
     * Root create method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        ((Button) findViewById(R.id.FirstButton))
                .setOnClickListener(firstButtonListener);
        ((Button) findViewById(R.id.ThirdButton))
                .setOnClickListener(thirdButtonListener);
        ((Button) findViewById(R.id.SecondButton))
                .setOnClickListener(secondButtonListener);
        LinearLayout layout = (LinearLayout) findViewById(R.id.messageView);
        // Touches on the root layout feed onTouch, which drives swipe navigation.
        layout.setOnTouchListener(this);

        // Defaults to -1 when the intent has no idMessage extra.
        idMessage = getIntent().getLongExtra("idMessage", -1);
        Log.i(TAG, "ouverture message " + idMessage);

    }

    /**
     * Launched on resume
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppContext.getInstance();
        message = MessageDao.getInstance()
                .findById(idMessage);
        if (message != null) {
            findViewById(R.id.Title).setOnClickListener(
                    new MessageViewClickListener(this, 0));
            Button firstButton = (Button) findViewById(R.id.FirstButton);
            Button thirdButton = (Button) findViewById(R.id.ThirdButton);
            // Same toggle as the acknowledgement screen: a count of 1 swaps the first button for
            // the third.
            if (message.count == 1) {
                firstButton.setVisibility(View.GONE);
                thirdButton.setVisibility(View.VISIBLE);
            } else {
                firstButton.setVisibility(View.VISIBLE);
                thirdButton.setVisibility(View.GONE);
            }
            // With retries at 1 the title reads msg_renvoyer and the second button is left as it
            // is; any other value hides it.
            if (message.retries == 1) {
                ((TextView) findViewById(R.id.Title))
                        .setText(R.string.msg_renvoyer);
            } else {
                ((TextView) findViewById(R.id.Title))
                        .setText(R.string.msg_message);
                ((Button) findViewById(R.id.SecondButton))
                        .setVisibility(View.GONE);
            }
            // The MULTIPLY filter tints the existing background red instead of replacing it.
            if (message.priority == 1) {
                findViewById(R.id.Message).getBackground()
                        .setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            }
            TextView textView = (TextView) findViewById(R.id.Date);
            textView.setText(DateFormatter.format(message.lastUpdated));
            ((TextView) findViewById(R.id.Header)).setText(message.label);
            ((TextView) findViewById(R.id.Message)).setText(message.note);
            TextView cpt = (TextView) findViewById(R.id.NumeroMessage);
            AppContext.getInstance();
            MessageDao messageDao = MessageDao.getInstance();
            long messageId = message.timestamp;
            // Stays 0 when the id is not found, so the counter reads "0/N".
            long pos = 0;
            long msgCount = 0;
            // Position of the message among all messages, ordered by id
            try {
                Cursor cursor = messageDao.db.query("Messages", MessageDao.COLUMNS,
                        null, null, null, null, "_id ASC");
                msgCount = cursor.getCount();
                if (cursor.getCount() > 0) {
                    boolean found = cursor.moveToFirst();
                    // If the id is absent the cursor runs past the last row and getLong throws;
                    // the catch then leaves pos at 0 while msgCount is already set.
                    while (cursor.getLong(cursor.getColumnIndex("_id")) != messageId) {
                        found = cursor.moveToNext();
                    }
                    if (found) {
                        // Cursor positions are zero-based: with ids 3, 5 and 8, message 5 sits at
                        // position 1 and is shown as 2/3.
                        pos = cursor.getPosition() + 1;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            cpt.setText(pos + "/" + msgCount);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MessageDao messageDao;
        long id;
        Intent intent;
        // ACTION_DOWN records the start and ACTION_UP measures the distance; other actions fall
        // through to return true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                // A right swipe wider than 100 px moves to the next lower id. With ids 3, 5, 8,
                // message 5 leads to 3. On the last row, or when the id is not in the table, the
                // same id is broadcast again.
                if (startX + 100 < x) {
                    intent = new Intent();
                    intent.setAction("com.lornevel.lanlelia.VIEW_MESSAGE_INTENT");
                    intent.setPackage(LanleliaApplication.appContext.getPackageName());
                    AppContext.getInstance();
                    messageDao = MessageDao.getInstance();
                    id = idMessage;
                    // Following message in descending id order
                    try {
                        Cursor cursor = messageDao.db.query("Messages", MessageDao.COLUMNS,
                                null, null, null, null, "_id DESC");
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            // isAfterLast stops the scan when the id is missing; the moveToNext
                            // below then fails and id keeps its old value.
                            while (!cursor.isAfterLast() && cursor.getLong(cursor.getColumnIndex("_id")) != id) {
                                cursor.moveToNext();
                            }
                            // One step past the match gives the neighbour; on the last row
                            // moveToNext returns false and id is unchanged.
                            if (cursor.moveToNext()) {
                                id = cursor.getLong(cursor.getColumnIndex("_id"));
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("idMessage", id);
                    LanleliaApplication.appContext.sendBroadcast(intent);
                }
                // A left swipe scans in ascending order, so it moves to the next higher id: with
                // ids 3, 5 and 8, message 5 leads to 8, and 8 broadcasts 8 again. Both distance
                // checks cannot hold for one gesture.
                if (startX - 100 > x) {
                    intent = new Intent();
                    intent.setAction("com.lornevel.lanlelia.VIEW_MESSAGE_INTENT");
                    intent.setPackage(LanleliaApplication.appContext.getPackageName());
                    AppContext.getInstance();
                    messageDao = MessageDao.getInstance();
                    id = idMessage;
                    // Following message in ascending id order
                    try {
                        Cursor cursor = messageDao.db.query("Messages", MessageDao.COLUMNS,
                                null, null, null, null, "_id ASC");
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast() && cursor.getLong(cursor.getColumnIndex("_id")) != id) {
                                cursor.moveToNext();
                            }
                            if (cursor.moveToNext()) {
                                id = cursor.getLong(cursor.getColumnIndex("_id"));
                            }
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("idMessage", id);
                    LanleliaApplication.appContext.sendBroadcast(intent);
                }
        }
        // Returning true for ACTION_DOWN makes the layout keep receiving the rest of the gesture,
        // including the ACTION_UP that triggers navigation.
        return true;
    }


}
