/*
 * Checks the start screen through StartApp.launch: what the list holds once loading ends, and that
 * a row's play button plays that row's raw tone.
 */
package com.misarex.parrots_sounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToneListTest {

	@Test
	public void startListsTheTwentyTonesInOrderAndDismissesLoading() throws Exception {
		Activity activity = StartApp.launch();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ListView list = activity.findViewById(R.id.main_grid_view);
		assertEquals(20, list.getCount());
		for (int i = 0; i < 20; i++) {
			// A null convertView makes getView build a fresh row, so each title comes from the
			// adapter item, not from a visible child.
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title);
			assertEquals("Parrots " + (i + 1), title.getText().toString());
		}
	}

	@Test
	public void playButtonPlaysThatRowsTone() throws Exception {
		List<ShadowMediaPlayer> created = new ArrayList<>();
		// Registered before launch so every MediaPlayer the app creates is recorded.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
		ListView list = StartApp.launch().findViewById(R.id.main_grid_view);

		// Row index i plays ringtone_(i+1), so row 2 must create exactly one player for ringtone_3
		// and leave it started.
		list.getChildAt(2).findViewById(R.id.btn_play1).performClick();

		assertEquals(1, created.size());
		assertEquals(R.raw.ringtone_3, created.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, created.get(0).getState());
	}
}
