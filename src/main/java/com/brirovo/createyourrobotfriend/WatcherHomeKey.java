package com.brirovo.createyourrobotfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into home, recents, lock and power-menu callbacks,
 * chosen by the "reason" extra.
 */
public class WatcherHomeKey {

   private Context myHWContext;
   private HomeKeyPhoneListener myHWListener;
   private InnerRecevier myHWRecevier;
   private IntentFilter myHWFilter;
 
    
   static final String TAG = "hg";
   ///This Constructor method will update Context
   
   public WatcherHomeKey(Context context) {
    myHWContext = context;
    myHWFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
   }
      /*
       * setOnHomePhoneListener 
       * @param HomeKeyPhoneListener listener
       */
   public void setHomeKeyPhoneListener(HomeKeyPhoneListener listener) {
     myHWListener = listener;
     // The receiver is created only here, so startWatch and stopWatch do nothing until a listener
     // is set.
     myHWRecevier = new InnerRecevier();
   }
      /*
       * startWatch
       */
   public void startWatch() {
     if (myHWRecevier != null) {
      myHWContext.registerReceiver(myHWRecevier, myHWFilter);
     }
   }
      /*
       * stopWatch
       */
   public void stopWatch() {
    if (myHWRecevier != null) {
     // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
     // call this only after startWatch.
     myHWContext.unregisterReceiver(myHWRecevier);
    }
   }
   /**
    * Create Inner BroadcastReceiver
    */
   class InnerRecevier extends BroadcastReceiver {
     
    final String SYSTEM_DIALOG_REASON_KEY = "reason";
    final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
    final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    final String SYSTEM_DIALOG_REASON_LOCK = "lock";
   
    @Override
    public void onReceive(Context context, Intent intent) {
     String action = intent.getAction();
     if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
      String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
      // A missing reason, or one not listed below, triggers no callback.
      if (reason != null && myHWListener != null) {
       if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {  // Home button
    	   myHWListener.hwPushedHome();
    	   
       } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
    	   myHWListener.hwPushedLongHome();
    	   
       }else if(reason.equals(SYSTEM_DIALOG_REASON_LOCK)){ //Power off button
    	   myHWListener.hwPushedSleep();
     }else if(reason.equals(SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS)){ //Long power off button
      myHWListener.hwPushedLongSleep();
     }
      
      }
     }
    }
   }
}
