package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

/**
 * Plays one raw audio resource with MediaPlayer, releasing the player when the tone ends.
 */
public class RingtonePlayer {
	private int rawId;
	private Activity activity;

	public RingtonePlayer(int rawId_, Activity activity_) {
		rawId = rawId_;
		activity = activity_;
	}

	public void startPlaying() {
		MediaPlayer player = MediaPlayer.create(activity, rawId);
		player.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}
}
