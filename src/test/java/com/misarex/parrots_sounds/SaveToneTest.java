/*
 * Drives the "Set" flow for the second row's tone through Robolectric. Each test starts the app,
 * presses the row's setting button, waits for the copy to end, then checks the copied file, the
 * "Save As a" options or what an option writes. Option positions 0 to 4 are Ringtone, Alarm,
 * Notification, Contact and Share. The helpers rely on the options dialog being the latest dialog
 * once the copy succeeds.
 */
package com.misarex.parrots_sounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class SaveToneTest {
	/**
	 * Settings.System keys in the order of options 0 to 2, so SETTINGS[n] is the default that
	 * option n should change.
	 */
	private static final String[] SETTINGS = {"ringtone", "alarm_alert", "notification_sound"};
	private Activity activity;
	private ContentResolver resolver;

	@Before
	public void start() throws Exception {
		activity = StartApp.launch();
		resolver = activity.getContentResolver();
	}

	/** Presses the "Set" button of the second row and waits until the copy is over. */
	private Dialog pressSet() throws Exception {
		// Clears earlier toasts so a toast from a previous press cannot end the wait below at
		// once.
		ShadowToast.reset();
		ListView list = activity.findViewById(R.id.main_grid_view);
		list.getChildAt(1).findViewById(R.id.btn_setting1).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Ends the wait either when the progress dialog closes or when a toast appears, as the
		// failure test relies on.
		StartApp.await(() -> !progress.isShowing() || ShadowToast.getTextOfLatestToast() != null);
		return progress;
	}

	/** Saves the second row's tone and picks the option at that position of "Save As a". */
	private File saveAndChoose(int option) throws Exception {
		pressSet();
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		// The path is taken after the copy and before the option runs, so callers compare against
		// the file this save produced.
		File saved = new File(SettingDialog.filePath);
		options.performItemClick(null, option, option);
		return saved;
	}

	@Test
	public void saveCopiesTheToneThenOffersTheOptions() throws Exception {
		Dialog progress = pressSet();

		TextView text = progress.findViewById(R.id.cur_pg_tv);
		assertEquals("Downloaded 4KB / 4KB (100%)", text.getText().toString());
		File saved = new File(SettingDialog.filePath);
		assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
		assertTrue(saved.getName().matches("tone\\d+\\.mp3"));
		// The copy must match the raw resource of row 1, which is ringtone_2, byte for byte.
		assertArrayEquals(activity.getResources().openRawResource(R.raw.ringtone_2).readAllBytes(),
				Files.readAllBytes(saved.toPath()));
		Dialog setting = ShadowDialog.getLatestDialog();
		assertEquals("Save As a", shadowOf(setting).getTitle());
		ListView options = setting.findViewById(R.id.main_grid_view);
		String[] shown = new String[options.getCount()];
		for (int i = 0; i < shown.length; i++)
			shown[i] = (String) options.getItemAtPosition(i);
		assertArrayEquals(new String[] {"Ringtone", "Alarm", "Notification", "Contact", "Share"}, shown);
	}

	@Test
	public void failedCopyShowsTheErrorAndNoOptions() throws Exception {
		// Points external storage at a directory that does not exist, so the copy cannot create
		// its file.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/nonexistent/storage"));

		Dialog progress = pressSet();

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
		// The progress dialog is still the latest one, so no options dialog opened after the
		// failure.
		assertSame(progress, ShadowDialog.getLatestDialog());
	}

	@Test
	public void eachKindBecomesOnlyItsOwnDefault() throws Exception {
		String[] expected = new String[3];
		for (int option = 0; option < 3; option++) {
			File saved = saveAndChoose(option);

			// Each round inserts exactly one row, so round n's insert is at index n.
			ShadowContentResolver.InsertStatement insert = shadowOf(resolver).getInsertStatements().get(option);
			assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
			expected[option] = Settings.System.getString(resolver, SETTINGS[option]);
			// The setting holds the inserted row's URI: the insert URI plus "/" and a row id.
			assertTrue(expected[option].startsWith(insert.getUri() + "/"));
			// Kinds not chosen yet are still null in expected, so this proves the chosen default
			// changed and no other did; in round 1, for example, expected is {row URI from round
			// 0, row URI from round 1, null}.
			for (int kind = 0; kind < 3; kind++)
				assertEquals(expected[kind], Settings.System.getString(resolver, SETTINGS[kind]));
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void missingFileInsertsAndSetsNothing() throws Exception {
		pressSet();
		// Removes the copy after the options appear, so option 0 finds no file.
		new File(SettingDialog.filePath).delete();
		ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);

		options.performItemClick(null, 0, 0);

		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(resolver).getInsertStatements().isEmpty());
		assertNull(Settings.System.getString(resolver, "ringtone"));
	}

	@Test
	public void shareOffersTheSavedFile() throws Exception {
		File saved = saveAndChoose(4);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void contactPickGivesThePickedContactTheTone() throws Exception {
		File saved = saveAndChoose(3);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_TYPE, pick.intent.getType());
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);

		// A cancelled pick must leave contacts untouched, matching the RESULT_OK check in
		// MainActivity.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(shadowOf(resolver).getUpdateStatements().isEmpty());

		// The accepted pick returns contact 7's URI, and the update on that URI gets the saved
		// path as its custom ringtone.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
		ShadowContentResolver.UpdateStatement update = shadowOf(resolver).getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(saved.getAbsolutePath(),
				update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}
}
