/*
 * Builds the fixed list of twenty ringtone entries, each pairing a raw sound resource with a
 * title, and hands them one at a time to the activity that started the load. Work runs in
 * doInBackground, each entry is published with publishProgress, and AsyncTask delivers it on the
 * UI thread to the activity's onResultLoad. A progress dialog is shown as soon as the task is
 * constructed and closed in onPostExecute, after every entry has been delivered.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.misarex.parrots_sounds.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends
		AsyncTask<String, RingtoneDetails, Void> {
	/**
	 * Titles shown in the list; the number in each matches the raw resource paired with it in
	 * getRingtoneDetails.
	 */
	private static final String RINGTONE_TITLE_1 = "Parrots 1";
	private static final String RINGTONE_TITLE_2 = "Parrots 2";
	private static final String RINGTONE_TITLE_3 = "Parrots 3";
	private static final String RINGTONE_TITLE_4 = "Parrots 4";
	private static final String RINGTONE_TITLE_5 = "Parrots 5";
	private static final String RINGTONE_TITLE_6 = "Parrots 6";
	private static final String RINGTONE_TITLE_7 = "Parrots 7";
	private static final String RINGTONE_TITLE_8 = "Parrots 8";
	private static final String RINGTONE_TITLE_9 = "Parrots 9";
	private static final String RINGTONE_TITLE_10 = "Parrots 10";
	private static final String RINGTONE_TITLE_11 = "Parrots 11";
	private static final String RINGTONE_TITLE_12 = "Parrots 12";
	private static final String RINGTONE_TITLE_13 = "Parrots 13";
	private static final String RINGTONE_TITLE_14 = "Parrots 14";
	private static final String RINGTONE_TITLE_15 = "Parrots 15";
	private static final String RINGTONE_TITLE_16 = "Parrots 16";
	private static final String RINGTONE_TITLE_17 = "Parrots 17";
	private static final String RINGTONE_TITLE_18 = "Parrots 18";
	private static final String RINGTONE_TITLE_19 = "Parrots 19";
	private static final String RINGTONE_TITLE_20 = "Parrots 20";

	private ProgressDialog dialog;
	private ResultLoadListner resultLoadListner;

	public LoadRingtonThread(Activity activity) {
		// The activity must implement ResultLoadListner; otherwise this cast throws
		// ClassCastException before the dialog is created.
		resultLoadListner = (ResultLoadListner) activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		// The execute arguments are ignored; the list comes from getRingtoneDetails alone.
		List<RingtoneDetails> _details = getRingtoneDetails();
		// One entry per publishProgress call, so each onProgressUpdate normally gets a one-element
		// array, and entries arrive in list order, Parrots 1 first and Parrots 20 last.
		for (int i = 0, length = _details.size(); i < length; i++)
			publishProgress(_details.get(i));
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// Runs on the UI thread, so the listener can add the entry to views directly.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The check avoids dismissing a dialog that is already closed, since the dialog is shown
		// only once, in the constructor.
		if (dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}

	/**
	 * Returns a new list on each call with twenty entries in resource order. Adding a tone takes a
	 * title constant, a raw resource and one more block here.
	 */
	public List<RingtoneDetails> getRingtoneDetails() {
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();

		RingtoneDetails _detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_1);
		_detail.setTitle(RINGTONE_TITLE_1);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_2);
		_detail.setTitle(RINGTONE_TITLE_2);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_3);
		_detail.setTitle(RINGTONE_TITLE_3);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_4);
		_detail.setTitle(RINGTONE_TITLE_4);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_5);
		_detail.setTitle(RINGTONE_TITLE_5);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_6);
		_detail.setTitle(RINGTONE_TITLE_6);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_7);
		_detail.setTitle(RINGTONE_TITLE_7);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_8);
		_detail.setTitle(RINGTONE_TITLE_8);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_9);
		_detail.setTitle(RINGTONE_TITLE_9);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_10);
		_detail.setTitle(RINGTONE_TITLE_10);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_11);
		_detail.setTitle(RINGTONE_TITLE_11);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_12);
		_detail.setTitle(RINGTONE_TITLE_12);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_13);
		_detail.setTitle(RINGTONE_TITLE_13);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_14);
		_detail.setTitle(RINGTONE_TITLE_14);
		details.add(_detail);

		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_15);
		_detail.setTitle(RINGTONE_TITLE_15);
		details.add(_detail);
		
		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_16);
		_detail.setTitle(RINGTONE_TITLE_16);
		details.add(_detail);
		
		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_17);
		_detail.setTitle(RINGTONE_TITLE_17);
		details.add(_detail);
		
		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_18);
		_detail.setTitle(RINGTONE_TITLE_18);
		details.add(_detail);
		
		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_19);
		_detail.setTitle(RINGTONE_TITLE_19);
		details.add(_detail);
		
		_detail = new RingtoneDetails();
		_detail.setRingtoneid(R.raw.ringtone_20);
		_detail.setTitle(RINGTONE_TITLE_20);
		details.add(_detail);
		
		return details;
	}

}
