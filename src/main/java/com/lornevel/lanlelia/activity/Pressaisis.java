/*
 * Shows the messages stored in the "Pressaisis" table and lets the user add, import, send or
 * delete them. loadMessages reads every row into the messages field and sets a new adapter on that
 * same list, so list positions match indexes in messages. onResume calls loadMessages, which
 * refreshes the list after returning from the new-message screen. The import button reads
 * messages.txt line by line, inserts each line whose text is not already stored, then reloads. The
 * context menu sends the chosen message to MessageStore at one of two priorities, or deletes its
 * row and reloads.
 */
package com.lornevel.lanlelia.activity;

import adapter.PressaisisListAdapter;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.Toast;

import util.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.model.Stamp;
import app.model.TimeRecord;

import app.storage.NoteDao;

import store.MessageStore;

/**
 * List of the pre-entered messages :
 *
 * - messages can be imported from a file or created
 * - a message can be sent or deleted from the context menu
 */
public class Pressaisis extends BaseListActivity implements OnClickListener {

    /**
     * Null until the first loadMessages; the context menu handlers index it with the list
     * position, so it must be the list given to the current adapter.
     */
    public ArrayList<Stamp> messages = null;

    /**
     * Reads all the messages from the database, newest first, and shows them.
     */
    public final void loadMessages() {

        AppContext.getInstance();
        final NoteDao noteDao = AppContext.getNoteDao();
        final ArrayList<Stamp> list = new ArrayList<>();
        try {
            // Sorts by _id descending, so rows with higher ids come first.
            final Cursor cursor = noteDao.db.query("Pressaisis",
                    NoteDao.COLUMNS, null, null, null, null, "_id DESC");
            // An empty table makes moveToFirst false, leaving the list empty; the adapter is still
            // set.
            if (cursor.moveToFirst()) {
                do {
                    list.add(NoteDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // A failed query leaves only the rows read before the failure, possibly none.
            e.printStackTrace();
        }
        // Replaced in one step after reading, so the field and the new adapter always share the
        // same list.
        messages = list;

        setListAdapter(new PressaisisListAdapter(this, 2131492917,
                messages));
    }

    @Override
    public final void finish() {
        super.finish();
    }

    /**
     *
     * Choice of the button pressed
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        // No reload here; onResume reloads when this screen comes back.
        case 2131296432:
            Intent i = new Intent(this, Pressaisis_Nouveau.class);
            startActivity(i);
            break;

        case 2131296431:
            // The file is messages.txt at the root of external storage.
            File sdCard = Environment.getExternalStorageDirectory();
            File file0 = new File(sdCard, "messages.txt");
            try {
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(new FileInputStream(file0),
                                StandardCharsets.ISO_8859_1));

                String message;

                // Each line is one message, blank lines included; readLine drops the line ending.
                while ((message = br.readLine()) != null) {

                    // Vérifie l'absence de doublon
                    AppContext.getInstance();
                    final NoteDao noteDao = AppContext.getNoteDao();
                    try {
                        // Exact match on contenu. A line repeated in the file is inserted once,
                        // since the later query finds the row inserted for the first copy.
                        final Cursor cursor = noteDao.db.query("Pressaisis",
                                NoteDao.COLUMNS, "contenu=?",
                                new String[]{message}, null, null, null);
                        if (cursor.getCount() > 0) {
                            cursor.close();
                            continue;
                        }
                        cursor.close();
                    } catch (final Exception e) {
                        // If the check itself fails, the line is still inserted.
                        e.printStackTrace();
                    }

                    // enregistre le nouveau message
                    final Date now = Calendar.getInstance().getTime();
                    AppContext.getInstance();
                    final NoteDao dao = AppContext.getNoteDao();
                    final ContentValues values = new ContentValues();
                    // DHCreate holds the time in milliseconds since the epoch.
                    values.put("DHCreate", now.getTime());
                    values.put("contenu", message);
                    dao.db.insert("Pressaisis", "Pressaisis", values);
                }
                br.close();

            } catch (IOException e) {
                // fichier absent ou illisible : la liste est rechargée telle quelle
            }
            // Shown even when the file was missing or unreadable, because that IOException is
            // caught silently above.
            String message = "Chargement effectué.";
            Toast.makeText(this, message,
                    Toast.LENGTH_LONG).show();
            loadMessages();
            break;

        default:
            break;
        }

    }

    /**
     * Creation of the context menu
     */
    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v,
            final ContextMenuInfo menuInfo) {

        // Only the list is registered for a context menu in onCreate.
        if (v.getId() == android.R.id.list) {

            final AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;

            // The header is the text of the pressed message.
            menu.setHeaderTitle("" + messages.get(info.position).value);

            final String[] menuItems = getResources().getStringArray(
                    2130903050);

            for (int i = 0; i < menuItems.length; i++) {
                // Each item's id and order equal its index in the string array;
                // onContextItemSelected switches on ids 0, 1 and 2.
                menu.add(Menu.NONE, i, i, menuItems[i]);
            }
        }
    }

    /**
     * Choice of the item of the menu
     */
    @Override
    public final boolean onContextItemSelected(final MenuItem item) {
        final AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
                .getMenuInfo();

        switch (item.getItemId()) {
        case 0:
            // Envoi du message
            envoyerMessage(info, 1);
            break;

        case 1:
            // Envoi du message prioritaire
            envoyerMessage(info, 2);
            break;

        case 2:
            // delete the message
            AppContext.getInstance();
            final NoteDao noteDao = AppContext.getNoteDao();
            // The row to delete is matched by _id, taken from getMessageId and passed as a string
            // argument.
            final String[] whereArgs = new String[]{
                    "" + getMessageId(messages.get(info.position))};
            try {
                noteDao.db.delete("Pressaisis", "_id=?", whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reloads even if the delete failed, so the list shows what the table actually holds.
            loadMessages();
            break;
        default:
            break;
        }

        // Returns true for every item, so the event is always treated as handled.
        return true;
    }

    /**
     * Hands the selected message to the message store.
     *
     * @param info     the selected list item
     * @param priority 1 for a normal message, 2 for a priority one
     */
    private void envoyerMessage(final AdapterContextMenuInfo info,
            final int priority) {
        final TimeRecord timeRecord = new TimeRecord();

        timeRecord.note = messages.get(info.position).value;
        timeRecord.lastUpdated = Calendar.getInstance().getTime();
        timeRecord.retries = 0;
        // Priority 1 is stored as 0 and priority 2 as 1.
        timeRecord.priority = (short) (priority - 1);
        MessageStore.getInstance().add(timeRecord);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        layoutId = 2131492916;

        super.onCreate(savedInstanceState);

        // Context menu for the custom listview
        registerForContextMenu(findViewById(android.R.id.list));

        // button setting for import message
        final View btnImport = findViewById(2131296431);

        btnImport.setOnClickListener(this);

        // button setting for add message
        final View btnAjouter = findViewById(2131296432);

        btnAjouter.setOnClickListener(this);
    }

    /**
     * Reloads the list each time the screen comes back.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on each resume also picks up rows added by Pressaisis_Nouveau.
        loadMessages();
    }

    /**
     * The id used for deletion comes from the Stamp's expiresAt field.
     */
    private static long getMessageId(Stamp message) {
        return message.expiresAt;
    }

}
