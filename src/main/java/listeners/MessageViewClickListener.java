/*
 * Dispatches Message_View's buttons on action and holds three static helpers that
 * MessageClickListener also uses. acknowledge marks a message read through MessageStore and sets
 * its count to 1, replyIntent builds the Message_Nouveau intent, and describe builds the toast
 * text. A null message turns every button into a plain close, except the title, which then does
 * nothing.
 */
package listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.model.TimeRecord;

import com.lornevel.lanlelia.activity.messages.Message_Nouveau;
import com.lornevel.lanlelia.activity.messages.Message_View;

import store.MessageStore;

import util.DateFormatter;

/**
 * Click listener for Message_View.
 *   0 = Title: toast with the message's id, dates and author
 *   1 = FirstButton (shown while unread): acknowledge the message and close
 *   2 = SecondButton (shown for received messages): acknowledge, open Message_Nouveau to reply to
 *       the author (idAuteur) and close
 *   3 = ThirdButton (shown once read): close, as Back does
 */
public final class MessageViewClickListener implements View.OnClickListener {

    public final Message_View view;
    public final int action;

    public MessageViewClickListener(Message_View view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        TimeRecord message = view.message;
        switch (action) {
            case 0:
                if (message != null) {
                    Toast.makeText(view, describe(message), Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                if (message != null) {
                    acknowledge(message);
                }
                view.finish();
                break;
            case 2:
                if (message != null) {
                    acknowledge(message);
                    view.startActivity(replyIntent(view, message));
                }
                view.finish();
                break;
            // Covers 3 and any larger index. With a message, the view's own Back handling closes
            // it; without one, finish is called directly.
            default:
                if (message != null) {
                    view.onBackPressed();
                } else {
                    view.finish();
                }
                break;
        }
    }

    /** Marks the message read, with its acknowledgement time. */
    static void acknowledge(TimeRecord message) {
        MessageStore.getInstance().markAsRead(message);
        // Set on the object the caller passed, which for the listeners is view.message itself, so
        // the screen's record changes too.
        message.count = 1;
    }

    /** A new message addressed to the author of this one. */
    static Intent replyIntent(android.content.Context context, TimeRecord message) {
        Intent intent = new Intent(context, Message_Nouveau.class);
        // Message_Nouveau reads a long extra.
        intent.putExtra("idAuteur", (long) message.index);
        return intent;
    }

    /** The toast text: id, dates and author; an unset date (the epoch) is left out. */
    static String describe(TimeRecord message) {
        // For example, timestamp 512, a set lastUpdated, an epoch createdAt, label "Base", index 3
        // and priority 1 give "Id Message: 512", a Date line, "Auteur : Base (3)" and
        // "Prioritaire", with no Acquitté line.
        String text = "Id Message: " + message.timestamp + "\n";
        if (message.lastUpdated.getTime() != 0) {
            text += "Date : " + DateFormatter.format(message.lastUpdated) + "\n";
        }
        if (message.createdAt.getTime() != 0) {
            text += "Acquitté le : " + DateFormatter.format(message.createdAt) + "\n";
        }
        text += "Auteur : " + message.label;
        // An index of 0 is treated as no number, so nothing is appended.
        if (message.index != 0) {
            text += " (" + message.index + ")";
        }
        if (message.priority == 1) {
            text += "\nPrioritaire";
        }
        return text;
    }
}
