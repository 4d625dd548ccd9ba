/*
 * Lists the tones and handles two kinds of events. Rows handed over by LoadRingtonThread are
 * appended to one shared adapter. The result of the contact picker opened through SettingDialog
 * writes a ringtone onto the chosen contact. The adapter must exist before the thread starts,
 * since every onResultLoad call writes into it.
 */
package com.misarex.parrots_sounds;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

/**
 * The launcher: lists the tones that LoadRingtonThread hands over, a row each with its title, a
 * play button and a setting button.
 */
public class MainActivity extends Activity implements ResultLoadListner {
	private ArrayAdapter<RingtoneDetails> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);
		adapter = new ArrayAdapter<RingtoneDetails>(this, R.layout.list_row) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when the list offers one and inflates list_row only
				// otherwise, so scrolling does not inflate a new row per item.
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.list_row, parent, false);
				RingtoneDetails detail = getItem(position);
				((TextView) row.findViewById(R.id.tv_title)).setText(detail.getTitle());
				// A new listener is built on every call, so a recycled row's buttons always carry
				// the tone id and position of the item it now shows; one listener serves both
				// buttons.
				ListviewBtnClickListner listner = new ListviewBtnClickListner(
						detail.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listner);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... details) {
		// Appends in the order given; an empty call adds nothing.
		adapter.addAll(details);
	}

	/**
	 * The contact that SettingDialog's picker returns gets the saved tone as its ringtone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, SettingDialog.filePath);
			// SettingDialog.filePath is read when the result arrives, not when the picker opened,
			// and the contact URI comes from the returned intent.
			getContentResolver().update(data.getData(), values, null, null);
		}
	}
}
