package com.brirovo.createyourrobotfriend;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays one looping raw song. It is started and stopped by activities, and bound so they can pause
 * it directly.
 */
public class Song_Service extends Service implements MediaPlayer.OnErrorListener,MediaPlayer.OnCompletionListener,
MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener{
	public static final String MODE_CREATED="MODE_CREATED";
	public static final String MODE_PLAYING="PLAYING";
	public static final String MODE_STOPPED="STOPPED";
	
	MediaPlayer player ;
	private final IBinder binder=new SongBinder();
	
	private int length = 0;
	
	public class SongBinder extends Binder
	{
	 Song_Service getService()
	 {
	  return Song_Service.this;
	 }
	}
	
	public IBinder onBind(android.content.Intent arg0) {
		return binder;
	}
	
	public void onCreate(){
		try
    	{
			// Failures here are swallowed; create also returns null on failure, so player may be
			// null afterwards.
			player = MediaPlayer.create(this,R.raw.songofgame);//Select song from raw resources
			player.setOnCompletionListener(this);
    	}catch(Exception e){}
		
		if (player != null){
			  player.setLooping(true);
			  
			}
	}
	
	@Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
			String ssngValue = readFile("songb_prs"); 
			// "songb_prs" must hold 1 to play; any other number, or an empty or missing file, pauses.
			int isngValue = ssngValue.isEmpty() ? 0 : Integer.valueOf(ssngValue.toString()).intValue();
			
			if(isngValue==1){
				player.start();
			}
			else{
				player.pause();	
			}
	 
	    // After a kill the system recreates the service with a null intent, which this method
	    // never reads.
	    return START_STICKY; // run until explicitly stopped.
	    }
			public void onDestroy(){
				
		    	super.onDestroy();
		    	if (player != null) {
		    		try {
		    			player.stop();
		    			sendBroadcast(new Intent(MODE_STOPPED));
		    			player.release();
		    		} finally {
		    			player = null;
		    		}
		    	}
		    }

	public void onCompletion(MediaPlayer mp) {
		
	}
	public boolean isPlaying()
	{
		return player.isPlaying();
	}
	public void stop()
	{
		player.stop();
	}
	public void start()
	{
		// Rewinds and broadcasts MODE_PLAYING; playSong rewinds the same way but sends no
		// broadcast.
		player.seekTo(0);
		player.start();
		sendBroadcast(new Intent(MODE_PLAYING));
	}
	
	public void pauseSong(){
		if (player.isPlaying()){
			player.pause();
    		length = player.getCurrentPosition();
		}
	}
	public void playSong(){
		player.seekTo(0);
		player.start();
	}
	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return false;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		// The player is released and nulled, so later calls on player fail; returning false makes
		// MediaPlayer also call onCompletion.
		if (player != null) {
			try {
				player.stop();
				player.release();
			} finally {
				player = null;
			}
		}
		return false;
	}

	
	
	public void writeFile(String content,String fileName)
			  {
			try{
			        FileOutputStream output=openFileOutput(fileName,Context.MODE_PRIVATE);
			      
			     output.write(content.getBytes());
			   
			   output.close();
			   }
			  catch (FileNotFoundException e)
			  {
			   e.printStackTrace();
			  }
			  catch (IOException e)
			  {
			   e.printStackTrace();
			  }
	}
	
	
	public String readFile(String fileName)
	{
		// ***reads the whole content of a private file, empty if it can't be read
		String content="";
	try
	{
		FileInputStream input=openFileInput(fileName);
		byte[] bytes=new byte[input.available()];
		while(input.read(bytes)>0)
		{
		}
		input.close();
		content=content+new String(bytes);
	}

	catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	return content;
	}
	
}
