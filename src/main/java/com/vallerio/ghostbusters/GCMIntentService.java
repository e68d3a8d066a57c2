/*
 * Handles Google Cloud Messaging callbacks for the game. The registration ID is kept in a static
 * field that onRegistered sets and GhostbustersUnityActivity also fills at start-up through
 * setRegId. Each incoming message is first rebroadcast inside the app under
 * DISPLAY_MESSAGE_ACTION. It is then shown as a status-bar notification that brings the game
 * activity to the front.
 */
package com.vallerio.ghostbusters;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService 
{        
	/**
	 * Null until onRegistered or setRegId runs; it holds an empty string when the activity found
	 * no stored registration.
	 */
	static String regId = null;
	public static String getRegId() {
		return regId;
	}
	public static void setRegId(String newRegID) {
		regId = newRegID;
	}

	static final String TAG = "Unity";

	/**
	 * The system creates the service through this constructor, which passes
	 * GhostbustersUnityActivity.GOOGLE_PROJECT_ID as the only sender ID.
	 */
	public GCMIntentService() {
		super(GhostbustersUnityActivity.GOOGLE_PROJECT_ID);
	}

	public GCMIntentService(String... senderIds) {
		super(senderIds);
	}

	static final String DISPLAY_MESSAGE_ACTION = 
			"com.vallerio.ghostbusters.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	/**
	 * Method called on device registered
	 **/
	@Override protected void onRegistered(Context context, String registrationId) {
		// Replaces whatever the activity stored, so later getRegId calls return the fresh
		// registration.
		GCMIntentService.regId = registrationId;
		Log.i(TAG, "GCMIntentService Registration ID: " + registrationId);
	}

	/**
	 * Method called on device unregistered
   	 **/
	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	/**
	   * Method called on Receiving a new message
	  **/
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "GCMIntentService Received message");
		// If the push carries no "message" extra this is null, and the null is passed on to both
		// the broadcast and the notification.
		String message = intent.getStringExtra(EXTRA_MESSAGE);
		displayMessage(context, message);
		
		// notifies user
		generateNotification(context, message);
	}
	
    private static void generateNotification(Context context, String message) 
    {
    	Log.d("Unity","generateNotification message" + message);
    	
        int icon = R.drawable.app_icon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)		
        context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, message, when);
        notification.defaults |= Notification.DEFAULT_ALL;
 
        String title = "Ghostbusters";
                
        Intent notificationIntent = new Intent(context, GhostbustersUnityActivity.class);        
        // Brings the existing activity to the front instead of starting a new one
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        notification.setLatestEventInfo(context, title, message,intent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        
        // Posting under ID 0 rather than XMGLocalNotification.NotificationID means a new push
        // replaces the previous push notification. It leaves the alarm notification alone, and the
        // activity's start-up cancel does not remove it.
        notificationManager.notify(0, notification);
    }

	/**
	* Method called on Error
 	*/
	@Override
	protected void onError(Context context, String errorId) 
	{
		Log.i(TAG, "GCMIntentService error " + errorId);
	}

	/**
	 * Broadcasts the received message within the app.
	 */
	static void displayMessage(Context context, String message) {
		// Receivers of DISPLAY_MESSAGE_ACTION read the text back under EXTRA_MESSAGE, the same key
		// onMessage reads from the push.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
