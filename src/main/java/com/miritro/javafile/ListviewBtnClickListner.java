package com.miritro.javafile;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.misarex.parrots_sounds.R;

/**
 * Sends a row's play button to RingtonePlayer and its setting button to FileDownloader, both using
 * the raw resource id held in rawId.
 */
public class ListviewBtnClickListner implements OnClickListener{
	int position;
	Activity activity;
	int rawId;
	private RingtonePlayer player;
	public ListviewBtnClickListner(int rawId_, int position_,Activity act) {
position = position_;
activity = act;
rawId = rawId_;
	}

	@Override
	public void onClick(View v) {
switch (v.getId()) {
case R.id.btn_play1:
	player=new RingtonePlayer(rawId, activity);
	player.startPlaying();
	break;
case R.id.btn_setting1:	
	FileDownloader file = new FileDownloader(activity, rawId);
	file.startDownload();
	
	break;

default:
	break;
}
	
	}
	
	

}
