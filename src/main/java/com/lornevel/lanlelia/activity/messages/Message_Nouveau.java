/*
 * Compose screen for a new message. The author id comes from the idAuteur intent extra and
 * defaults to 0. The send button copies the text, the current time and the priority checkbox into
 * a fresh TimeRecord, hands it to MessageStore.send and closes. The CAuteur button closes without
 * sending.
 */
package com.lornevel.lanlelia.activity.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.model.TimeRecord;

import com.lornevel.lanlelia.R;
import com.lornevel.lanlelia.activity.StartupActivity;

import store.MessageStore;

import java.util.Calendar;

public class Message_Nouveau extends StartupActivity implements
		android.view.View.OnClickListener {

	private static final String TAG = Message_Nouveau.class.toString();
	public TimeRecord message = null;
	/**
	 * Narrowed to short when the message is sent.
	 */
	public long authorId = 0;

	/**
	 * Root create method.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_new);

		Intent intent = getIntent();
		authorId = intent.getLongExtra("idAuteur", 0);
		findViewById(R.id.CAuteur).setOnClickListener(this);
		findViewById(R.id.CEnvoi).setOnClickListener(this);
		// Created once per onCreate; its fields are filled only when the send button is pressed.
		message = new TimeRecord();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.CAuteur) {
			finish();
		} else if (i == R.id.CEnvoi) {
			message.note = ((TextView) findViewById(R.id.Message1)).getText()
					.toString();
			message.lastUpdated = Calendar.getInstance().getTime();
			message.retries = 0;
			// The cast keeps only the low 16 bits: an author id of 70000 is stored as 4464.
			message.index = (short) authorId;
			if (((CheckBox) findViewById(R.id.messagePriority)).isChecked()) {
				// Priority 1 is the value Message_View tints red.
				message.priority = 1;
			} else {
				message.priority = 0;
			}
			MessageStore.getInstance().send(message);
			finish();

		}
	}

	/*
     * (non-Javadoc)
     * 
     * @see com.lornevel.lanlelia.activity.StartupActivity#onResume()
     */
	@Override
	public final void onResume() {
		super.onResume();
	}
}
