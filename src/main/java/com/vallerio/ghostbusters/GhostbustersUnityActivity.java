package com.vallerio.ghostbusters;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayerActivity;
import com.syrorel.common.XMGLocalNotification;

public class GhostbustersUnityActivity extends UnityPlayerActivity 
{
	public static final String GOOGLE_PROJECT_ID = "YOUR_GCM_SENDER_ID";
	
	private static final int MegaBytes = 1024*1024;
	/**
	 * Stays "0" until onCreate runs. Integer division truncates, e.g. 268435456 bytes / 1048576
	 * gives "256".
	 */
	public static String maxAppMemory = "0"; // gets total app memory in MB 
    
	@Override protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Log.d("Unity","GhostbustersUnityActivity onCreate called!");

		// get max general memory allocated for Dalvik VM (JVM) per app.
		maxAppMemory = String.valueOf( Runtime.getRuntime().maxMemory()/MegaBytes );				
		Log.d("Unity","maxAppMemory: " + maxAppMemory);		
		
	    // Make sure the device has the proper dependencies.
	    GCMRegistrar.checkDevice(this);
	    // Make sure the manifest was properly set.
	    GCMRegistrar.checkManifest(this);

	    final String regId = GCMRegistrar.getRegistrationId(this);	
	    
	    // Stored before registering, so getRegId returns the saved ID at once, or "" until
	    // onRegistered replaces it.
	    GCMIntentService.setRegId(regId);
	    
	    // Registration is asynchronous. The new ID arrives later through
	    // GCMIntentService.onRegistered.
	    if (regId.equals("")) 
	    {
	      	// Automatically registers application on startup.
			Log.d("Unity","new GCM ID");
	    	GCMRegistrar.register(this, GOOGLE_PROJECT_ID);
	    } 
	    else 
	    { 
	    	// Device is already registered on GCM.
	    	Log.d("Unity","returning GCM ID");
	    }
		
	    // cancels local notification
	    NotificationManager notificationManager = (NotificationManager)		
        this.getSystemService(Context.NOTIFICATION_SERVICE);
	    // Opening the game clears any local notification posted by XMGNotificationReceiver.
	    notificationManager.cancel(XMGLocalNotification.NotificationID);
	}
	
	public static String getMaxAppMemory()
	{		
		return maxAppMemory;		
	}	
}
