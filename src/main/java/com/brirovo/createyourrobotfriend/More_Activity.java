/*
 * Shows an info screen with a banner ad, a privacy-policy link and a back button that returns to
 * Choose_Activity with the incoming "mdl_inorder" value unchanged. onCreate binds to Song_Service,
 * registers a call-state listener and a home/sleep key watcher, and loads the ad only when a WIFI
 * or MOBILE network is connected. The key callbacks pause the song, write "1" to strans_hm and "0"
 * to songb_prs, and stop the service; onStart and onResume later see the "1", clear it and start
 * the service again. The flags are one-value files shared with Intro_Activity through identical
 * readFile and writeFile methods.
 */
package com.brirovo.createyourrobotfriend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class More_Activity extends Activity implements View.OnClickListener {
    
	static Bitmap b;
    RelativeLayout layRlyMain; 
    RelativeLayout lyRlayBGMain;
    Button gmTastBefore;
    Intent mBackIntent;
    Bitmap bitmap;
    WatcherHomeKey mWatcherHomeKey = new WatcherHomeKey(this);
    //Podaci za BANNER
    private AdView adViewBnrInfo;
    private static final String GG_BANNER = "ca-app-pub-0000000000000000/0000000000";
    public  Typeface tf;
    public int[] bgImageMdl;
    /**
     * Value of the "mdl_inorder" extra, 0 when absent; both back paths pass it to Choose_Activity
     * as received.
     */
    int where_from_is;
    Integer nmb_of_mdls_in_app;
    
    public Song_Service mysngService;
    
    private TelephonyManager tphManager;
    /**
     * Guards makeServiceUnBind, which onClick, onKeyDown and onDestroy can all call, so the
     * connection is unbound at most once per bind.
     */
    private boolean mySBoundTrue = false;
	private boolean wasPlayingBeforePhoneCall = false;

    Button[] buttons;
	ImageView[] mImages;
	Bitmap bmpImage;
	int i = 0;
	int j = 0;
	int k = 0;
	int l = 0;
	int m = 0;
	int floop = 0;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_info);
        // Binding is asynchronous, so mysngService is null until onServiceConnected; the key and
        // call callbacks check for null before using it.
        makeServiceBind();

        if (tphManager != null)
	    {
		  tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	    }
	        
        tphManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		
		if (tphManager != null)
		{
		  // LISTEN_CALL_STATE routes call changes to phoneStateListener until onDestroy switches
		  // it to LISTEN_NONE.
		  tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	    
        //Cita podatke za broj modela u app:
        nmb_of_mdls_in_app = Integer.valueOf(getResources().getString(R.string.nmb_of_models_in_app));
        Integer.valueOf(getResources().getString(R.string.max_nmb_of_models));
        //Setuj pozadine za modele
        bgImageMdl = new int[nmb_of_mdls_in_app];
         // Builds drawable ids for "model_play_1" up to "model_play_N": with N = 3, indices 0, 1,
         // 2 hold model_play_1, model_play_2, model_play_3. getIdentifier returns 0 for a name
         // with no drawable.
         for (int i = 0;i < nmb_of_mdls_in_app; i++)
         {
 			String drawableName = "model_play_" + (i+1);
 			int drawableId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
 			bgImageMdl[i] = drawableId;
         }
        layRlyMain 	  = (RelativeLayout)findViewById(R.id.layRlyMain);
        layRlyMain.setOnClickListener(this);
        gmTastBefore = (Button)findViewById(R.id.gmTastBckInfo);
        gmTastBefore.setOnClickListener(this);
        mBackIntent =  getIntent();
        where_from_is =  mBackIntent.getIntExtra("mdl_inorder",0);
	 				
		// Unlike Intro_Activity this activity stays open; the "1" in strans_hm tells onStart and
		// onResume to restart the stopped service when the user comes back, and the "0" in
		// songb_prs makes a later onServiceConnected pause the song.
		mWatcherHomeKey.setHomeKeyPhoneListener(new HomeKeyPhoneListener() {
	            @Override
	            public void hwPushedHome() {
	                System.out.println("Izasao iz APP");
	                if (mysngService != null) mysngService.pauseSong();
	    			writeFile ("1","strans_hm");
	    			writeFile ("0","songb_prs");
                    stopService(new Intent(More_Activity.this, Song_Service.class));
	            }


	            @Override
	            public void hwPushedLongHome() {
	                System.out.println("Izasao iz APP DUGIM");
	                if (mysngService != null) mysngService.pauseSong();
	    			writeFile ("1","strans_hm");
	    			writeFile ("0","songb_prs");
                    stopService(new Intent(More_Activity.this, Song_Service.class));
	            }


	            @Override
	            public void hwPushedSleep() {
	                System.out.println("Izasao iz APP KRATKIM SLEEP");
	                if (mysngService != null) mysngService.pauseSong();
	    			writeFile ("1","strans_hm");
	    			writeFile ("0","songb_prs");
                    stopService(new Intent(More_Activity.this, Song_Service.class));
	            }


	            @Override
	            public void hwPushedLongSleep() {
	                System.out.println("Izasao iz APP DUGIM SLEEP");
	                if (mysngService != null) mysngService.pauseSong();
	    			writeFile ("1","strans_hm");
	    			writeFile ("0","songb_prs");
                    stopService(new Intent(More_Activity.this, Song_Service.class));
	            }

	        });

	        mWatcherHomeKey.startWatch();
        
        adViewBnrInfo = new AdView(this); 
        // A device with telephony gets the fixed BANNER size, and one without it gets
        // SMART_BANNER, which spans the screen width.
        if (!isTabletDevice()) {
        	adViewBnrInfo.setAdSize(AdSize.BANNER);
		} else
		{
			adViewBnrInfo.setAdSize(AdSize.SMART_BANNER);
		}
        adViewBnrInfo.setAdUnitId(GG_BANNER);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.LLayBanDinmInfo);
        layout.addView(adViewBnrInfo);
        // The ad is requested only when connected; offline the container is set to GONE so it
        // takes no layout space, and online it is made visible.
        if(onlineTrueCheck())
		   {
			AdRequest adRequest = new AdRequest.Builder().build();
			adViewBnrInfo.loadAd(adRequest);
			if (layout.getVisibility() == View.GONE) {
				layout.setVisibility(View.VISIBLE);
		    }
		   } 
		 else
		 {
			 if (layout.getVisibility() == View.VISIBLE) {
					layout.setVisibility(View.GONE);
			    }
		 }
        tf = Typeface.createFromAsset(getAssets(), "fonts/GOTHIC.TTF");
	    TextView lnkpprvt =(TextView)findViewById(R.id.polip);
		// Html.fromHtml turns the resource markup into spans, and LinkMovementMethod lets a tap on
		// its link open it.
		lnkpprvt.setText(Html.fromHtml(getResources().getString(R.string.ppLnk)));
		lnkpprvt.setMovementMethod(LinkMovementMethod.getInstance());
       }
    
    @Override
	public void onClick(View v) {
		if (v == lyRlayBGMain)
		{
		}
		else if (v == gmTastBefore)
		{
			Intent mBackIntent = new Intent(More_Activity.this,Choose_Activity.class);
			// Unbinds before leaving; FLAG_ACTIVITY_CLEAR_TOP reuses a Choose_Activity already in
			// the task and closes what sits above it.
			makeServiceUnBind();
			mBackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        mBackIntent.putExtra("mdl_inorder",where_from_is);
			startActivity(mBackIntent);
			finish();
		}
	}
    
	@Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {
   		// The back key takes the same path as the on-screen button, so both return the model index
   		// to Choose_Activity.
   		if (keyCode == KeyEvent.KEYCODE_BACK) {
   			makeServiceUnBind();
			Intent mBackIntent = new Intent(More_Activity.this,Choose_Activity.class);
			mBackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        mBackIntent.putExtra("mdl_inorder",where_from_is);
			startActivity(mBackIntent);
			finish();
   		}
   	    return super.onKeyDown(keyCode, event);
   	}
	
	@Override
	public void onStart() {	
	  super.onStart();
	  System.out.println("onStart");
	  //---Pratim da li smo se vratili iz pozadine:---
	  String chkShome = readFile("strans_hm");
	  // onStart runs before onResume and writes "0" first, so after a return from the background
	  // this check restarts the service and the one in onResume finds "0". A second startService
	  // on a running service does not create another instance.
	  int intchkShome = Integer.valueOf(chkShome.toString());
	  if (intchkShome == 1)
	  {
		   writeFile ("0","strans_hm");
		   Intent mySSong = new Intent();
		   mySSong.setClass(More_Activity.this, Song_Service.class);
		   startService(mySSong);
	  }

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		//---Pratim da li smo se vratili iz pozadine:---
		String chkShome = readFile("strans_hm");
		  // Covers a resume that did not pass through onStart while the flag is still "1".
		  int intchkShome = Integer.valueOf(chkShome.toString());
		  if (intchkShome == 1)
		  {
			   writeFile ("0","strans_hm");
			   Intent mySSong = new Intent();
			   mySSong.setClass(More_Activity.this, Song_Service.class);
			   startService(mySSong);
		  }
	}
	
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing and an active or held call both write "0" to songb_prs and pause the player;
			// the idle state resumes nothing, so the music stays paused after the call.
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				writeFile ("0","songb_prs");
				if (mysngService != null) mysngService.player.pause();
			}
			if(state==TelephonyManager.CALL_STATE_IDLE){
			}
			if(state==TelephonyManager.CALL_STATE_OFFHOOK){
				// A call is dialing, active or on hold
				writeFile ("0","songb_prs");
				if (mysngService != null) mysngService.player.pause();
			}   
			super.onCallStateChanged(state, incomingNumber);
		}
	};
	
    /**
     * Returns true when any network named WIFI or MOBILE is both connected and available, for
     * example with Wi-Fi off and mobile data connected; false when no ConnectivityManager exists.
     */
    public boolean onlineTrueCheck() {

    	boolean connected = false;

        @SuppressWarnings("deprecation")
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null)
		{
          NetworkInfo[] netInfo = cm.getAllNetworkInfo(); /////OVO  JE DEPRECETED!!!!!!

          for (NetworkInfo ni : netInfo) {
    	      if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
    			        && ni.isConnected() && ni.isAvailable())
    	    	 connected =true;
    	  }
          return connected;
		}
		else return connected;
       }
    
    /**
     * Reads the counter in rklmTapes, adds one and writes it back, so "4" becomes "5", then prints
     * the new value. The file must hold an integer, which Intro_Activity sets to "0" on each
     * launch; go_sometime must hold one too, or its parse throws.
     */
    @SuppressWarnings("unused")
	void incrementAndLogTapCount()
    {
    String rklmTValue="";
    rklmTValue = readFile("rklmTapes");
    int IntRkmTValue = Integer.valueOf(rklmTValue.toString());
    //Upis u tekst file
    IntRkmTValue++;
    rklmTValue = Integer.toString(IntRkmTValue);
    writeFile (rklmTValue,"rklmTapes"); 
    //Provjeri 
    String oneTimeSIntr= "";
    oneTimeSIntr= readFile("go_sometime");
    int Intoneime_nst = Integer.valueOf(oneTimeSIntr.toString());
   
    System.out.println("value Onst. Du2 je:- "+IntRkmTValue);
    }

    /**
     * Prints the current rklmTapes count without changing it.
     */
    void logTapCount()
    {
    String rklmTValue="";
    rklmTValue = readFile("rklmTapes");
    int IntRkmTValue = Integer.valueOf(rklmTValue.toString());
  //Provjeri 
    String oneTimeSIntr= "";
    oneTimeSIntr= readFile("go_sometime");
    int Intoneime_nst = Integer.valueOf(oneTimeSIntr.toString());
    
    System.out.println("Vrednost je:- "+IntRkmTValue);
    }
    

    /**
     * Same increment as incrementAndLogTapCount, without reading go_sometime or printing.
     */
    void incrementTapCount()
    {
    String rklmTValue="";
    rklmTValue = readFile("rklmTapes");
    int IntRkmTValue = Integer.valueOf(rklmTValue.toString());
    //Upis u tekst file
    IntRkmTValue++;
    rklmTValue = Integer.toString(IntRkmTValue);
    writeFile (rklmTValue,"rklmTapes");  
    }
    
    public boolean isTabletDevice() {
        // A device reporting PHONE_TYPE_NONE, meaning no telephony radio, counts as a tablet.
        TelephonyManager telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 
        int type = telephony.getPhoneType();
          
	    if (type == TelephonyManager.PHONE_TYPE_NONE) {
	        return true; // a tablet
	    }
	    else {
	        return false; // not a tablet
	    }
    }
    
    //Bind to service
    void makeServiceBind()
    {
		Intent mIntent = new Intent(this, Song_Service.class);
		bindService(mIntent, songConnection, Context.BIND_AUTO_CREATE);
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
        public void onServiceConnected(ComponentName className,
                IBinder service) {
            // Cast the IBinder and get the Song_Service instance
            Song_Service.SongBinder binder = (Song_Service.SongBinder) service;
            mysngService = binder.getService();
            // A call or key that came before this connection turned the song off without pausing it.
            if (Integer.valueOf(readFile("songb_prs")) != 1) mysngService.pauseSong();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
           mysngService = null;
        }

    };
    
    @Override
    protected void onDestroy()
    {
	  super.onDestroy();
	  // Stops call-state delivery to this activity and releases the service connection along with
	  // it.
	  if (tphManager != null)
	  {
		 tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	  }
	  makeServiceUnBind();
    }
    
    //Citaj podatke iz fajla
    public String readFile(String fileName)
    {
 	   // Same read as in Intro_Activity: the whole file as one string, or the empty string when it
 	   // is missing or unreadable, which makes the Integer.valueOf callers throw
 	   // NumberFormatException.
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
				// Overwrites the whole file with content; failures are printed, and the old value
				// may remain.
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
