/*
 * Runs the play screen where the user dresses a model: each category button slides in a panel of
 * item icons, and tapping an icon puts that item's full image into the body segment tied to the
 * category, while the last category swaps the screen background instead. Small text files in
 * app-private storage carry state across screens and restarts: the song button state, a flag
 * asking a later start to restart the song service, a tap counter and a one-time flag for
 * interstitial ads. onCreate wires the views, binds Song_Service, listens for call-state and
 * hardware-key events and starts three interstitial loads, and onClick dispatches every tap.
 * Category taps go through makeIncrementX, which counts them and shows an ad at fixed counts. The
 * preview button saves a PNG of the screen, unbinds the service and opens Preview_Activity,
 * sometimes after an ad, and onRestart later restores the hidden controls and binds again.
 */
package com.brirovo.createyourrobotfriend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A single onClick serves every view that registers this activity with setOnClickListener(this),
 * so each new button needs its own branch in that method.
 */
@SuppressWarnings("deprecation")
public class Play_Activity extends Activity implements OnClickListener { 
	
	/**
	 * Holds the launching intent, read once in onCreate for the model extra. The locals named
	 * mBackIntent in onClick and onKeyDown shadow it and build new intents.
	 */
	Intent mBackIntent;
	/**
	 * mImages holds the icon views of the panel being built and is replaced each time a panel
	 * opens. mVImgArea holds one ImageView per segment, where index i is the view with id
	 * "segment" + i.
	 */
	ImageView[] mImages, mVImgArea;
	/**
	 * Rebuilt each time a clothing panel opens. Its listeners refer to this field, so they change
	 * the newest remove button. The background panel has none.
	 */
	ImageView removeXBt;
	ScrollView rm_ScrolV;
	RelativeLayout lyRlayBGMain, lyRlayModelPly, gm_Area_RLay, dm_Area_RLay;
	Button gmTastBefore, gmTastPreview, gmTastMoreApl, gmTastSong, gmTastHideShow;
	Button[] dm_categories;
	LinearLayout gm_LinLayout3Butt;

	/**
	 * Ad unit ids passed unchanged to setAdUnitId: one for the interstitial at the fourth counted
	 * tap, one for the interstitial at the tenth.
	 */
	private static final String GG_INTKATPLAYMENU = "ca-app-pub-0000000000000000/0000000002";
	private static final String GG_INTERST_10 = "ca-app-pub-0000000000000000/0000000001";
	
	/**
	 * Both are loaded once in onCreate and shown only from makeIncrementX: intad_ctgry when the
	 * stored counter becomes 4, gg_interst10 when it becomes 10.
	 */
	public InterstitialAd gg_interst10;
	public InterstitialAd intad_ctgry;
	/**
	 * Shown between this screen and the preview. Its onAdClosed loads the next ad and then
	 * navigates.
	 */
	InterstitialAd ply2prevIntAd;
	/**
	 * choosedmodel is the model index from extra "mdl_inorder", with 0 when the extra is missing.
	 * It is sent back to Choose_Activity when leaving. floop is the shared loop index used while a
	 * panel is filled.
	 */
	int choosedmodel, floop;
	/**
	 * Parsed from string resources in onCreate: the number of segment views, the number of
	 * categories in use (the last of them being the background category) and the number of
	 * category buttons in the layout.
	 */
	Integer numberof_zones, numberof_catgclothes, max_no_ctgries;
	int ap;
	/**
	 * category_switch has one entry per category in use, set to 1 for the category whose panel is
	 * open; every open clears all entries first, so at most one is 1. in_the_segment maps a
	 * category index to the index of the segment view it draws into.
	 */
	int[] category_switch, in_the_segment;
	/**
	 * Resource ids of the group praviGru loaded last. For a clothing group, index i in
	 * outwears_img_big and outwears_img_ico is the same item. For the background group the same
	 * holds for outwears_bacgrounds_bg and outwears_small_bg.
	 */
	int[] outwears_img_big, outwears_img_ico, outwears_small_bg, outwears_bacgrounds_bg;
	/**
	 * Reused for every obtainTypedArray call and recycled as soon as its ids are copied into int
	 * arrays, so no TypedArray outlives praviGru.
	 */
	TypedArray tmp_nz;
	int group_length;
	Bitmap bitmap, bmpImage;
	/**
	 * True from makeServiceBind until makeServiceUnBind. It keeps unbindService to one call per
	 * bind, since unbinding a connection that is not bound throws IllegalArgumentException.
	 */
	private boolean mySBoundTrue = false;
	
	/**
	 * Set only by songConnection. Every use checks for null because the binding arrives later or
	 * may be gone.
	 */
	public Song_Service mysngService;
	
	
	 /**
	  * The same connection object is passed to every bindService and unbindService call. Unbinding
	  * needs the exact instance that was bound.
	  */
	 private ServiceConnection songConnection = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName className,
			IBinder service) {
		 	// mysngService stays null until the system delivers this callback after bindService,
		 	// which does not happen synchronously. It goes back to null on disconnect. A call or
		 	// key that came before this connection turned the song off without pausing it.
		 	mysngService = ((Song_Service.SongBinder)service).getService();
		 	if (Integer.valueOf(readFile("songb_prs")) != 1) mysngService.pauseSong();
	
		}
	
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// The system calls this when the service's process goes away, not on unbindService.
			// After it, the null checks elsewhere skip every service call.
			mysngService = null;
		}
	
	 };
	
	 /**
	  * Built with this activity as its context. The key listener is attached in onCreate before
	  * startWatch is called.
	  */
	 WatcherHomeKey mWatcherHomeKey=new WatcherHomeKey(this);

	 /**
	  * Set in onCreate and used again in onDestroy, where the same phoneStateListener is
	  * registered with LISTEN_NONE to stop call-state callbacks.
	  */
	 private TelephonyManager tphManager;
	 private boolean wasPlayingBeforePhoneCall = false;
	
	
	
	/**
	 * The order matters in places: the segment and button arrays must exist before any click can
	 * arrive, and the key listener must be set before startWatch.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.scr_play);
		
		
		ply2prevIntAd = new InterstitialAd(this);
		ply2prevIntAd.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
		ply2prevIntAd.setAdListener(new AdListener() { 
			@Override
			public void onAdClosed() {
				requestNewPreviewAd();
				goToPreviewPage();
			}
		});
		
		// First load, so showPreviewAd may find an ad ready on the first preview tap.
		requestNewPreviewAd();

		// Binding is asynchronous. Setup continues at once, and songConnection applies the stored
		// song state when the service arrives.
		makeServiceBind();
		
		if (tphManager != null) {
		    tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		
		// After this, phoneStateListener receives ringing and off-hook changes until onDestroy
		// unregisters it.
		tphManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		if (tphManager != null) {
		    tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	
		mBackIntent=getIntent();
		// A missing extra gives 0, which the model switch below treats like model 1.
		choosedmodel=mBackIntent.getIntExtra("mdl_inorder", 0);
		// Integer.valueOf throws NumberFormatException if a resource string is not a plain decimal
		// integer, so these three strings must hold numbers.
		numberof_zones= Integer.valueOf(getResources().getString(R.string.nmb_of_zones));
		numberof_catgclothes = Integer.valueOf(getResources().getString(R.string.nmb_of_clothes_categories));
		max_no_ctgries = Integer.valueOf(getResources().getString(R.string.max_nmb_of_app_categories));
		
		// part_of_segment needs at least numberof_catgclothes entries, or the copy loop throws
		// ArrayIndexOutOfBoundsException. Each value must be below numberof_zones. For example, if
		// entry 2 is 5, items from the third category are drawn into the view with id "segment5".
		int is_onsegm[] = getResources().getIntArray(R.array.part_of_segment);
		in_the_segment = new int[numberof_catgclothes];
		
		for (int i = 0; i < numberof_catgclothes; i++)
		{
			in_the_segment[i] = is_onsegm[i];
		}

		// New Java int arrays are already zero. The loop keeps the "no panel open" start state
		// explicit.
		category_switch = new int[numberof_catgclothes]; 
		
		for (int i = 0; i < numberof_catgclothes; i++)
			category_switch[i] = 0;
		
		
		// The item panel. onClick replaces its content each time a category opens and hides it
		// when the category closes.
		rm_ScrolV =(ScrollView) findViewById(R.id.rm_ScrolV); 
		
		lyRlayBGMain=(RelativeLayout)findViewById(R.id.mRlayoutMainBackGround);  
		// A tap on the main background closes any open panel; see the first branch of onClick.
		lyRlayBGMain.setOnClickListener(this); 
		
		gm_LinLayout3Butt=(LinearLayout)findViewById(R.id.llthreebutts); 
		
		// Holds numberof_zones views. Every value in in_the_segment indexes into this array.
		mVImgArea = initializeSegments(numberof_zones);  

		gmTastBefore=(Button)findViewById(R.id.gmTastBefore);
		gmTastBefore.setOnClickListener(this);
		
		gmTastMoreApl=(Button)findViewById(R.id.gmTastMoreApl);
		// This button gets no listener here, only setClickable, so its taps reach neither onClick
		// nor any handler in this class's code.
		gmTastMoreApl.setClickable(true); 

		gmTastSong=(Button)findViewById(R.id.TastSongId);
		gmTastSong.setOnClickListener(this); 
		
		// "1" means the song is on and shows the hover image; any other number shows the default
		// image. readFile returns an empty string when the file is missing, and Integer.valueOf
		// rejects that with NumberFormatException, so songb_prs must already exist.
		String ssngValue=readFile("songb_prs");
		int isngValue= Integer.valueOf(ssngValue.toString());

		if (isngValue == 1) gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover); 
		else  gmTastSong.setBackgroundResource(R.drawable.imgb_song_default); 
		

		// Every button in the layout gets the listener, and then goneCatButtons hides the ones
		// past the categories in use. For example, with 6 categories and 16 buttons, CatgryBt6 to
		// CatgryBt15 are hidden.
		dm_categories= categoryButsInits(max_no_ctgries); 
		
		for (int i = 0; i < (max_no_ctgries); i++)
			dm_categories[i].setOnClickListener(this);
		
		goneCatButtons(numberof_catgclothes, max_no_ctgries);
		
		
		gmTastPreview = (Button)findViewById(R.id.gmTastPreview);
		gmTastPreview.setOnClickListener(this); 
		
		gmTastHideShow = (Button)findViewById(R.id.arrowDUP);
		// Toggles the row gm_LinLayout3Butt between visible and invisible; see onClick.
		gmTastHideShow.setOnClickListener(this);

		lyRlayModelPly=(RelativeLayout)findViewById(R.id.lyRlayModelPly); 

		gm_Area_RLay=(RelativeLayout)findViewById(R.id.gm_Area_RLay);
		// Both areas are hidden by the preview branch and shown again by onRestart.
		dm_Area_RLay=(RelativeLayout)findViewById(R.id.RlayContDown);
		
		
		// The four callbacks do the same thing. Each one pauses the song and stops the service. It
		// writes "strans_hm" = 1 so onStart or onResume restarts the service on return. It writes
		// "songb_prs" = 0 so the button shows "not playing". Before the binding is in place,
		// onServiceConnected does the pausing.
		mWatcherHomeKey.setHomeKeyPhoneListener(new HomeKeyPhoneListener() { 
			
			@Override
			public void hwPushedHome() {
				
				if (mysngService != null) mysngService.pauseSong();
				writeFile("1", "strans_hm");
				writeFile("0", "songb_prs"); //Restartovanje Song button-a
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);

				// The song is paused twice: through pauseSong and then directly on the service's
				// player field. stopService follows, but while this activity still holds its
				// binding the service keeps running until it is unbound.
				if (mysngService != null) mysngService.player.pause();
				
				Intent mySSong=new Intent();
				mySSong.setClass(Play_Activity.this, Song_Service.class);
				stopService(mySSong);
			}
			
			@Override
			public void hwPushedLongHome() {
				
				if (mysngService != null) mysngService.pauseSong();
				writeFile("1", "strans_hm");
				writeFile("0", "songb_prs"); //Restartovanje Song button-a
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);

				if (mysngService != null) mysngService.player.pause();
				
				Intent mySSong=new Intent();
				mySSong.setClass(Play_Activity.this, Song_Service.class);
				stopService(mySSong);
				
			}
			@Override
			public void hwPushedSleep() {
				
				if (mysngService != null) mysngService.pauseSong();
				// strans_hm is read back by onStart and onResume, which restart the service and
				// reset the flag to 0.
				writeFile("1", "strans_hm");
				writeFile("0", "songb_prs"); //Restartovanje Song button-a
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
	
				if (mysngService != null) mysngService.player.pause();
				
				Intent mySSong=new Intent();
				mySSong.setClass(Play_Activity.this, Song_Service.class);
				stopService(mySSong);
				
			}

			@Override
			public void hwPushedLongSleep() {

				
				if (mysngService != null) mysngService.pauseSong();
				writeFile("1", "strans_hm");
				writeFile("0", "songb_prs"); //Restartovanje Song button-a
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
	
				if (mysngService != null) mysngService.player.pause();
				
				Intent mySSong=new Intent();
				mySSong.setClass(Play_Activity.this, Song_Service.class);
				stopService(mySSong);
				
			}  });	
		
		// Starting the watch only after setHomeKeyPhoneListener means the first key event already
		// has a handler.
		mWatcherHomeKey.startWatch();
		
		// Values 0 and 1 share model_play_1. Values outside 0 to 5 keep the background from the
		// layout. Each branch clears the old drawable before setting the new resource.
		if ( (choosedmodel == 1) || (choosedmodel == 0 ) ) {
			lyRlayModelPly.setBackgroundDrawable(null);
			lyRlayModelPly.setBackgroundResource(R.drawable.model_play_1);  
		} 
		else if ( (choosedmodel == 2) ) {
			lyRlayModelPly.setBackgroundDrawable(null);
			lyRlayModelPly.setBackgroundResource(R.drawable.model_play_2); 
		} 
		else if ( (choosedmodel == 3) ) {
			lyRlayModelPly.setBackgroundDrawable(null);
			lyRlayModelPly.setBackgroundResource(R.drawable.model_play_3); 
		} 
		else if ( (choosedmodel == 4) ) {
			lyRlayModelPly.setBackgroundDrawable(null);
			lyRlayModelPly.setBackgroundResource(R.drawable.model_play_4); 
		} 
		else if ( (choosedmodel == 5) ) {
			lyRlayModelPly.setBackgroundDrawable(null);
			lyRlayModelPly.setBackgroundResource(R.drawable.model_play_5); 
		} 
	
		
		// The load starts now, so the ad may be ready by the time the counter reaches 10.
		// makeIncrementX shows it only if isLoaded is true then.
		gg_interst10 = new InterstitialAd(this);
		gg_interst10.setAdUnitId(GG_INTERST_10);
		// Create ad request.
		AdRequest adtmpRequest1 = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		gg_interst10.loadAd(adtmpRequest1);

		// Loaded up front for the same reason, but for the count of 4.
		intad_ctgry = new InterstitialAd(this);
		intad_ctgry.setAdUnitId(GG_INTKATPLAYMENU);
		// Create ad request.
		AdRequest adtmpRequest2 = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		intad_ctgry.loadAd(adtmpRequest2);
		
	} // onCreate
	
	int i = 0, j = 0, k = 0, l = 0, m = 0;
			
	/**
	 * Branches are tested in order by view identity. Each category test reads dm_categories[k]
	 * before anything else, so reaching the background and Back branches reads indices 0 to 14.
	 * dm_categories must therefore hold at least 15 buttons. Category branch k also requires that
	 * k is not the last category in use, because that button belongs to the background branch.
	 */
	@Override
	public void onClick(View v) {	
		
		LinearLayout ll;
		String RkdaOdldValue=null;
		int IntBrRKADaOdl = 0;
		
		// Acts only when a panel is showing: it slides the panel out, hides it and marks every
		// category closed. Button highlights are left as they are.
		if (v == lyRlayBGMain)
		{
			if (rm_ScrolV.getVisibility() == View.VISIBLE) {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				rm_ScrolV.setVisibility(View.GONE);
				// Odabir Kategorije
			
				for (int i = 0; i < numberof_catgclothes; i++)
					category_switch[i] = 0;
				ap = 0;
			}
		} else if (v == dm_categories[0] && 0 != numberof_catgclothes - 1) {
			
			// Counted before anything else, so every category tap, whether it opens or closes,
			// moves toward the ad thresholds and may show an interstitial over the panel.
			makeIncrementX();
		
			// All buttons are reset to their default images, and then this one is highlighted. The
			// close path below sets it back to default.
			normDrawDown(numberof_catgclothes);
		
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_hover);
		
			// A 0 flag means this category's panel is not the open one. Tapping another category
			// while a panel is open also lands here, because that category's flag is 0, and the
			// panel is rebuilt for it.
			if (category_switch[0] == 0) {
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				// Groups are numbered from 1, so category index 0 loads group 1. This must run
				// before the loop below, which reads the arrays it fills.
				praviGru(1);
				ll = new LinearLayout(this);
				// Removes the previous panel's views and their listeners before the new list is
				// added.
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
			
				// Clears only the segment for this category, and swaps the remove button's image
				// to show it was used.
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[0]].setImageDrawable(null);
					}
				});
			
				// One icon view per entry of the loaded icon array.
				mImages = new ImageView[outwears_img_ico.length]; 
			
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP); 
				floop=0;
				while (floop < outwears_img_ico.length){ 
					mImages[floop] = new ImageView(this);
					mImages[floop].setPadding(0, 20, 0, 0);
					// The id is the item's index in the group arrays. The click handler reads it
					// back with getId to choose the big image.
					mImages[floop].setId(floop);
					// outwears_img_big is read at click time, not when the listener is built.
					// While this panel is open the field holds this group's ids, and closing or
					// switching replaces the panel's views.
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[0]].setImageDrawable(null);
							mVImgArea[in_the_segment[0]].setImageResource(outwears_img_big[v.getId()]);  
						}
					});
				
					mImages[floop].setImageResource(outwears_img_ico[floop]); 
					ll.addView(mImages[floop]);
					floop++;
				} // while
				// The panel is made visible only after it is filled, so it slides in complete.
				rm_ScrolV.setVisibility(View.VISIBLE);
			
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++)
					category_switch[i] = 0; 
				ap = 0;
				// Set after the reset loop, so the next tap on this button takes the close path.
				category_switch[0] = 1;
			} else {
				// Closing clears the group arrays through removeGrp, hides the panel, clears the
				// flag and restores the button's default image.
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(1);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[0] = 0;
				dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			}
		} // Kategorija 1.
		else if (v == dm_categories[1] && 1 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
		
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_hover);
		
			if (category_switch[1] == 0) {
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				// Loads group 2. The loop below reads outwears_img_ico and, on click,
				// outwears_img_big from it.
				praviGru(2);
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
			
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[1]].setImageDrawable(null);
					}
				});
			
				mImages = new ImageView[outwears_img_ico.length];
			
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setId(floop);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[1]].setImageDrawable(null);
							mVImgArea[in_the_segment[1]].setImageResource(outwears_img_big[v.getId()]); 
						} 
					});
				
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					ll.addView(mImages[floop]);
					floop++;
				} // while
			
				rm_ScrolV.setVisibility(View.VISIBLE);
			
				// Odabir Kategorije
			
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
			
				category_switch[1] = 1;
			}
		
			else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(2);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[1] = 0;
			
				dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			}
		} // Kategorija 2.
		else if (v == dm_categories[2] && 2 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
		
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_hover);
		
			if (category_switch[2] == 0) {
			
				praviGru(3);
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
			
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
			
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[2]].setImageDrawable(null);
					}
				});
			
				mImages = new ImageView[outwears_img_ico.length];
				
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[2]].setImageDrawable(null);
							mVImgArea[in_the_segment[2]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
			
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0; 
				ap = 0;
				category_switch[2] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(3);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[2] = 0;
				dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			}
		} // Kategorija 3.
		else if (v == dm_categories[3] && 3 != numberof_catgclothes - 1) {
		
			makeIncrementX(); 
			normDrawDown(numberof_catgclothes);
		
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_hover);
		
			if (category_switch[3] == 0) {
			
				praviGru(4);
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
			
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
			
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[3]].setImageDrawable(null);
					}
				});
			
				mImages = new ImageView[outwears_img_ico.length];
				
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[3]].setImageDrawable(null);
							mVImgArea[in_the_segment[3]].setImageResource(outwears_img_big[v.getId()]);  
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
				
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0; 
				ap = 0;
				category_switch[3] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(4);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[3] = 0;
				dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			}
		} // Kategorija 4.
		else if (v == dm_categories[4] && 4 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
		
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_hover);
		
			if (category_switch[4] == 0) {
			
				praviGru(5);
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
			
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
			
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[4]].setImageDrawable(null);
					}
				});
			
				mImages = new ImageView[outwears_img_big.length];
				
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_big.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[4]].setImageDrawable(null);
							mVImgArea[in_the_segment[4]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
				
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0; 
				ap = 0;
				category_switch[4] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(5);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[4] = 0;
				dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			}
		} // Kategorija 5.
		else if (v == dm_categories[5] && 5 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
		
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_hover);
		
			if (category_switch[5] == 0) {
			
				praviGru(6);
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
			
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
			
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[5]].setImageDrawable(null);
					}
				});
			
				mImages = new ImageView[outwears_img_ico.length];
			
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[5]].setImageDrawable(null);
							mVImgArea[in_the_segment[5]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0; 
				ap = 0;
				category_switch[5] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(6);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[5] = 0;
				dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			}
		} // Kategorija 6.
		else if (v == gmTastPreview) {

			gmTastPreview.setVisibility(View.GONE);
			gmTastBefore.setVisibility(View.GONE);
			gmTastMoreApl.setVisibility(View.GONE);
			gmTastSong.setVisibility(View.GONE);

			gm_Area_RLay.setVisibility(View.GONE);
			dm_Area_RLay.setVisibility(View.GONE);
			
			// Only the buttons in use are hidden here; the rest have been hidden since onCreate.
			for(int i=0;i<numberof_catgclothes;i++)
				dm_categories[i].setVisibility(View.GONE);
			
			rm_ScrolV.setVisibility(View.GONE);  
			
			bitmap = null;
			bmpImage = null; 
			
			// Hiding the views first keeps any of them inside lyRlayBGMain out of the bitmap that
			// draw() paints.
			bmpImage = loadBitmapFromView(lyRlayBGMain); 
			downloadTempImage(bmpImage);	
			
			// The binding is released before leaving. onRestart binds again when this screen comes
			// back.
			makeServiceUnBind(); 
			
			// When the counter stands at 4 or 10, the counts at which makeIncrementX shows its
			// interstitials, the preview opens with no ad. At any other count, showPreviewAd
			// decides.
			RkdaOdldValue=readFile("rklmTapes");
			IntBrRKADaOdl= Integer.valueOf(RkdaOdldValue.toString());
			
			if ((IntBrRKADaOdl == 4) || (IntBrRKADaOdl == 10)){
				goToPreviewPage();
			}
			else {
				showPreviewAd();  
			}
			
		} 
		else if (v == gmTastHideShow) {
			
			// INVISIBLE rather than GONE keeps the row's space in the layout, so nothing shifts
			// when it hides. The arrow image shows which way the next tap goes.
			if(gm_LinLayout3Butt.getVisibility()==View.VISIBLE)
			{
				gm_LinLayout3Butt.setVisibility(View.INVISIBLE);
				gmTastHideShow.setBackgroundResource(R.drawable.play_lm_arrow_down);
			}
			else
			{
				gm_LinLayout3Butt.setVisibility(View.VISIBLE);
				gmTastHideShow.setBackgroundResource(R.drawable.play_lm_arrow_up);
			}
				
		}
		else if (v== gmTastSong && mysngService != null) {
			
			if (mysngService.isPlaying()) {
				
				mysngService.pauseSong();
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
				// The stored "0" means a later onServiceConnected pauses the song again, and
				// onCreate shows the default image.
				writeFile("0", "songb_prs");
				
			} else {
				
				gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover);
				mysngService.playSong();
				// Storing "1" keeps the song playing when the service next connects, and makes
				// onCreate show the hover image.
				writeFile("1", "songb_prs");
			}
		} 			
		else if (v==dm_categories[6] && 6 != numberof_catgclothes - 1) {
			
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
		
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_hover);
		
			if (category_switch[6] == 0) {
			
				praviGru(7);
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
			
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[6]].setImageDrawable(null);
					}
				});
			
				mImages = new ImageView[outwears_img_ico.length];
				 
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[6]].setImageDrawable(null);
							mVImgArea[in_the_segment[6]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
				
					mImages[floop].setImageResource(outwears_img_ico[floop]);
				 
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[6] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(7);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[6] = 0;
			
				dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			}
		} // Kategorija 7.
		else if (v == dm_categories[7] && 7 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
			
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_hover);
			
			if (category_switch[7] == 0) {
				
				praviGru(8);
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
				
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[7]].setImageDrawable(null);
					}
				});
				
				mImages = new ImageView[outwears_img_big.length];
				 
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_big.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[7]].setImageDrawable(null);
							mVImgArea[in_the_segment[7]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[7] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(8);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[7] = 0;
				dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
			}
		} // Kategorija 8.
		else if (v == dm_categories[8] && 8 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
			dm_categories[8].setBackgroundResource(R.drawable.bunch_9_hover);
			
			if (category_switch[8] == 0) {
				
				praviGru(9);
				
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
			
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[8]].setImageDrawable(null);
					}
				});
			
				mImages = new ImageView[outwears_img_big.length];
				
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_big.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[8]].setImageDrawable(null);
							mVImgArea[in_the_segment[8]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[8] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(9);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[8] = 0;
				dm_categories[8].setBackgroundResource(R.drawable.bunch_9_default);
			}
		} // Kategorija 9.
		else if (v == dm_categories[9] && 9 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
			
			dm_categories[9].setBackgroundResource(R.drawable.bunch_10_hover);
			if (category_switch[9] == 0) {
				
				praviGru(10);
			
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
				
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[9]].setImageDrawable(null);
					}
				});
				
				mImages = new ImageView[outwears_img_big.length];
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_big.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[9]].setImageDrawable(null);
							mVImgArea[in_the_segment[9]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[9] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(10);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[9] = 0;
				
				dm_categories[9].setBackgroundResource(R.drawable.bunch_10_default);
			}
		} // Kategorija 10.
		else if (v == dm_categories[10] && 10 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
			
			dm_categories[10].setBackgroundResource(R.drawable.bunch_11_hover);
			if (category_switch[10] == 0) {
				
				praviGru(11);
				
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
				
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[10]].setImageDrawable(null);
					}
				});
				
				mImages = new ImageView[outwears_img_ico.length];
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[10]].setImageDrawable(null);
							mVImgArea[in_the_segment[10]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[10] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(11);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[10] = 0;
				dm_categories[10].setBackgroundResource(R.drawable.bunch_11_default);
			}
		} // Kategorija 11.
		else if (v == dm_categories[11] && 11 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
		
			dm_categories[11].setBackgroundResource(R.drawable.bunch_12_hover);
			if (category_switch[11] == 0) {
				
				praviGru(12);
				
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
				
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[11]].setImageDrawable(null);
					}
				});
				
				mImages = new ImageView[outwears_img_ico.length];
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setId(floop);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[11]].setImageDrawable(null);
							mVImgArea[in_the_segment[11]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[11] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(12);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[11] = 0;
				
				dm_categories[11].setBackgroundResource(R.drawable.bunch_12_default);
			}
		} // Kategorija 12.
		else if (v == dm_categories[12] && 12 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
			
			dm_categories[12].setBackgroundResource(R.drawable.bunch_13_hover);
			if (category_switch[12] == 0) {
				
				praviGru(13);
				
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
				
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[12]].setImageDrawable(null);
					}
				});
				
				mImages = new ImageView[outwears_img_ico.length];
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[12]].setImageDrawable(null);
							mVImgArea[in_the_segment[12]].setImageResource(outwears_img_big[v.getId()]);
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[12] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(13);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[12] = 0;
				dm_categories[12].setBackgroundResource(R.drawable.bunch_13_default);
			}
		} // Kategorija 13.
		else if (v == dm_categories[13] && 13 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
			
			dm_categories[13].setBackgroundResource(R.drawable.bunch_14_hover);
			if (category_switch[13] == 0) {
				
				praviGru(14);
				
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
				
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[13]].setImageDrawable(null);
					}
				});
				
				mImages = new ImageView[outwears_img_ico.length];
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_ico.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[13]].setImageDrawable(null);
							mVImgArea[in_the_segment[13]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[13] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(14);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[13] = 0;
				dm_categories[13].setBackgroundResource(R.drawable.bunch_14_default);
			}
		} // Kategorija 14.
		else if (v == dm_categories[14] && 14 != numberof_catgclothes - 1) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);
			
			dm_categories[14].setBackgroundResource(R.drawable.bunch_15_hover);
			if (category_switch[14] == 0) {
				
				praviGru(15);
				
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				removeXBt = new ImageView(this);
				removeXBt.setImageResource(R.drawable.delete_normal);
				ll.addView(removeXBt);
				
				removeXBt.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						makeIncrementX();
						removeXBt.setImageResource(R.drawable.btn_gdelete);
						mVImgArea[in_the_segment[14]].setImageDrawable(null);
					}
				});
				
				mImages = new ImageView[outwears_img_big.length];
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_img_big.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							mVImgArea[in_the_segment[14]].setImageDrawable(null);
							mVImgArea[in_the_segment[14]].setImageResource(outwears_img_big[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_img_ico[floop]);
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
				ap = 0;
				category_switch[14] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(15);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[14] = 0;
				dm_categories[14].setBackgroundResource(R.drawable.bunch_15_default);
			}
		} // Kategorija 15.
		else if (v == dm_categories[numberof_catgclothes-1]) {
		
			makeIncrementX();
			normDrawDown(numberof_catgclothes);

			dm_categories[numberof_catgclothes-1].setBackgroundResource(R.drawable.bunch_bg_hover);
			if (category_switch[numberof_catgclothes-1] == 0) {

				praviGru(numberof_catgclothes);
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_udji_desno));
				
				ll = new LinearLayout(this);
				rm_ScrolV.removeAllViews();
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setPadding(0, 22, 0, 0);
				
				// outwears_small_bg gives the icons and outwears_bacgrounds_bg the full
				// backgrounds, matched by index, so the two arrays must have the same length.
				mImages = new ImageView[outwears_small_bg.length];
				rm_ScrolV.addView(ll);
				rm_ScrolV.fullScroll(ScrollView.FOCUS_UP);
				floop=0;
				while (floop < outwears_small_bg.length) {
					mImages[floop] = new ImageView(this);
					mImages[floop].setId(floop);
					mImages[floop].setPadding(0, 20, 0, 0);
					mImages[floop].setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							makeIncrementX();
							lyRlayBGMain.setBackgroundDrawable(null);
							// Clearing the old drawable first, then setting the chosen resource.
							// The id set above picks the entry.
							lyRlayBGMain.setBackgroundResource(outwears_bacgrounds_bg[v.getId()]); 
						}
					});
					mImages[floop].setImageResource(outwears_small_bg[floop]);
					
					ll.addView(mImages[floop]);
					floop++;
				} // while
				rm_ScrolV.setVisibility(View.VISIBLE);
				// Odabir Kategorije
				for (int i = 0; i < numberof_catgclothes; i++)
					category_switch[i] = 0;
				ap = 0;
				category_switch[numberof_catgclothes-1] = 1;
			} else {
				rm_ScrolV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_izadji_desno));
				removeGrp(numberof_catgclothes);
				
				// Prints the flag before it is cleared, so this always prints 1.
				System.out.println("bg katgrj nmbr:- "+category_switch[numberof_catgclothes-1]);
				rm_ScrolV.setVisibility(View.GONE);
				category_switch[numberof_catgclothes-1] = 0;
				dm_categories[numberof_catgclothes-1].setBackgroundResource(R.drawable.bunch_bg_default);
			}
		} // Kategorija backGround.
		else if (v == gmTastBefore) {
	
			// CLEAR_TOP with NEW_TASK brings the choose screen forward. The model index goes with
			// it, and the service is unbound and this activity finished.
			Intent mBackIntent = new Intent(this, Choose_Activity.class);
			makeServiceUnBind();
			mBackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mBackIntent.putExtra("mdl_inorder", choosedmodel);
			startActivity(mBackIntent);
			finish();
		}
		
	} // OnClick	
	
	/**
	 * Saves the bitmap as a PNG at the fixed path /sdcard/DressUpGirl.png, writing through the
	 * ContentResolver with a file Uri. PNG is lossless, so the quality value 100 has no effect.
	 */
	public void downloadTempImage(Bitmap image)
	{		
		Uri startDir = Uri.fromFile(new File("/sdcard/DressUpGirl.png"));
		try {
			
			// If opening or writing fails, the exception is caught and printed and the method
			// returns with no file written. The caller is not told.
			final OutputStream outStream = getContentResolver()
					.openOutputStream(startDir);
			
			image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
	
		}catch (FileNotFoundException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		}
	
	} 
	
	/**
	 * Static, so the latest capture stays reachable after loadBitmapFromView returns.
	 */
	static Bitmap viewBitmap;  
	static String MBC_HASH_CODE; 
	
	/**
	 * The layout must already be measured and laid out: a width or height of 0 makes
	 * Bitmap.createBitmap throw IllegalArgumentException. The result is 4 bytes per pixel
	 * (ARGB_8888).
	 */
	public static Bitmap loadBitmapFromView(RelativeLayout v){
		
		viewBitmap=Bitmap.createBitmap(v.getWidth(), v.getHeight(),
		Bitmap.Config.ARGB_8888);
		Canvas c=new Canvas(viewBitmap);
			// Paints v and its visible children as they are now onto the new bitmap, so views set
			// to GONE are left out.
			v.draw(c); 
		
		return viewBitmap;
	} 
	
	@Override 
	public void onStart() {
		super.onStart();
		// The activity is about to become
		// visible.
		System.out.println("onStart"); 
		
		// If the stored flag is 1, this clears it and starts the service again. For example, after
		// a home press onStart reads 1, writes 0 and starts the service, and the onResume that
		// follows reads 0 and does nothing.
		String chkShome= readFile("strans_hm");
		int intchkShome= Integer.valueOf(chkShome.toString());
		if (intchkShome == 1){
			writeFile("0","strans_hm");
			Intent mySSong=new Intent();
			mySSong.setClass(Play_Activity.this, Song_Service.class);
			startService(mySSong);	
			
			//Restartovanje Pauza/play dugmeta.
			String ssngValue=readFile("songb_prs");
			int isngValue= Integer.valueOf(ssngValue.toString());
			if (isngValue == 1) gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover);
			else  gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
		}
		
		// Reads and prints the stored counter only. No ad is shown from here.
		logTapCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Does the same check as onStart. Whichever runs first after the flag was set does the
		// restart.
		String chkShome= readFile("strans_hm");
		int intchkShome= Integer.valueOf(chkShome.toString());
		if (intchkShome == 1){
			writeFile("0","strans_hm");
			Intent mySSong=new Intent();
			mySSong.setClass(Play_Activity.this, Song_Service.class);
			startService(mySSong);	
			
			//Restartovanje Pauza/play dugmeta.
			String ssngValue=readFile("songb_prs");
			int isngValue= Integer.valueOf(ssngValue.toString());
			if (isngValue == 1) gmTastSong.setBackgroundResource(R.drawable.imgb_song_hover);
			else  gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
		}
		
	}

	@Override 
	protected void onRestart() {
		// Runs when the screen comes back after being stopped, for example from the preview.
		super.onRestart(); 
		// The activity is about to be
				// restarted
				// (previously visible) 
		 
		gmTastPreview.setVisibility(View.VISIBLE);
		// Undoes the hiding done by the preview branch. rm_ScrolV stays hidden, so no item list is
		// showing on return and every category is marked closed.
		dm_Area_RLay.setVisibility(View.VISIBLE);
		
		gmTastSong.setVisibility(View.VISIBLE);
		
		gm_Area_RLay.setVisibility(View.VISIBLE); 
		
		
		for(int i=0;i<numberof_catgclothes;i++)
			dm_categories[i].setVisibility(View.VISIBLE); 
		// Matches the hidden panel: no category counts as open, so the next category tap opens its
		// panel.
		for (int i = 0; i < numberof_catgclothes; i++) category_switch[i] = 0;
		
		
		gmTastBefore.setVisibility(View.VISIBLE);
		
		gmTastMoreApl.setVisibility(View.VISIBLE);
		
		// Balances the unbind done before the preview or on a home or sleep key. songConnection
		// then pauses the song again unless songb_prs is 1.
		makeServiceBind();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Stops call-state callbacks with the same listener object that was registered in
		// onCreate.
		if (tphManager != null) {
		    tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		makeServiceUnBind();
	} 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back builds the same intent as the Back button. Every key, back included, still reaches
		// super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent mBackIntent = new Intent(this, Choose_Activity.class);
			makeServiceUnBind();
			
			mBackIntent.putExtra("mdl_inorder", choosedmodel);
			mBackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			mBackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			startActivity(mBackIntent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finds views by resource name "segment0" to "segment" + (x - 1) through getIdentifier. The
	 * layout must define each name, since getIdentifier returns 0 for a name it cannot find.
	 */
	public ImageView[] initializeSegments(int x) {
	Resources res = getResources();
	ImageView[] mVImgArea = new ImageView[x];
	String resName;
	
	for (int i = 0; i < x; i++ ) {
		resName = "segment" + i;
		mVImgArea[i] =  (ImageView)findViewById(res.getIdentifier(resName, "id", getPackageName()));
		}
		return mVImgArea;
	}
	
	/**
	 * Same lookup by name for "CatgryBt0" to "CatgryBt" + (x - 1). The result sets dm_categories,
	 * which every branch of onClick reads.
	 */
	public Button[] categoryButsInits(int x) {
		Resources res = getResources();
		Button[] dm_categories = new Button[x];
		String resName;
		
		for (int i = 0; i < x; i++ ) {
			resName = "CatgryBt" + i;
			dm_categories[i] =  (Button)findViewById(res.getIdentifier(resName, "id", getPackageName()));
			}
			return dm_categories;
		}
	
	/**
	 * Hides the buttons from index x up to y - 1. When x is y or more, nothing is hidden.
	 */
	public void goneCatButtons(int x, int y) {
		Resources res = getResources();
		
		String resName;
		
		for (int i = x; i < y; i++ ) {
			resName = "CatgryBt" + i;
			(findViewById(res.getIdentifier(resName, "id", getPackageName()))).setVisibility(View.GONE);
			}
		}
	
	// A device without a phone radio is treated as a tablet.
	 public boolean isTabletDevice() {

		    TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 
		    // getPhoneType reports the radio type. PHONE_TYPE_NONE is the only value treated as a
		    // tablet.
		    int type = telephony.getPhoneType();
		    if (type==TelephonyManager.PHONE_TYPE_NONE){
		        return true;
		    }
		    else
		        return false;
		}
	
	/**
	 * For a count n from 4 to 15, buttons 0 to n - 1 get their bunch default images. Then button n
	 * - 1, the background category, is overwritten with bunch_bg_default. For example, with n = 6,
	 * buttons 0 to 5 are set and button 5 ends up with the background image. For other counts only
	 * that last line runs.
	 */
	public void normDrawDown(int bktgup)
	{	if (bktgup == 4) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
		}
		else if (bktgup == 5) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
		}
		else if (bktgup == 6) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
		}
		else if (bktgup == 7) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
		}
		else if (bktgup == 8) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
		}
		else if (bktgup == 9) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
			dm_categories[8].setBackgroundResource(R.drawable.bunch_9_default);
		}
		else if (bktgup == 10) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
			dm_categories[8].setBackgroundResource(R.drawable.bunch_9_default);
			dm_categories[9].setBackgroundResource(R.drawable.bunch_10_default);
		}
		else if (bktgup == 11) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
			dm_categories[8].setBackgroundResource(R.drawable.bunch_9_default);
			dm_categories[9].setBackgroundResource(R.drawable.bunch_10_default);
			dm_categories[10].setBackgroundResource(R.drawable.bunch_11_default);
		}
		else if (bktgup == 12) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
			dm_categories[8].setBackgroundResource(R.drawable.bunch_9_default);
			dm_categories[9].setBackgroundResource(R.drawable.bunch_10_default);
			dm_categories[10].setBackgroundResource(R.drawable.bunch_11_default);
			dm_categories[11].setBackgroundResource(R.drawable.bunch_12_default);
		}
		else if (bktgup == 13) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
			dm_categories[8].setBackgroundResource(R.drawable.bunch_9_default);
			dm_categories[9].setBackgroundResource(R.drawable.bunch_10_default);
			dm_categories[10].setBackgroundResource(R.drawable.bunch_11_default);
			dm_categories[11].setBackgroundResource(R.drawable.bunch_12_default);
			dm_categories[12].setBackgroundResource(R.drawable.bunch_13_default);
		}
		else if (bktgup == 14) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
			dm_categories[8].setBackgroundResource(R.drawable.bunch_9_default);
			dm_categories[9].setBackgroundResource(R.drawable.bunch_10_default);
			dm_categories[10].setBackgroundResource(R.drawable.bunch_11_default);
			dm_categories[11].setBackgroundResource(R.drawable.bunch_12_default);
			dm_categories[12].setBackgroundResource(R.drawable.bunch_13_default);
			dm_categories[13].setBackgroundResource(R.drawable.bunch_14_default);
		}
		else if (bktgup == 15) {
			
			dm_categories[0].setBackgroundResource(R.drawable.bunch_1_default);
			dm_categories[1].setBackgroundResource(R.drawable.bunch_2_default);
			dm_categories[2].setBackgroundResource(R.drawable.bunch_3_default);
			dm_categories[3].setBackgroundResource(R.drawable.bunch_4_default);
			dm_categories[4].setBackgroundResource(R.drawable.bunch_5_default);
			dm_categories[5].setBackgroundResource(R.drawable.bunch_6_default);
			dm_categories[6].setBackgroundResource(R.drawable.bunch_7_default);
			dm_categories[7].setBackgroundResource(R.drawable.bunch_8_default);
			dm_categories[8].setBackgroundResource(R.drawable.bunch_9_default);
			dm_categories[9].setBackgroundResource(R.drawable.bunch_10_default);
			dm_categories[10].setBackgroundResource(R.drawable.bunch_11_default);
			dm_categories[11].setBackgroundResource(R.drawable.bunch_12_default);
			dm_categories[12].setBackgroundResource(R.drawable.bunch_13_default);
			dm_categories[13].setBackgroundResource(R.drawable.bunch_14_default);
			dm_categories[14].setBackgroundResource(R.drawable.bunch_15_default);
		}
			// Runs for every count, so the background button is always reset, including after a
			// branch gave it a clothing image.
			dm_categories[numberof_catgclothes-1].setBackgroundResource(R.drawable.bunch_bg_default);
	}
	
/**
 * Fills the current group arrays from typed-array resources. Group g from 1 to 15 loads outwears_g
 * and outwicons_g unless g equals the number of categories in use. That value, the last group,
 * loads the background arrays instead. Any other value leaves the arrays unchanged.
 */
public void praviGru(int sn_grp)
{	if (sn_grp == 1 && 1 != numberof_catgclothes) {
		
		// Copies each resource id, with 0 where an entry has none, and then recycles the
		// TypedArray. The copy must come first, because a recycled TypedArray must not be read.
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_1);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_1);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 2 && 2 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_2);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_2);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 3 && 3 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_3);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_3);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 4 && 4 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_4);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_4);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 5 && 5 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_5);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_5);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 6 && 6 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_6);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_6);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 7 && 7 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_7);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_7);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 8 && 8 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_8);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_8);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 9 && 9 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_9);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_9);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 10 && 10 != numberof_catgclothes) { 
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_10);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_10);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 11 && 11 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_11);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_11);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 12 && 12 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_12);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_12);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 13 && 13 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_13);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_13);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 14 && 14 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_14);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_14);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == 15 && 15 != numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.outwears_15);
		group_length = tmp_nz.length();
		outwears_img_big = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_big[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.outwicons_15);
		group_length = tmp_nz.length();
		outwears_img_ico = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_img_ico[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	else if(sn_grp == numberof_catgclothes) {
		
		tmp_nz = getResources().obtainTypedArray(R.array.backimages_cat);
		group_length = tmp_nz.length();
		outwears_bacgrounds_bg = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_bacgrounds_bg[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();

		tmp_nz = getResources().obtainTypedArray(R.array.backimages_icons_cat);
		group_length = tmp_nz.length();
		outwears_small_bg = new int[group_length];
		for (int i = 0; i < group_length; i++) {
			outwears_small_bg[i] = tmp_nz.getResourceId(i, 0);
		}
		tmp_nz.recycle();
	}
	
}

/**
 * The argument is not read. Only the clothing arrays are cleared, so the background arrays keep
 * their last values.
 */
public void removeGrp(int sn_grp)
{	outwears_img_big = null;
	outwears_img_ico = null;
	
}
	
	void makeServiceBind() {
	
	// BIND_AUTO_CREATE creates the service if it is not running. The flag is set without checking
	// bindService's result, so a later unbind is attempted either way.
	bindService(new Intent(Play_Activity.this, Song_Service.class ),songConnection, Context.BIND_AUTO_CREATE); 
	mySBoundTrue = true;
	
	}
	
	void makeServiceUnBind() {  
	
	// The flag makes repeated calls harmless: for example, the preview branch followed later by
	// onDestroy unbinds only once.
	if (mySBoundTrue) {
		unbindService(songConnection); 
		mySBoundTrue = false; 
	}
	
} 

	
	/**
	 * Opens a store search with a market: URI. If no installed app handles that scheme,
	 * startActivity throws ActivityNotFoundException. The View argument is not read.
	 */
	public void appsPlus(View v) {
		Intent browserIntent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:\"Sample+Games\""));
		startActivity(browserIntent);
	} 
	
	/**
	 * Adds one to the stored counter, writes it back and prints it. It shows no ad.
	 */
	void incrementAndLogTapCount() {

		int IntRkmTValue = 0;
			String rklmTValue=readFile("rklmTapes");
			IntRkmTValue= Integer.valueOf(rklmTValue.toString());
			
			IntRkmTValue+=1;
			
			rklmTValue=Integer.toString(IntRkmTValue);
			writeFile(rklmTValue,"rklmTapes");
			
			String oneTimeSIntr=readFile("go_sometime");
			int oneTimeIIntr= Integer.valueOf(oneTimeSIntr.toString());
			
		    System.out.println("Vrednost Onst. Du2 je:- " + IntRkmTValue);

				}

		/**
		 * Adds one to the stored counter and may show an ad. For example, with a stored 3 and
		 * go_sometime 0, the new value 4 shows intad_ctgry if it is loaded. At 10, go_sometime
		 * becomes 1 before gg_interst10 shows, and after that neither threshold fires. Within this
		 * class the counter only grows, so each threshold value is reached once.
		 */
		void makeIncrementX() {

			int IntRkmTValue = 0;
				String rklmTValue=readFile("rklmTapes");
				IntRkmTValue= Integer.valueOf(rklmTValue.toString());
				
				IntRkmTValue+=1;
				
				rklmTValue=Integer.toString(IntRkmTValue);
				writeFile(rklmTValue,"rklmTapes"); 
				
				String oneTimeSIntr=readFile("go_sometime");
				int oneTimeIIntr= Integer.valueOf(oneTimeSIntr.toString());
				
			    System.out.println("Vrednost Onst. Du2 je:- " + IntRkmTValue);
				
					if (IntRkmTValue == 4 && oneTimeIIntr == 0 &&
							intad_ctgry.isLoaded()) { 
						  
							intad_ctgry.show();
						}
					if (IntRkmTValue == 10 && oneTimeIIntr == 0 &&
							gg_interst10.isLoaded()) {
						writeFile("1", "go_sometime"); 
						gg_interst10.show();
						}
			}
	
	/**
	 * Reads the counter and the one-time flag and prints the counter without changing either file.
	 */
	void logTapCount() {
		
		
		int IntRkmTValue = 0;
			String rklmTValue=readFile("rklmTapes");
			IntRkmTValue= Integer.valueOf(rklmTValue.toString());
			
			String oneTimeSIntr=readFile("go_sometime");
			int oneTimeIIntr= Integer.valueOf(oneTimeSIntr.toString());
			
		    System.out.println("Vrednost je:- " + IntRkmTValue);

			}
	
	/**
	 * Stores the counter plus one, with no printing and no ads.
	 */
	void incrementTapCount() {
		
		
		int IntRkmTValue = 0;
			String rklmTValue=readFile("rklmTapes");
			IntRkmTValue= Integer.valueOf(rklmTValue.toString());
			
			IntRkmTValue+=1;
			
			rklmTValue=Integer.toString(IntRkmTValue);
			writeFile(rklmTValue,"rklmTapes");

			}
	
	/* Memorija */
	
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
        
        // Created during activity construction, so callbacks come on the main thread and may touch
        // views. The view check covers calls that arrive before the song button is looked up.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
        	
        	// Ringing and off-hook pause the player and reset the button. Going back to idle does
        	// not resume playback.
        	if (state == TelephonyManager.CALL_STATE_RINGING)
        	{
        		// Writing "0" means a later onServiceConnected or onCreate treats the song as off.
        		writeFile("0", "songb_prs");
				if (gmTastSong != null) gmTastSong.setBackgroundResource(R.drawable.imgb_song_default); 
        	
                	if (mysngService != null) mysngService.player.pause();
        	}
        	else if(state==TelephonyManager.CALL_STATE_OFFHOOK)
        	{
        		writeFile("0", "songb_prs");
				if (gmTastSong != null) gmTastSong.setBackgroundResource(R.drawable.imgb_song_default);
        		if (mysngService != null) mysngService.player.pause();
        	}
        	
            // Passing the call to the base class keeps its default handling for every state,
            // including idle.
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    
 // Writing and reading files from memory.
	 
	 public void writeFile (String content, String fileName)
		{
			// MODE_PRIVATE replaces the whole file on each write, so each file only ever holds the
			// last value written, such as "0" or "1".
			FileOutputStream output;
			
			 try{
		            
		           // Errors are printed and not rethrown, so a failed write leaves the old value,
		           // or no file, for the next readFile.
		           output= openFileOutput(fileName, Context.MODE_PRIVATE);
		           output.write(content.getBytes());
		           output.close();
		           
		            } catch (FileNotFoundException e) {
		              e.printStackTrace();
		            } catch (IOException e){
		              e.printStackTrace();
		            }		   	   
		}
		/* End of writing file.*/	
	 
	 /* Reading file. */
	 
	public String readFile (String fileName)
		{
			// Stays empty when the file is missing or unreadable. Callers that parse the result
			// with Integer.valueOf then get a NumberFormatException.
			String content="";
			
			try {
          
           FileInputStream input = openFileInput(fileName);
           // For a local file, available() gives the bytes left, so the buffer fits the small
           // values writeFile stores.
           byte[] bytes = new byte[input.available()];
           
           // Reads until read reports the end of the stream. A short value such as "1" fills the
           // buffer on the first read.
           while (input.read(bytes) > 0) {}
           input.close();
           
           // The bytes are decoded with the platform default charset, the same one getBytes uses
           // in writeFile.
           content = content + new String(bytes);
       
            } catch (FileNotFoundException e) {
               e.printStackTrace();
                } catch (IOException e) {
                   e.printStackTrace();
                  }
       
			return content;
		}
			 
	/**
	 * Each call builds a new request. It runs in onCreate and again after every close of the
	 * preview ad.
	 */
	private void requestNewPreviewAd(){
		
		AdRequest adRequestply2prevw = new AdRequest.Builder().build();
		ply2prevIntAd.loadAd(adRequestply2prevw);
		
	}
	
	/**
	 * This activity is not finished here, so returning from the preview runs onRestart, which
	 * restores the controls and binds again.
	 */
	private void goToPreviewPage(){
		
		Intent intentPrevorAbout = new Intent(Play_Activity.this, Preview_Activity.class);
		intentPrevorAbout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentPrevorAbout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intentPrevorAbout);
	}
	
	/**
	 * When the ad has loaded, only show() is called, and navigation waits for onAdClosed.
	 * Otherwise the preview opens at once.
	 */
	private void showPreviewAd(){
		
		if (ply2prevIntAd.isLoaded()) {
			ply2prevIntAd.show();
		} else {
			goToPreviewPage();
		}
		
	}

}
