/*
 * Shows a list of uses for a saved tone file and applies the one the user picks. The constructor
 * stores the file path and makes the dialog, showDialog fills and shows it, and onItemClick sends
 * the chosen row to useToneAs, contactRingtone or shareRingtone before closing the dialog.
 * useToneAs adds the file to the media store and sets the returned entry as the default ringtone,
 * notification or alarm. Contact picking only starts another activity, so the chosen contact comes
 * back to the host activity.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.misarex.parrots_sounds.R;

import java.io.File;

public class SettingDialog implements OnItemClickListener{
	/**
	 * Static, so each constructor call overwrites it and every SettingDialog reads the path of the
	 * most recently constructed one.
	 */
	public static String filePath;
	private String[] optionArray;
	private Activity act;
	private Dialog dialog;
	/**
	 * Request code passed with the contact pick, so the host activity's onActivityResult can tell
	 * this result apart from others.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	
public SettingDialog(Activity activity,String fpath) 
{
act = activity;
filePath = fpath;
	// Only the title is set here; the list content is added in showDialog, so the dialog must not
	// be shown another way.
	dialog = new Dialog(activity);
dialog.setTitle("Save As a");
}

public void showDialog()
{

	dialog.setContentView(R.layout.layout_listview);
	ListView listView  = dialog.findViewById(R.id.main_grid_view);
	optionArray = act.getResources().getStringArray(R.array.setting_dialog);
	listView.setAdapter(new ArrayAdapter<String>(act,android.R.layout.simple_list_item_1,optionArray));
	
	listView.setOnItemClickListener(this);
	listView.setBackgroundColor(Color.parseColor("#ffffff"));
	dialog.show();
}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	  // Row positions must match the order of the setting_dialog string array: 0 sets the
	  // ringtone, 1 the alarm, 2 the notification, 3 picks a contact, 4 shares the file, and any
	  // other row does nothing.
	  switch (position) {
	case 0:
		useToneAs(true,false,false);
		break;
	case 1:
		useToneAs(false,false,true);
		break;

	case 2:
		useToneAs(false,true,false);
		break;

	case 3:
		contactRingtone();
		break;
	case 4:
		shareRingtone();
	}
		
		// Runs for every row, so the list closes even when the chosen action fails or starts
		// another activity.
		dialog.dismiss();
	}

	public void shareRingtone() {

		File file = new File(filePath);
		Uri audioUri= Uri.fromFile(file);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, audioUri);
		act.startActivity(Intent.createChooser(share, "Share Via"));
		
		
	}
	
	public void contactRingtone()
	{
		Intent contactIntent=new Intent(Intent.ACTION_PICK);
		contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
		act.startActivityForResult(contactIntent, CONTACT_CHOOSER_ACTIVITY_CODE);
	}
	
	public void useToneAs(boolean ring,boolean notifi,boolean alarm)
	{
File file = new File(filePath);

if ( file.exists() ) {

   ContentValues values = new ContentValues();
   values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
   
   values.put(MediaStore.MediaColumns.TITLE, "ring");
   values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");  
   values.put(MediaStore.MediaColumns.SIZE, file.length());
   values.put(MediaStore.Audio.Media.ARTIST, "tone"+SystemClock.elapsedRealtime());
   
   // All three flags are set on every insert, whichever use was picked, so the entry is listed in
   // the ringtone, notification and alarm pickers alike.
   values.put(MediaStore.Audio.Media.IS_RINGTONE, true); 
   values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
   values.put(MediaStore.Audio.Media.IS_ALARM, true);  
   values.put(MediaStore.Audio.Media.IS_MUSIC, false);

    // The content URI is chosen from the file's path, so a file on external storage lands in the
    // external audio table.
    Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());  

    //Insert it into the database
    Uri newUri = act.getContentResolver().insert(uri, values);

    
    try
    {
    if (newUri == null) throw new IllegalStateException("the tone was not added to the media store");
    // Only one default is set per call, checked in the order ring, notification, alarm;
    // onItemClick always passes exactly one true flag.
    if (ring) {
	       RingtoneManager.setActualDefaultRingtoneUri( act, RingtoneManager.TYPE_RINGTONE, newUri );
	       Log.i("ring_path", file.getAbsolutePath());
		}

    else if (notifi) {
	       RingtoneManager.setActualDefaultRingtoneUri( act, RingtoneManager.TYPE_NOTIFICATION, newUri );
	       Log.i("notification_path", file.getAbsolutePath());
		}

    else if (alarm) {
	       RingtoneManager.setActualDefaultRingtoneUri( act, RingtoneManager.TYPE_ALARM, newUri );
	       Log.i("alarm_path", file.getAbsolutePath());
		}
    }
    
    
    
    catch (Throwable t)
    {
    	// Nothing was set, so the error shows instead of the "Set" toast.
    	t.printStackTrace();
    	Toast.makeText(act, "Error : " + t.getMessage(), Toast.LENGTH_SHORT).show();
    	return;
    }
    
   
   Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show(); 
}

else {
	Log.i("file path", file.getAbsolutePath());
	Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show(); 
}

}
}
