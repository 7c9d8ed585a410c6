/*
 * Handles the buttons of the new-message pop-up, reusing the acknowledge, replyIntent and describe
 * helpers of MessageViewClickListener. The title only shows a toast and leaves the queue
 * untouched. Every other action acknowledges a loaded message, then clears the siren and the queue
 * head before finishing.
 */
package listeners;

import android.view.View;
import android.widget.Toast;

import app.model.TimeRecord;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.activity.messages.Message_Acquit;

import util.AlertHelper;

/**
 * Click listener for Message_Acquit, the pop-up of a newly received message.
 *   0 = Title: toast with the message's id, dates and author
 *   1 = FirstButton (shown while unread): acknowledge and close
 *   2 = SecondButton: acknowledge, open Message_Nouveau to reply to the author and close
 *   3 = ThirdButton (shown once read): close
 * Every button stops the siren, drops the message from the head of the pop-up queue and sets the
 * display state back to 0, so the next queued event can be shown.
 */
public final class MessageClickListener implements View.OnClickListener {

    public final Message_Acquit view;
    public final int action;

    public MessageClickListener(Message_Acquit view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        TimeRecord message = view.message;
        if (action == 0) {
            if (message != null) {
                Toast.makeText(view, MessageViewClickListener.describe(message),
                        Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Only the acknowledgement needs a message. The queue cleanup below runs even with none,
        // so an empty pop-up still releases the queue.
        if (message != null) {
            MessageViewClickListener.acknowledge(message);
        }
        AlertHelper.stopSound();
        LanleliaApplication.eventQueue.removeNewMessage(view.idMessage);
        LanleliaApplication.eventQueue.setDisplayState(0);
        // Only action 2 opens the reply screen; actions 1 and 3 just close after the cleanup.
        if (action == 2 && message != null) {
            view.startActivity(MessageViewClickListener.replyIntent(view, message));
        }
        view.finish();
    }
}
