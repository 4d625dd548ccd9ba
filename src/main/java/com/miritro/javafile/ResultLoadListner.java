package com.miritro.javafile;

/**
 * Implemented by the activity that shows the tones; LoadRingtonThread calls it on the UI thread
 * with each tone it publishes.
 */
public interface ResultLoadListner {
	void onResultLoad(RingtoneDetails... details);
}
