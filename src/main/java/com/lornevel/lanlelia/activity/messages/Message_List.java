/*
 * Lists stored messages filtered on the Received column, newest id first, with two tab buttons
 * switching the filter between 1 and 0. loadMessages queries the shared MessageDao database,
 * converts each row with MessageDao.fromCursor, binds the list through MessageAdapter and shows
 * either the list or the empty view. It runs on every resume and on every filter change, so the
 * screen reflects the table each time. Tapping a row broadcasts VIEW_MESSAGE_INTENT, limited to
 * this app's package, with the row's id. The remaining buttons open the compose screen or
 * Pressaisis.
 */
package com.lornevel.lanlelia.activity.messages;

import app.storage.MessageDao;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import adapters.MessageAdapter;

import app.model.TimeRecord;

import com.lornevel.lanlelia.LanleliaApplication;
import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.Pressaisis;
import com.lornevel.lanlelia.activity.BaseListActivity;

import java.util.ArrayList;

import util.AppContext;

public class Message_List extends BaseListActivity implements
        android.view.View.OnClickListener {

    private static final String TAG = Message_List.class.toString();

    /**
     * Replaced on every load and handed to the adapter, so a list position in onListItemClick
     * indexes the same record the row shows.
     */
    public ArrayList messages = null;

    /**
     * 1 selects rows with Received=1 (received tab), 0 selects Received=0 (list tab); the default
     * 1 matches the tab highlighted in onCreate.
     */
    public int receivedFilter = 1;

    public final void loadMessages() {
        AppContext.getInstance();
        MessageDao messageDao = MessageDao.getInstance();
        String[] selectionArgs = new String[1];
        ArrayList list = new ArrayList<>();
        // The filter goes in as a string bind argument for the "Received=?" placeholder.
        selectionArgs[0] = "" + receivedFilter;
        try {
            // Descending _id puts the newest first: ids 3, 5 and 8 come back as 8, 5, 3.
            Cursor cursor = messageDao.db.query("Messages", MessageDao.COLUMNS,
                    "Received=?", selectionArgs, null, null, "_id DESC");
            // moveToFirst returns false on an empty result, which skips the loop and leaves the
            // list empty.
            if (cursor.moveToFirst()) {
                do {
                    list.add(MessageDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // On failure the rows already read are kept and still shown below, or the empty view
            // appears if none were read.
            e.printStackTrace();
        }
        messages = list;
        MessageAdapter adapter = new MessageAdapter(this, R.layout.message_list_row,
                messages);
        this.setListAdapter(adapter);
        // The list and the empty-state view are toggled together, so exactly one of them is
        // visible.
        if (adapter.isEmpty()) {
            this.findViewById(android.R.id.list).setVisibility(View.GONE);
            this.findViewById(R.id.emptyList).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(android.R.id.list).setVisibility(View.VISIBLE);
            this.findViewById(R.id.emptyList).setVisibility(View.GONE);
        }

    }

    @Override
    public final void finish() {
        super.finish();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        layoutId = R.layout.message_list;
        super.onCreate(savedInstanceState);
        registerForContextMenu(findViewById(android.R.id.list));
        findViewById(R.id.buttonMsgList).setOnClickListener(this);
        findViewById(R.id.buttonMsgReceived).setOnClickListener(this);
        findViewById(R.id.buttonMsgNew).setOnClickListener(this);
        findViewById(R.id.buttonLeftMain).setOnClickListener(this);
        // Highlights the received tab to match the initial receivedFilter of 1.
        findViewById(R.id.buttonMsgReceived).setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_received_selected));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lornevel.lanlelia.activity.BaseListActivity#onListItemClick
     * (android.widget.ListView, android.view.View, int, long)
     */
    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent();
        intent.setAction("com.lornevel.lanlelia.VIEW_MESSAGE_INTENT");
        intent.setPackage(LanleliaApplication.appContext.getPackageName());
        // The record's timestamp field is sent as idMessage; Message_View compares this same field
        // with the _id column.
        TimeRecord message = (TimeRecord) (messages.get(position));
        intent.putExtra("idMessage", message.timestamp);
        LanleliaApplication.appContext.sendBroadcast(intent);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.lornevel.lanlelia.activity.BaseListActivity#onResume()
     */
    @Override
    public final void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonMsgReceived:
                // Each tab sets the filter, swaps the two button drawables so only the chosen one
                // looks selected, then reloads.
                receivedFilter = 1;
                findViewById(R.id.buttonMsgReceived).setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_received_selected));
                findViewById(R.id.buttonMsgList).setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_list));
                loadMessages();
                break;
            case R.id.buttonMsgList:
                // 0 shows the rows whose Received column is 0.
                receivedFilter = 0;
                findViewById(R.id.buttonMsgReceived).setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_received));
                findViewById(R.id.buttonMsgList).setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.btn_list_selected));
                loadMessages();
                break;
            case R.id.buttonMsgNew:
                startActivity(new Intent(this, Message_Nouveau.class));
                break;
            case R.id.buttonLeftMain:
                startActivity(new Intent(this, Pressaisis.class));
                break;
        }
    }
}
