package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.misarex.parrots_sounds.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a raw audio resource into a timestamped .mp3 at the root of external storage on a worker
 * thread. A non-cancelable progress dialog shows while it copies, then the file path is handed to
 * SettingDialog.
 */
public class FileDownloader {
	
	int dwnload_file_id;
	
	String localStoreFilePath;
	int downloadedSize = 0;
	int totalSize = 0;  //size of the raw resource
	String downloadedFileName ;
	Activity activity;
	ProgressBar pb;
	Dialog dialog;
	
	TextView cur_val;
	
    public FileDownloader(Activity activity_, int file_id) {
    	activity = activity_;
       dwnload_file_id = file_id;
    }

 public void startDownload() {
	   // Runs on the calling thread before the worker starts, so dialog, pb and cur_val are set
	   // before any runOnUiThread callback reads them.
	   showProgress(dwnload_file_id);
	   new Thread(new Runnable() 
	   {    public void run() {      
		       downloadFile();
		    }
		  }).start();
   }

   
	/**
	 * Copies the raw resource to a new file on external storage, then
	 * opens the setting dialog for it.
	 */
	void downloadFile() {
		FileOutputStream fileOutput = null;
		InputStream inputStream = null;
		try {
			File SDCardRoot = Environment.getExternalStorageDirectory();
			//create a new file, to save the downloaded file
			downloadedFileName = "tone" + SystemClock.elapsedRealtime() + ".mp3";
			// The name changes with the time since boot, so repeated copies get their own files
			// instead of overwriting one.
			File file = new File(SDCardRoot,downloadedFileName);
			localStoreFilePath = file.getAbsolutePath();
			
			fileOutput = new FileOutputStream(file);
			
			inputStream = activity.getResources().openRawResource(dwnload_file_id);
					
			// get the size of the file we want to copy
			AssetFileDescriptor sampleFD = activity.getResources().openRawResourceFd(dwnload_file_id);
			// The stored length of the resource becomes the progress maximum.
			totalSize = (int) sampleFD.getLength();
			sampleFD.close();
			
			// set the maximum value of the progress dialog that shows
			// the status of the file download
			activity.runOnUiThread(new Runnable() {
				public void run() {
					pb.setMax(totalSize);
				}
			});
			
			/*
			 * Here we copy the resource in chunks
			 */
			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				// update the progressbar //
				
				activity.runOnUiThread(new Runnable() {
					public void run() {
						pb.setProgress(downloadedSize);
						// For example, 512000 of 1024000 bytes shows "500KB / 1000KB (50%)". The
						// KB figures and the percent are truncated, not rounded.
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded "
								+ downloadedSize / 1024 + "KB / "
								+ totalSize / 1024 + "KB (" + (int) per
										+ "%)");
					}
				});
			}
			
			// close the output stream when complete //
			fileOutput.close();
			
			// The dialog closes and the setting dialog opens only after the output is closed, so
			// the file is complete when it is offered.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					dialog.dismiss();
					new SettingDialog(activity, localStoreFilePath).showDialog();
				}
			});

		} catch (final Exception e) {
			// This runs on the worker thread, so showError posts the toast to the UI thread.
			showError("Error : Please check your internet connection " + e);
		} finally {
			// The streams are closed whether the copy succeeds or fails partway; closing the
			// output a second time does nothing.
			try {
				if (fileOutput != null) fileOutput.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	void showError(final String err) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Creates and shows a Dialog, so it must be called on the UI thread.
	 */
	void showProgress(final int file_id) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		dialog.setCancelable(false);
		
		((TextView) dialog.findViewById(R.id.tv1)).setText("Downloading... ");
		cur_val = dialog.findViewById(R.id.cur_pg_tv);
		
		cur_val.setText("Starting download...");
		dialog.show();
		
		
		pb = dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(activity.getResources().getDrawable(
				R.drawable.green_progress));
	}
	
	
}
