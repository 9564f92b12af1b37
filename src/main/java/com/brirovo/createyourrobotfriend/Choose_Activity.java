/*
 * Runs the model-choice screen: it binds to Song_Service for background music, keeps the song
 * button's picture in step with whether music is on, and sends the user on to Play_Activity or
 * More_Activity, showing an interstitial ad first when one is loaded. State that must outlive the
 * activity is stored as integer strings in private files through readFile and writeFile: songb_prs
 * (1 means music on), strans_hm (1 means the user left with the home or sleep key), and rklmTapes
 * and go_sometime, which hold tap counts. onCreate wires up the ads, the service binding, a
 * call-state listener and the key watcher. onStart and onResume restart the music after a key
 * exit, and every way off the screen unbinds first.
 */
package com.brirovo.createyourrobotfriend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Choose_Activity extends Activity implements View.OnClickListener {

	Bitmap bitmap;
	private ImageSwitcher mImageSwitcher;
	Button gmTastSong;
	Button gmTastPreview;
	Button gmTastInfo;
	Button mchooseInfo;
	Button gmTastMoreApl;
	Button gmTastExit;
	Button gmTastBefore;
	Button sldTastLeft;
	Button sldTastRight;

	RelativeLayout lyRlayBGMain;
	
	/**
	 * Created on the first onResume and reused; it is registered in onResume and unregistered in
	 * onPause.
	 */
	private ChoiceUpdateReceiver choiceUpdReceiver; 

	  Integer nmb_of_mdls_in_app;

	Bitmap bmpImage;
	static Bitmap b;
	static String MBC_HASH_CODE;

	/**
	 * Holds the incoming intent in onCreate; goToPlayPage later replaces it with the outgoing
	 * intent.
	 */
	Intent mBackIntent;

	private GestureDetector mGestureDetector;

	/**
	 * Interstitial shown before moving to Play_Activity; its close handler does the navigation.
	 */
	InterstitialAd cho2playIntAd;
	/**
	 * Interstitial shown before moving to More_Activity; its close handler does the navigation.
	 */
	InterstitialAd cho2infoIntAd;
	
	
	
	private static final String CURRENT_POSITION = "current_position";

	private Animation mSlideInLeft;
	private Animation mSlideInRight;
	private Animation mSlideOutLeft;
	private Animation mSlideOutRight;

	// List to holds all the background images
	private int[] mImages = { R.drawable.model_choice_1, R.drawable.model_choice_2, R.drawable.model_choice_3 };
	// Used to keep track of our current position in the Image array
	private int mCurrentPosition = 0;

	private View mOverscrollLeft;
	private View mOverscrollRight;
	private Animation mOverscrollLeftFadeOut;
	private Animation mOverscrollRightFadeOut;

	RelativeLayout layRlyMain;

	/**
	 * Its listener is set and its watching started in onCreate.
	 */
	WatcherHomeKey mWatcherHomeKey = new WatcherHomeKey(this);

	/**
	 * Set by songConnection once the bind completes and cleared on disconnect, so it is null right
	 * after onCreate; callers check it for null first.
	 */
	public Song_Service mysngService;
	/**
	 * Set as soon as the bind is requested, so makeServiceUnBind unbinds at most once per bind.
	 */
	private boolean mySBoundTrue = false;
	private TelephonyManager tphManager;
	private boolean wasPlayingBeforePhoneCall = false;

	int i = 0;
	int j = 0;
	int k = 0;
	int l = 0;
	int m = 0;
	int floop = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.scr_choose);
		
		// The intent-extra checks at the end of onCreate run after this and overwrite the restored
		// position for extras 0 to 5.
		if (savedInstanceState != null) 
	    { 
	      	mCurrentPosition = savedInstanceState.getInt(CURRENT_POSITION, 0); 
	    }
		
		
		cho2playIntAd = new InterstitialAd(this);
		cho2playIntAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
		
		// Asks for a fresh ad before navigating, so the next visit has one loading.
		cho2playIntAd.setAdListener(new AdListener() {
			  public void onAdClosed() {
				requestNewPlayAd();
			
				 
				goToPlayPage(1);
			}
			  
			});
			// Starts loading the first ad now, so it may be ready by the user's first tap.
			requestNewPlayAd(); 
			
			cho2infoIntAd = new InterstitialAd(this);
			cho2infoIntAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
			
			cho2infoIntAd.setAdListener(new AdListener() {
				  public void onAdClosed() {
					requestNewInfoAd();
				
					 
					goToInfoPage(1);
				}
				  
				});
				requestNewInfoAd(); 
		
		
		// Binding is asynchronous, so mysngService stays null until onServiceConnected runs.
		makeServiceBind();
		
		if (tphManager != null) {
			tphManager.listen(phoneStateListener,  PhoneStateListener.LISTEN_NONE);
			}
			
			// Call-state events silence the music while a call rings or is active.
			tphManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (tphManager != null) {
			tphManager.listen(phoneStateListener,  PhoneStateListener.LISTEN_CALL_STATE);
			}
		gmTastSong = (Button) findViewById(R.id.TastSongId);
		gmTastSong.setOnClickListener(this);
		
		mchooseInfo = (Button) findViewById(R.id.chooseInfo);
		mchooseInfo.setOnClickListener(this);

		        // The songb_prs file must already hold an integer, because Integer.valueOf throws
		        // on the empty string that readFile returns when the file is missing.
		        String ssngValue = readFile("songb_prs");
		        
				int isngValue = Integer.valueOf(ssngValue.toString());
		      
				// Any value other than 1 shows the button in its off state.
				if (isngValue == 1){
					gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover);
				}
				else {
					gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
		      				
				}
		 
		  // Throws NumberFormatException if the resource string is not an integer.
		  nmb_of_mdls_in_app = Integer.valueOf(getResources().getString(
					R.string.nmb_of_models_in_app));

          Integer.valueOf(getResources().getString(R.string.max_nmb_of_models));
		layRlyMain = (RelativeLayout) findViewById(R.id.layRlyMain);
		layRlyMain.setOnClickListener(this);
		
		gmTastInfo = (Button) findViewById(R.id.gmTastInfo);
		gmTastInfo.setOnClickListener(this);

		gmTastExit = (Button) findViewById(R.id.TastExitId);
		gmTastExit.setOnClickListener(this);

		
// All four key callbacks do the same work: pause the song, set strans_hm to 1 so onStart or
// onResume restarts the service on return, record the music as off, and stop the service.
mWatcherHomeKey.setHomeKeyPhoneListener(new HomeKeyPhoneListener() {
			
			@Override
			public void hwPushedHome() {
				
				if (mysngService != null) mysngService.pauseSong();

				writeFile("1", "strans_hm");
				writeFile("0", "songb_prs");
	              gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
	              if (mysngService != null) mysngService.player.pause();
	      		stopService(new Intent(Choose_Activity.this, Song_Service.class));
				
			}
			
			@Override
			public void hwPushedLongHome() {
				
				if (mysngService != null) mysngService.pauseSong();

				writeFile("1", "strans_hm");
				writeFile("0", "songb_prs");
	              gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
	              if (mysngService != null) mysngService.player.pause();
	      		stopService(new Intent(Choose_Activity.this, Song_Service.class));
				
			}
			
			@Override
			public void hwPushedSleep() {
				
				if (mysngService != null) mysngService.pauseSong();

				writeFile("1", "strans_hm");
				writeFile("0", "songb_prs");
	              gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
	              if (mysngService != null) mysngService.player.pause();
	      		stopService(new Intent(Choose_Activity.this, Song_Service.class));
				
			}
			
			@Override
			public void hwPushedLongSleep() {
				
				if (mysngService != null) mysngService.pauseSong();

				writeFile("1", "strans_hm");
				writeFile("0", "songb_prs");
	              gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
	              if (mysngService != null) mysngService.player.pause();
	      		stopService(new Intent(Choose_Activity.this, Song_Service.class));
				
			}
		});

mWatcherHomeKey.startWatch();
 
		mBackIntent = getIntent();
		// Maps the caller's extra to a position. A missing extra or 0 or 1 gives 0, and 2 to 5
		// give 1 to 4. For example, an extra of 3 selects position 2.
		int where_from_is = mBackIntent.getIntExtra("mdl_inorder", 0);
		if (where_from_is == 1){ mCurrentPosition = 0;}
		if (where_from_is == 0){ mCurrentPosition = 0;}		
		if (where_from_is == 2){ mCurrentPosition = 1;}
		if (where_from_is == 3){ mCurrentPosition = 2;}
		if (where_from_is == 4){ mCurrentPosition = 3;}
		if (where_from_is == 5){ mCurrentPosition = 4;}

	}

	@Override
	public void onClick(View v) {

		if (v == lyRlayBGMain) {
			// clicks on the background layout are ignored
		}
		else if (v == gmTastSong && mysngService != null) {
			if (mysngService.isPlaying()) {
				mysngService.pauseSong();
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
				writeFile("0", "songb_prs");
			} else {
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover);
				mysngService.playSong();
				writeFile("1", "songb_prs");
			}

		}
		else if (v == gmTastExit) {
			// Resets both counters, releases and stops the music service, then takes the normal
			// back path, which finishes the activity.
			writeFile("0", "rklmTapes");
			writeFile("0", "go_sometime");
			makeServiceUnBind();
			Intent mySSong = new Intent();
	        mySSong.setClass(this, Song_Service.class);
	        stopService(mySSong);
			super.onBackPressed();
		}
		else if (v == mchooseInfo || v == layRlyMain ) {
			// Unbinds before leaving. A stored tap count of 3 or 9 skips the ad. For example, "3"
			// goes straight to goToPlayPage(1), while "4" goes through showPlayAd. Positions above
			// 2 match no case and stay on this screen.
			makeServiceUnBind();
	        String rkOdlValue = readFile("rklmTapes");
    	    int intbrklik = Integer.valueOf(rkOdlValue.toString());
			
			 switch(mCurrentPosition){
		       case 0:
		    	    if (intbrklik == 3 || intbrklik == 9) {		                   
			            goToPlayPage(1);                   
			            			        	}
		    		else {
		    			showPlayAd(1);
		    			}
		            break;
		        case 1:
		        	    if (intbrklik == 3 || intbrklik == 9) {		                   
				            goToPlayPage(1);                   
				            			        	}
			    		else {
			    			showPlayAd(1);
			    			}
		            break;
		        case 2:
		            if (intbrklik == 3 || intbrklik == 9) {		                   
			            goToPlayPage(1);                   
			            			        	}
		    		else {
		    			showPlayAd(1);
		    			}
		            break;		            
		    }
		}
			
		else if (v == gmTastInfo) {
			makeServiceUnBind();
			showInfoAd(1);

			
			
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops call-state callbacks so they no longer reach this finished activity.
		if (tphManager != null) {
			tphManager.listen(phoneStateListener,  PhoneStateListener.LISTEN_NONE);
			}
		makeServiceUnBind();
	}

	@Override
	public void onBackPressed() {
		// Same teardown as the exit button.
		writeFile("0", "rklmTapes");
		writeFile("0", "go_sometime");
		makeServiceUnBind();
		Intent mySSong = new Intent();
        mySSong.setClass(this, Song_Service.class);
        stopService(mySSong);
        super.onBackPressed();

	}

	@Override
	protected void onResume() {
		
		// The same receiver object is reused across resumes.
		if(choiceUpdReceiver == null) choiceUpdReceiver = new ChoiceUpdateReceiver();
		registerReceiver(choiceUpdReceiver, new IntentFilter("MODE_CREATED"));
		registerReceiver(choiceUpdReceiver, new IntentFilter("STOPPED"));
		super.onResume();
		
		  // A value of 1 means the last exit was by the home or sleep key. Resetting it to 0 makes
		  // the restart happen only once. onStart runs the same check first, so this block acts
		  // only if the flag was set between onStart and onResume.
		  String chkShome = readFile("strans_hm");
			int intchkShome = Integer.valueOf(chkShome.toString());		        		
			if (intchkShome == 1){
           writeFile("0", "strans_hm");
		        
		       	Intent mySSong = new Intent();
               mySSong.setClass(this, Song_Service.class);
               startService(mySSong);
		      
               String ssngValue = readFile("songb_prs");
               
       		int isngValue = Integer.valueOf(ssngValue.toString());
			if (isngValue == 1){
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover);
			}
			else {
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
  				
			}
           
	}
		   
          
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume.
		if(choiceUpdReceiver != null) unregisterReceiver(choiceUpdReceiver);
	}

	
	@Override
    public void onStart() {
        super.onStart();
        // Writes a marker to standard output each time the activity starts.
        System.out.println("onStart");
  
                String chkShome = readFile("strans_hm");
                int intchkShome = Integer.valueOf(chkShome.toString());		        		
        		// Starts the service again after a home or sleep key exit, then repaints the song
        		// button from songb_prs.
        		if (intchkShome == 1){
                    writeFile("0", "strans_hm");
        		        
        		       	Intent mySSong = new Intent();
                        mySSong.setClass(this, Song_Service.class);
                        startService(mySSong);
        		       
                        String ssngValue = readFile("songb_prs");
       		        
       		int isngValue = Integer.valueOf(ssngValue.toString());
			if (isngValue == 1){
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover);
			}
			else {
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
 				
			}
                    
		}
		   
  
        
       
    }
	

	void makeServiceBind() {

		// BIND_AUTO_CREATE creates the service if it is not running. The flag is set without
		// waiting for the connection.
		bindService(new Intent(this, Song_Service.class), songConnection,
				Context.BIND_AUTO_CREATE);
		mySBoundTrue = true;
	}

	void makeServiceUnBind() {

		if (mySBoundTrue) {
			unbindService(songConnection);
			mySBoundTrue = false;
		}
	}

	// ///////////
	private ServiceConnection songConnection = new ServiceConnection() {

		// The binder is cast to Song_Service.SongBinder to reach the service instance.
		public void onServiceConnected(ComponentName n, IBinder b) {
			// get mService
			mysngService = ((Song_Service.SongBinder) b).getService();
			// A call or key that came before this connection turned the song off without pausing it.
			if (Integer.valueOf(readFile("songb_prs")) != 1) mysngService.pauseSong();
		}

		// Clearing the reference makes the null checks elsewhere skip service calls.
		public void onServiceDisconnected(ComponentName n) {
			mysngService = null;
		}
	};

	/**
	 * Reads rklmTapes, adds one and writes it back. For example, "2" becomes "3" and 3 is printed.
	 * It throws if either file lacks an integer.
	 */
	void incrementAndLogTapCount() {
		String rklmTValue = readFile("rklmTapes");

		int IntRkmTValue = Integer.valueOf(rklmTValue.toString());

		IntRkmTValue += 1;
		rklmTValue = Integer.toString(IntRkmTValue);

		writeFile(rklmTValue, "rklmTapes");

        String oneTimeSIntr = readFile("go_sometime");
        
	int intONETIMESHvar = Integer.valueOf(oneTimeSIntr.toString());
		System.out.println("Vrednost je:- " + IntRkmTValue);

	}

	/**
	 * Parses both stored counts without changing them, so it throws if either file is missing or
	 * not numeric.
	 */
	void logTapCount() {
		String rklmTValue = readFile("rklmTapes");

		int intRK = Integer.valueOf(rklmTValue.toString());

		String oneTimeSIntr = readFile("go_sometime");

		int intONETIMESHvar = Integer.valueOf(oneTimeSIntr.toString());

	}

	/**
	 * Same increment as incrementAndLogTapCount, without reading go_sometime or printing.
	 */
	void incrementTapCount() {
		String rklmTValue = readFile("rklmTapes");

		int IntRkmTValue = Integer.valueOf(rklmTValue.toString());

		IntRkmTValue += 1;
		rklmTValue = Integer.toString(IntRkmTValue);

		writeFile(rklmTValue, "rklmTapes");
		
	}


	
	/**
	 * Stores the carousel position so onCreate can restore it after the activity is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{ 
	      super.onSaveInstanceState(outState); 
	      if (outState != null) 
	      { 
	      outState.putInt(CURRENT_POSITION, mCurrentPosition); 
	      } 
	 } 
	
	
	/**
	 * Returns the whole content of the private file fileName, decoded with the platform default
	 * charset. It returns an empty string if the file is missing or reading fails.
	 */
	public  String readFile(String fileName) {
		String content = "";
		try {

			FileInputStream input = openFileInput(fileName);
			// The buffer is sized to the bytes available when the file is opened.
			byte bytes[] = new byte[input.available()];
			while (input.read(bytes) > 0) {
			}
			input.close();
			content = content + new String(bytes);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * MODE_PRIVATE replaces the whole file, so each call leaves only the new value. It encodes
	 * with the default charset, as readFile decodes, and failures are only printed.
	 */
	public  void writeFile(String content, String fileName) {
		try {
			FileOutputStream output = openFileOutput(fileName,
					android.content.Context.MODE_PRIVATE);
			output.write(content.getBytes());
			output.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads a fresh interstitial into cho2playIntAd. It runs once at startup and again after every
	 * close.
	 */
	private void requestNewPlayAd() {
		   
   	    // Create an ad request. Check logcat output for the hashed device ID to
   	    // get test ads on a physical device. e.g.
   	    // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
   	    AdRequest adRequestcha2ply = new AdRequest.Builder().build();
   	    
   	    // Load the interstitial ad.
   	    cho2playIntAd.loadAd(adRequestcha2ply);
   	}
	
	/**
	 * Opens Play_Activity with the page number as mdl_inorder. Finishing here means back from
	 * Play_Activity does not return to this instance.
	 */
	private void goToPlayPage(int pg_numb) { 
		
  		mBackIntent = new Intent(this,  Play_Activity.class);
  		
  		mBackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  		mBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mBackIntent.putExtra("mdl_inorder", pg_numb);
		startActivity(mBackIntent);
		this.finish();
 	}

  	
  	
  	/**
  	 * When an ad is shown, navigation waits for its close callback. Otherwise the user goes
  	 * straight on, so a missing ad never blocks the screen.
  	 */
  	private void showPlayAd(int pgen) { 
        if (cho2playIntAd.isLoaded()) {
        	cho2playIntAd.show();
        } else {
          goToPlayPage(pgen); 
        }
    }
  	
  	
  	/**
  	 * Same as requestNewPlayAd, for the info interstitial.
  	 */
  	private void requestNewInfoAd() {
	   
	   	    // Create an ad request. Check logcat output for the hashed device ID to
	   	    // get test ads on a physical device. e.g.
	   	    // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
	   	    AdRequest adRequestcha2inf = new AdRequest.Builder().build();
	   	    
	   	    // Load the interstitial ad.
	   	    cho2infoIntAd.loadAd(adRequestcha2inf);
	   	}
 	
 	
 	/**
 	 * Opens More_Activity with the same flags and extra as goToPlayPage, then finishes this
 	 * screen.
 	 */
 	private void goToInfoPage(int mdl2inf_n) {
 		 Intent intentPrevorAbout = new Intent(this, More_Activity.class); 
 		intentPrevorAbout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 		intentPrevorAbout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
   		intentPrevorAbout.putExtra("mdl_inorder", mdl2inf_n);
 		startActivity(intentPrevorAbout);
 		this.finish();
 		
 	}
 	
 	
 	/**
 	 * Same gate as showPlayAd, leading to More_Activity.
 	 */
 	private void showInfoAd(int mdltp) { 
 		 
        if (cho2infoIntAd.isLoaded()) {
        	
        	cho2infoIntAd.show();
        } else {
         
         goToInfoPage(mdltp);
        }
    }
	

	/**
	 * Ringing and off-hook both mark the music off, reset the button and pause the player
	 * directly. Idle does nothing, so the music stays off after a call until the user taps the
	 * song button.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
	    @Override
	    public void onCallStateChanged(int state, String incomingNumber) {
	        switch(state) {
	            case TelephonyManager.CALL_STATE_OFFHOOK:
	            	 
	            	 writeFile("0", "songb_prs");
	                 if (gmTastSong != null) gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
		              if (mysngService != null) mysngService.player.pause();
	            	
	                break;
	            case TelephonyManager.CALL_STATE_RINGING:
	            	 writeFile("0", "songb_prs");
	                 if (gmTastSong != null) gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
		              if (mysngService != null) mysngService.player.pause();
	                break;
	            case TelephonyManager.CALL_STATE_IDLE:
	                break;
	            default:
	                break;
	        }
	        super.onCallStateChanged(state, incomingNumber);
	    }
	};
	
	/**
	 * Repaints the song button from playback broadcasts. MODE_CREATED is accepted but has no
	 * effect.
	 */
	private class ChoiceUpdateReceiver extends BroadcastReceiver  {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("MODE_CREATED")) { 
				
			} else if (intent.getAction().equals("PLAYING")) {
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover);	
			} else if (intent.getAction().equals("STOPPED")) {
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);	
			} 
			
				
		}
		
	}
}
