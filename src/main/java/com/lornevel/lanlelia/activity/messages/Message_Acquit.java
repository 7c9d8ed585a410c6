/*
 * Shows one stored message as a full-screen alert: while the screen is in front it keeps the
 * screen dimly awake, plays a siren sound and sets the application's event queue to mode 3.
 * onCreate wires three numbered button listeners and reads the message id from the intent.
 * onResume reloads the record every time and fills the layout. If the record is gone, onResume
 * stops the sound, drops the id from the queue's new messages, resets the mode to 0 and closes.
 * The Back key is ignored, and the wake lock is acquired in onResume and released in onPause, so
 * those two calls must stay paired.
 */
package com.lornevel.lanlelia.activity.messages;

import app.storage.MessageDao;

import base.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.model.TimeRecord;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;

import util.AppContext;
import util.AlertHelper;
import util.DateFormatter;

import listeners.MessageClickListener;

public class Message_Acquit extends BaseActivity {

    public static final String TAG = Message_Acquit.class.toString();
    /**
     * Reloaded on every resume; null when no record matches idMessage.
     */
    public TimeRecord message = null;
    /**
     * Set to -1 in onCreate when the intent carries no idMessage extra.
     */
    public long idMessage = 0L;
    /**
     * Created in onCreate but held only between onResume and onPause.
     */
    public PowerManager.WakeLock wakeLock = null;

    /**
     * Each button gets its own listener numbered 1 to 3; the Title view gets a listener numbered 0
     * in onResume.
     */
    public final MessageClickListener firstButtonListener = new MessageClickListener(
            this, 1);
    public final MessageClickListener secondButtonListener = new MessageClickListener(
            this, 2);
    public final MessageClickListener thirdButtonListener = new MessageClickListener(
            this, 3);

    /**
     * Root create method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A dim wake lock keeps the screen on at low brightness while held; it is named after the
        // class and is not acquired here.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this
                .getClass().getName());
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message);
        ((Button) findViewById(R.id.FirstButton))
                .setOnClickListener(firstButtonListener);
        ((Button) findViewById(R.id.SecondButton))
                .setOnClickListener(secondButtonListener);
        ((Button) findViewById(R.id.ThirdButton))
                .setOnClickListener(thirdButtonListener);

        idMessage = getIntent().getLongExtra("idMessage", -1L);
        Log.i(TAG, "ouverture acquittement message " + idMessage);
        AppContext.getInstance();
        // This result is replaced in onResume, which always runs after onCreate.
        message = MessageDao.getInstance().findById(idMessage);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public final void onBackPressed() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Balances the acquire in onResume; a default wake lock is reference counted, so one
        // release per acquire leaves it unheld while paused.
        wakeLock.release();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Set on every resume and set back to 0 only in the branch below where the record is
        // missing.
        LanleliaApplication.eventQueue.setMode(3);
        wakeLock.acquire();
        AlertHelper.playSound(R.raw.sirene);
        AppContext.getInstance();
        // Reloading here means a record deleted while the screen was paused leads to the cleanup
        // branch.
        message = MessageDao.getInstance().findById(idMessage);
        if (message != null) {
            findViewById(R.id.Title).setOnClickListener(
                    new MessageClickListener(this, 0));
            Button firstButton = (Button) findViewById(R.id.FirstButton);
            Button thirdButton = (Button) findViewById(R.id.ThirdButton);
            // A count of 1 shows the third button in place of the first; the second button's
            // visibility is never changed here.
            if (message.count == 1) {
                thirdButton.setVisibility(View.VISIBLE);
                firstButton.setVisibility(View.GONE);
            } else {
                thirdButton.setVisibility(View.GONE);
                firstButton.setVisibility(View.VISIBLE);
            }
            TextView dateView = (TextView) findViewById(R.id.Date);
            dateView.setText(DateFormatter.format(message.lastUpdated));
            ((TextView) findViewById(R.id.Header)).setText(message.label);
            ((TextView) findViewById(R.id.Message)).setText(message.note);
            TextView counterView = (TextView) findViewById(R.id.NumeroMessage);
            // The counter is blanked here, while Message_View fills the same view with a position.
            counterView.setText("");
        } else {
            // Undoes what this method started above (sound, mode 3) before closing, so nothing
            // stays active for a missing message.
            AlertHelper.stopSound();
            LanleliaApplication.eventQueue.removeNewMessage(idMessage);
            LanleliaApplication.eventQueue.setMode(0);
            finish();
        }
    }
}
