/*
 * Shows a saved PNG as this screen's background under overlay controls that go back, save a
 * rendered copy to the media store, or share the file by email or MMS. Background music comes from
 * Song_Service, which is bound in onCreate and released on back, on the back button or in
 * onDestroy. Home, recents and lock events from WatcherHomeKey, and ringing or active calls, pause
 * the song and write private flag files. "songb_prs" says whether the song should play, and
 * "strans_hm" marks a handoff that onStart and onResume turn into a service restart. Saving
 * renders on a worker thread, then saveHandler writes the image on the main thread.
 */
package com.brirovo.createyourrobotfriend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Preview_Activity extends Activity implements View.OnClickListener{
	
	/**
	 * lyRlayPrevActAll carries the background image and takes taps; the other layouts here are the
	 * overlay parts that onClick hides and shows.
	 */
	RelativeLayout lyRlayPrevActAll,lyRlayBGHeadPrevAct;
	LinearLayout	lyRlayGMPrevAct,gm_LinLayout3Butt;
	Button gmTastBefore,gmTastMoreApl,gmTastSave,gmTastShare,gmTastHideShow;
	/**
	 * bitmap is decoded from the file in onCreate; bmpImage is written by the save worker thread
	 * and read afterwards by saveHandler.
	 */
	Bitmap bitmap,bmpImage;
	Uri uri;
	String path;
	/**
	 * Built with this activity as context when the instance is created; it does nothing until a
	 * listener is set and startWatch is called.
	 */
	WatcherHomeKey mWatcherHomeKey = new WatcherHomeKey(this);
	/**
	 * Guards unbindService, so unbinding from back or the back button and again from onDestroy
	 * unbinds only once.
	 */
	private boolean mySBoundTrue = false;
    /**
     * Set in onServiceConnected and cleared on disconnect; the key and call handlers check it for
     * null because they can fire before the connection arrives.
     */
    public Song_Service mysngService; 
    
	private ProgressDialog pd;
	private Handler handler;
	Dialog mDialog1;
	private TelephonyManager tphManager;
	
    private boolean wasPlayingBeforePhoneCall = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scr_preview);
		
		lyRlayPrevActAll=(RelativeLayout) findViewById(R.id.lyRlayPrevActAll);
		path = "/sdcard/DressUpGirl.png";
	    // decodeFile returns null when the file is missing or cannot be decoded.
	    bitmap = BitmapFactory.decodeFile(path);
	    Drawable d = new BitmapDrawable(bitmap);
	    lyRlayPrevActAll.setBackgroundDrawable(d);
	    lyRlayPrevActAll.setOnClickListener(this);
	    
		lyRlayGMPrevAct=(LinearLayout) findViewById(R.id.gm_RLay_PrevActCont);
		
		gmTastBefore=(Button)findViewById(R.id.gmTastBeforeFromDone);
		gmTastBefore.setOnClickListener(this);
		gmTastMoreApl=(Button)findViewById(R.id.gmTastMoreAplFromDone);
		gmTastMoreApl.setClickable(true);
		gmTastSave=(Button)findViewById(R.id.gmTastSave);
		gmTastSave.setOnClickListener(this);
		gmTastShare=(Button)findViewById(R.id.gmTastShare);
		gmTastShare.setOnClickListener(this);
		
		lyRlayBGHeadPrevAct=(RelativeLayout)findViewById(R.id.lyRlayBGHeadPrevAct);
		gmTastHideShow=(Button)findViewById(R.id.arrowDUP);
		gmTastHideShow.setOnClickListener(this);
		gm_LinLayout3Butt=(LinearLayout)findViewById(R.id.llthreebutts);
		
		// Binding with BIND_AUTO_CREATE creates the service if it is not already running;
		// onServiceConnected then applies the "songb_prs" flag.
		makeServiceBind();
		
		if (tphManager != null) {
	        tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	    }
	      
	    // Call-state events go to phoneStateListener until onDestroy sets LISTEN_NONE.
	    tphManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
	    if (tphManager != null) {
	      tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);  
	    }
	      
		  // All four callbacks run the same steps: pause through the bound service, store 1 in
		  // "strans_hm" so onStart or onResume restart the service when a screen returns, store 0
		  // in "songb_prs" so the restarted service's onStartCommand pauses rather than plays,
		  // then stop the service.
		  mWatcherHomeKey.setHomeKeyPhoneListener(new HomeKeyPhoneListener(){
				 @Override
				  public void hwPushedHome(){
		             //***pause previous playin song
					  if (mysngService != null) mysngService.pauseSong();
		             //***set value in file for transfer song to other activity
					  writeFile("1", "strans_hm"); 
		             //***off song value in file
					  writeFile("0", "songb_prs");
			          //***stop service
			          stopService(new Intent(Preview_Activity.this, Song_Service.class));
				  }
			      
				    @Override
				    public void hwPushedLongHome() {
				    	//***pause previous playin song
		            	if (mysngService != null) mysngService.pauseSong();
		             //***set value in file for transfer song to other activity
			            	writeFile("1", "strans_hm");
		             //***off song value in file
			            	writeFile("0", "songb_prs"); 
		             //***stop service
			            	stopService(new Intent(Preview_Activity.this, Song_Service.class));
				    }
				      
				    @Override
				    public void hwPushedSleep() {
				    	 //***pause previous playin song
		            	if (mysngService != null) mysngService.pauseSong();
		             //***set value in file for transfer song to other activity
			            	writeFile("1", "strans_hm");
		             //***off song value in file
			            	writeFile("0", "songb_prs"); 
		             //***stop service
			            	stopService(new Intent(Preview_Activity.this, Song_Service.class));
				    }
				      
				    @Override
				    public void hwPushedLongSleep() {
				    	 //***pause previous playin song
		            	if (mysngService != null) mysngService.pauseSong();
		             //***set value in file for transfer song to other activity
			            	writeFile("1", "strans_hm");
		             //***off song value in file
			            	writeFile("0", "songb_prs"); 
		             //***stop service
			            	stopService(new Intent(Preview_Activity.this, Song_Service.class));
				    }
			  
		  });
		  mWatcherHomeKey.startWatch();
	}
	
	
	/**
	 * 1 while the header and control overlay are shown, 0 while hidden; it starts at 1, and the
	 * save and share branches set it to 0 when they hide the overlay.
	 */
	int controlsShown=1;
	@Override
	public void onClick(View v) {
		//tapping the background toggles the controls shown over it
		if (v==lyRlayPrevActAll){
		
			
			if (controlsShown==0){
				lyRlayBGHeadPrevAct.setVisibility(View.VISIBLE);
				lyRlayGMPrevAct.setVisibility(View.VISIBLE);
				controlsShown=1;
			}
			else
			{
			
				lyRlayBGHeadPrevAct.setVisibility(View.GONE);
				lyRlayGMPrevAct.setVisibility(View.GONE);
				controlsShown=0;
				
			}	
		
		
		}
		else
		
		
		
			if (v==gmTastBefore){
			// Unbinding before finish releases the connection now; the later call from onDestroy
			// then does nothing.
			makeServiceUnBind();
			finish();
			
		}
	else		
		if (v==gmTastSave){
	   			// Hide the overlay and set controlsShown to match, so the next background tap shows it
	   			// again.
	   			lyRlayGMPrevAct.setVisibility(View.GONE);
				lyRlayBGHeadPrevAct.setVisibility(View.GONE);
				controlsShown=0;
				// Not cancelable: it stays up until saveHandler gets its message.
				pd = ProgressDialog.show(this, "Please Wait", "Loading......", true,false);
				// Only the view rendering runs off the main thread; saveHandler was created with
				// the activity on the main thread, so its message brings the dismiss and the
				// media-store write back there.
				Thread thread = new Thread(new Runnable(){
	    			public void run() {
	    				bmpImage= loadBitmapFromView(lyRlayPrevActAll);
	    				saveHandler.sendEmptyMessage(0); }});
	    		thread.start();			
	}
	    else
	    	 if (v==gmTastHideShow){
	 		    
	 		     // INVISIBLE keeps the row's space in the layout, and the arrow icon flips to
	 		     // match: down when the row is hidden, up when it is shown.
	 		     if (gm_LinLayout3Butt.getVisibility()==View.VISIBLE){
	 		    	 gm_LinLayout3Butt.setVisibility(View.INVISIBLE);
	 		    	gmTastHideShow.setBackgroundResource(R.drawable.play_lm_arrow_down);
	 		     }else{
	 		    	 gm_LinLayout3Butt.setVisibility(View.VISIBLE);
	 		    	 gmTastHideShow.setBackgroundResource(R.drawable.play_lm_arrow_up);
	 		     }
	            
	 		}else
			   
	 		    if (v==gmTastShare){
				 lyRlayGMPrevAct.setVisibility(View.GONE);
				 lyRlayBGHeadPrevAct.setVisibility(View.GONE);
				 controlsShown=0;
				 showShareDialog(0);}
				 
				 
		
	

}
	/**
	 * Draws the view into a new ARGB_8888 bitmap of its current size, so the view must already be
	 * laid out; a zero width or height makes createBitmap throw. At 4 bytes a pixel, a 480 by 800
	 * view takes 480 × 800 × 4 = 1,536,000 bytes.
	 */
	public static Bitmap loadBitmapFromView(RelativeLayout v) {
	    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas c = new Canvas(b);
	    v.draw(c);
	    return b;
	}

	private Handler saveHandler = new Handler() {
		public void handleMessage(Message msg) {
		pd.dismiss();
			saveImageToGallery(bmpImage);
		};
	};
	
	/**
	 * Inserts a media-store row with title, time and PNG type, then writes the bitmap into the
	 * returned uri. A null uri ends the save with no message, and stream errors are only printed,
	 * so the success toast appears only after the stream has closed.
	 */
	private void saveImageToGallery (Bitmap b){
		
		String filename="DressUpGirl";
		 ContentValues values = new ContentValues();     
		 values.put(MediaStore.Images.Media.TITLE, filename);                          
		 values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());          
		 values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");             
		 uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		 if (uri == null) return;
	
		 try {             
			 OutputStream outStream = getContentResolver().openOutputStream(uri);  
	
			 // PNG is lossless, so the quality value 100 has no effect on the output.
			 b.compress(Bitmap.CompressFormat.PNG, 100, outStream);     
			 outStream.flush();             
			 outStream.close();  

		    	Log.d("done","done");  
			 	Toast.makeText(this,"Photo is Successfully Downloaded",Toast.LENGTH_LONG).show();	
		 } catch (FileNotFoundException e) {     
			 e.printStackTrace();     
		  
		 } catch (IOException e) {            
			 e.printStackTrace();       
		 }
	}
	
 	
		
		/**
		 * Sends the file at the fixed path through ACTION_SEND with an image type, along with
		 * blank "address" and "sms_body" extras. It runs on the worker thread started from
		 * showShareDialog.
		 */
		public void shareByMms(){
					
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			// Shares the file at this fixed path, not the media-store copy written by
			// saveImageToGallery.
			String filepath = "/sdcard/DressUpGirl.png";
				
	        intent.putExtra("address", "");
	        intent.putExtra("sms_body", "");       
	   
	        Uri uri = Uri.fromFile(new File(filepath));
	        intent.putExtra(Intent.EXTRA_STREAM, uri);
	        
	        intent.setType("image/*");      
	        
	       startActivity(intent);
	       
	    
	}
	
	
	
	
	/**
	 * Shares only when the active network reports connected; otherwise, or when
	 * getActiveNetworkInfo returns null, it shows "Network Not Available". The chooser lets the
	 * user pick the sending app, and a missing handler is reported by a toast.
	 */
	public void email(){
		 ConnectivityManager cn =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nf =cn.getActiveNetworkInfo();
			
			if(nf != null && nf.isConnected()==true )
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				String filepath = "/sdcard/DressUpGirl.png";
				File mFile = new File(filepath);
				emailIntent.setType("*/*");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "This is Email from Dress Up Girl Application");
		        emailIntent.putExtra(Intent.EXTRA_STREAM,  
		            Uri.fromFile(mFile));
				try {
		            startActivity(Intent.createChooser(emailIntent, "Send your email in:"));
		            
		        } catch (ActivityNotFoundException ex) {
		           	Toast.makeText(Preview_Activity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		        	    }
			}  else{ 
		        
					Toast.makeText(Preview_Activity.this,"Network Not Available", Toast.LENGTH_LONG).show();
				}	
			}
	
	
	public void showShareDialog(int item){							   
		   
		   // The list index passed to the item listener picks the action: 0 for email, 1 for MMS.
		   final CharSequence[]	items= {"Email" ,"MMS"};
		   AlertDialog.Builder builder = new AlertDialog.Builder(this);
		   builder.setTitle("Share Via");
		   builder.setNegativeButton("CANCEL",null);
		   builder.setItems(items, new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int item) {
			    if (item == 0)
			   {
				   email();
				  
			   }	
			   else if (item==1)
		  {
			  // This local dialog shadows the pd field, so it never touches the save dialog; the
			  // worker thread dismisses it once shareByMms() returns.
			  final ProgressDialog pd = ProgressDialog.show(Preview_Activity.this, "Please Wait", "Loading......", true,false);
			   
					 new Thread(new Runnable() {
					 public void run()

					{
		   			 shareByMms();
		   			 pd.dismiss();
					}
					}).start();
		  }
			   
		   }	
		   });

	AlertDialog alert = builder.create();
		alert.show();
	}
	
			public void appsPlus(View v){
		    // Opens a store search for the publisher's apps; its public (View) signature is the
		    // form a layout's android:onClick attribute calls.
		    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example+Developer\""));
		    startActivity(browserIntent);
		}
			
			
			
			
	/**
	 * onStart and onResume repeat the same check, and the first to see 1 resets it. Returning from
	 * home, onStart reads "1", writes "0" and starts Song_Service, then onResume reads "0" and
	 * does nothing.
	 */
	@Override
	    public void onStart(){
	    	super.onStart();
	    	System.out.println("onStart");
	    	// A stored 1 means the song was handed off when leaving via home or lock; readFile
	    	// returns "" for a missing file and Integer.valueOf("") throws.
	    	String chkShome = readFile("strans_hm");
	    	if (Integer.valueOf(chkShome.toString())==1){
				//***off song value in file
				writeFile("0", "strans_hm");  
				//***start Service
				Intent	mySSong = new Intent();
				mySSong.setClass (this, Song_Service.class);
				startService(mySSong);
			}
	  	 
	    }
	    
	    @Override
	    protected void onResume() {
	    	super.onResume();
	    	String chkShome = readFile("strans_hm");
	    	if (Integer.valueOf(chkShome.toString())==1){
				//***off song value in file
				writeFile("0", "strans_hm");  
				//***start Service
				Intent	mySSong = new Intent();
				mySSong.setClass (this, Song_Service.class);
				startService(mySSong);
			}
	    }
	    
		//back key unbinds the song service and closes this screen
		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back unbinds and finishes here, then still hands the key to super.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	makeServiceUnBind();
	    	finish();
	    }
	    
	    return super.onKeyDown(keyCode, event);
	}
		
	    void makeServiceBind(){
    	bindService(new Intent(this,Song_Service.class),songConnection,Context.BIND_AUTO_CREATE);
    	mySBoundTrue=true;
	    }
	    void makeServiceUnBind(){
	    	if(mySBoundTrue)
	    	{
	    		unbindService(songConnection);
	    		mySBoundTrue=false;
	    	}
	    }
	    
	    private ProgressDialog myProgressDialog = null;
	    //connection to the Song Service
	    private ServiceConnection songConnection = new ServiceConnection()
	    {
	     @Override
	     public void onServiceConnected(ComponentName name,IBinder service)
	     {
	     // The IBinder is the SongBinder returned by onBind, whose getService gives the service
	     // instance itself.
	     mysngService = ((Song_Service.SongBinder)service).getService();
	     // A call or key that came before this connection turned the song off without pausing it.
	     if (Integer.valueOf(readFile("songb_prs")) != 1) mysngService.pauseSong();
	     }
	     @Override
	     public void onServiceDisconnected(ComponentName name)
	     {
	      mysngService = null;
	     }
		};
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			 // Call-state listening stops here, and the binding is released if back or the
			 // gmTastBefore button has not released it already.
			 if (tphManager != null) {
			      tphManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			    }
			 makeServiceUnBind();
		}
		
		/**
		 * Ringing and off-hook both store 0 in "songb_prs" and pause the player; the idle state
		 * does nothing, so the song is not resumed here after a call ends.
		 */
		PhoneStateListener phoneStateListener = new PhoneStateListener() {
			 public void onCallStateChanged(int state, String incomingNumber) {
				 if (state == TelephonyManager.CALL_STATE_RINGING) {
			             //***pause previous playin song when facing some call
			             //***off song value in file
			            	writeFile("0", "songb_prs"); 
			              
			    			// Pauses the service's player field directly, unlike pauseSong, so the
			    			// service's saved position is not updated.
			    			if (mysngService != null) mysngService.player.pause();	
						 
				     } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			             //***pause previous playin song when facing some call
			             //***off song value in file
			            	writeFile("0", "songb_prs"); 
			              
			    			if (mysngService != null) mysngService.player.pause();	
				     }
				super.onCallStateChanged(state, incomingNumber);
			}	 
		  
		 };
	    
		      /**
		       * Sizes the buffer from available() and reads until read returns 0 or -1, then
		       * decodes with the platform charset. A file holding "1" gives a 1-byte buffer and
		       * "1"; an empty file gives a 0-length buffer, read returns 0, and the result is "".
		       */
		      public String readFile(String fileName) {
		          // ***reads the whole content of a private file, empty if it can't be read
		          String content = "";
		          try {
		              FileInputStream input = openFileInput(fileName);
		              byte[] bytes = new byte[input.available()];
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
		       * MODE_PRIVATE replaces any earlier content, so the file holds only the new string;
		       * failures are printed and otherwise ignored.
		       */
		      public void writeFile(String content,String fileName)
		      {
				try{
			        	FileOutputStream output=openFileOutput(fileName,Context.MODE_PRIVATE);
							output.write(content.getBytes());
								output.close();
			   			}	catch (FileNotFoundException e) {
			   					e.printStackTrace();
			   				} catch (IOException e)	{
			   					e.printStackTrace();
			   				}
			        		}

	    
}
