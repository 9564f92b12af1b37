/*
 * Shows the splash layout full screen, resets a set of one-value flag files in app-private
 * storage, starts Song_Service, and hands control to a background timer. The file "strans_hm"
 * links the key callbacks, onBackPressed and the timer: each of those exit paths writes "1" and
 * finishes, and the timer reads it after 3000 ms to decide whether to open Choose_Activity. Every
 * file access goes through readFile and writeFile, which read or overwrite a whole file as one
 * string.
 */
package com.brirovo.createyourrobotfriend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Splash screen. It resets the per-launch counter files, starts the music service, and after 3
 * seconds opens Choose_Activity unless a home, sleep or back key was pressed in the meantime.
 */
public class Intro_Activity extends Activity  {
		
		WatcherHomeKey mWatcherHomeKey = new WatcherHomeKey(this);
	 	public Song_Service mysngService;
	 	/**
	 	 * Set by makeServiceBind and cleared by makeServiceUnBind, so unbindService is called only
	 	 * for a bound connection; unbinding an unbound connection makes Android throw
	 	 * IllegalArgumentException.
	 	 */
	 	private boolean mySBoundTrue = false;
	 	

		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				// Remove title bar
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				//make to hide bar at notification area
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.scr_splash);
				
				// The flag defaults to true when it has never been stored, so this block runs once
				// per install and then stores false with commit(), which writes synchronously.
				boolean pass1st = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("pass1st", true);
				if (pass1st)
				   {
					writeFile ("0","rklmTapes");//pamti koliko puta je prošao prolog kroz App.
				    SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
				    prefs.edit().putBoolean("pass1st", false).commit();
				   }
				
		        // These resets run on every launch; without the strans_hm reset, a "1" left by a
		        // home key in an earlier session would make the timer finish instead of opening
		        // the next screen.
		        writeFile ("0","rklmTapes");//rklmTapes "x" na 0
		        writeFile ("0","go_sometime"); // "go_sometime" na 0 nuliraj svaki put kada udje u aplikaciju
		        writeFile ("1","songb_prs");
		        writeFile ("1","ct_intad");
		        writeFile ("0","strans_hm");
		        writeFile ("1","rk_ch2in");
		        // Started rather than bound, so the music keeps running after this activity
		        // finishes; onCreate never calls makeServiceBind.
		        Intent mySSong = new Intent();
		 		mySSong.setClass(Intro_Activity.this, Song_Service.class);
		 		startService(mySSong);
				{
					// Every callback stops the service, writes "1" to strans_hm so the pending
					// timer does not start Choose_Activity, and closes the splash.
					mWatcherHomeKey.setHomeKeyPhoneListener(new HomeKeyPhoneListener() {
			            @Override
			            public void hwPushedHome() {
			    			stopService(new Intent(Intro_Activity.this, Song_Service.class));
			            	writeFile ("1","strans_hm");
			    			finish();
			            }


			            @Override
			            public void hwPushedLongHome() {
			    			stopService(new Intent(Intro_Activity.this, Song_Service.class));
			    			writeFile ("1","strans_hm");
			    			finish();
			            }


			            @Override
			            public void hwPushedSleep() {
			    			stopService(new Intent(Intro_Activity.this, Song_Service.class));
			    			writeFile ("1","strans_hm");
			    			finish();
			            }


			            @Override
			            public void hwPushedLongSleep() {
			    			stopService(new Intent(Intro_Activity.this, Song_Service.class));
			    			writeFile ("1","strans_hm");
			    			finish();
			            }


			        });
			        mWatcherHomeKey.startWatch();
				}
				
				Thread timer = new Thread(){
					public void run(){

					  try{
						  sleep(3000);
						  }
					 catch(InterruptedException e){
					
					  e.printStackTrace();
					 }
					finally{
						// Ako je korisnik izasao tasterom Home, ne otvaraj sledeci ekran
						String chkShome = readFile("strans_hm");
						  // This runs in finally, so the decision is made even when the sleep is
						  // interrupted. An empty result from readFile makes Integer.valueOf throw
						  // NumberFormatException on this thread.
						  int intchkShome = Integer.valueOf(chkShome.toString());
						  if (intchkShome == 1)
						  {
							  finish();
						  }
						  else
						  {
							  // Writing "0" before starting the next screen leaves the flag clear
							  // for the activities that check it on start.
							  writeFile ("0","strans_hm");
							  startActivity(new Intent(Intro_Activity.this,Choose_Activity.class));
						  }

					}
				}
				};
				timer.start();		
				
		}
		
		@Override
		protected void onPause()
		{
			// Finishing on pause removes the splash from the back stack, so leaving it for
			// Choose_Activity or the home screen never returns here.
			super.onPause();
			
			finish();
		}

		@Override
		public void onBackPressed()
		{
			// Back leaves the app as the home key does, so the timer opens no next screen.
			stopService(new Intent(Intro_Activity.this, Song_Service.class));
			writeFile ("1","strans_hm");
			finish();
		}

			void makeServiceBind()
	        {
	    		bindService(new Intent(Intro_Activity.this, Song_Service.class), 
	                songConnection, Context.BIND_AUTO_CREATE);
	    		mySBoundTrue = true;
	        }
			//make unbind
	    	void makeServiceUnBind()
	        {
	    		if (mySBoundTrue)
	    		{
	    			unbindService(songConnection);
	    			mySBoundTrue = false;
	    		}
	    		
	        }
		    private ServiceConnection songConnection = new ServiceConnection() {
		        @Override
		        public void onServiceConnected(ComponentName className, IBinder service) {
		            // Cast the IBinder and get the Song_Service instance
		            Song_Service.SongBinder binder = (Song_Service.SongBinder) service;
		            mysngService = binder.getService();
		        }
		        
		        @Override
		        public void onServiceDisconnected(ComponentName arg0) {
		           mysngService = null;
		        }

		    };
		    
		    //Citaj podatke iz fajla
		    public String readFile(String fileName)
	        {
	    	   // available() sizes the buffer to the whole local file; the loop stops when read
	    	   // returns -1, or 0 for an empty file whose buffer has length 0. A missing file
	    	   // leaves content as the empty string.
	    	   String content = "";
		       try {
				FileInputStream input =openFileInput(fileName);
				byte[] bytes = new byte[input.available()];
				while (input.read(bytes) > 0)
				{
				}
				input.close();
				content +=  new String(bytes);
				} catch (FileNotFoundException e) {
			    e.printStackTrace();
				} catch (IOException e) {
				e.printStackTrace();
				}

		       return content;
	        }
	        
	        //Upisi podatke u fajl
			public void writeFile(String content, String fileName)
	        {
		        try {
					// MODE_PRIVATE replaces any earlier contents, so each file holds only the last
					// value written; errors are printed and dropped.
					FileOutputStream output = openFileOutput(fileName,Context.MODE_PRIVATE);
					output.write(content.getBytes());
					output.close();
					} catch (FileNotFoundException e) {
					e.printStackTrace();
					} catch (IOException e) {
					e.printStackTrace();
		        }
	        }
		    
}
