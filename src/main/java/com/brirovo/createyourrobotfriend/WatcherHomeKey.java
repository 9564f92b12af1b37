/*
 * Turns the system's close-system-dialogs broadcast into HomeKeyPhoneListener callbacks chosen by
 * its "reason" extra. setHomeKeyPhoneListener stores the listener and creates the receiver,
 * startWatch registers that receiver on the stored context with the constructor's filter, and
 * stopWatch unregisters it. Before a listener is set, startWatch and stopWatch do nothing.
 */
package com.brirovo.createyourrobotfriend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class WatcherHomeKey {

   private Context mContext;
   private HomeKeyPhoneListener mListener;
   private InnerReceiver mReceiver;
   private IntentFilter mFilter;
 
    
   static final String TAG = "hg";
   ///This Constructor method will update Context
   
   public WatcherHomeKey(Context context) {
    mContext = context;
    mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
   }
      /*
       * setOnHomePhoneListener 
       * @param HomeKeyPhoneListener listener
       */
   public void setHomeKeyPhoneListener(HomeKeyPhoneListener listener) {
     mListener = listener;
     // The receiver exists only after this call, so it must come before startWatch.
     mReceiver = new InnerReceiver();
   }
      /*
       * startWatch
       */
   public void startWatch() {
     if (mReceiver != null) {
      mContext.registerReceiver(mReceiver, mFilter);
     }
   }
      /*
       * stopWatch
       */
   public void stopWatch() {
    if (mReceiver != null) {
     mContext.unregisterReceiver(mReceiver);
    }
   }
   /**
    * Create Inner BroadcastReceiver
    */
   class InnerReceiver extends BroadcastReceiver {
     
    /**
     * "reason" is the extra's key. The other four values pick the callback: homekey, recentapps,
     * lock and globalactions call hwPushedHome, hwPushedLongHome, hwPushedSleep and
     * hwPushedLongSleep.
     */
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
      // A missing reason, no listener, or any other reason value is ignored.
      if (reason != null && mListener != null) {
       if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {  // Home button
    	   mListener.hwPushedHome();
    	   
       } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
    	   mListener.hwPushedLongHome();
    	   
       }else if(reason.equals(SYSTEM_DIALOG_REASON_LOCK)){ //Power off button
    	   mListener.hwPushedSleep();
     }else if(reason.equals(SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS)){ //Long power off button
      mListener.hwPushedLongSleep();
     }
      
      }
     }
    }
   }
}
