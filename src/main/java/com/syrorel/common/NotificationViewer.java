/*
 * Shows the notification_viewer layout and, each time the activity is created, removes the local
 * notification posted under the ID shared with XMGLocalNotification.
 */
package com.syrorel.common;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.vallerio.ghostbusters.R;

public class NotificationViewer extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Log.d("Unity","NotificationViewer OnCreate Java called!");
	    
		setContentView(R.layout.notification_viewer);
        
        // cancels local notification
 	    NotificationManager notificationManager = (NotificationManager)		
 	    		getSystemService(Context.NOTIFICATION_SERVICE);
 	    // This is the same ID the alarm receiver posts with, so a visible alarm notification is
 	    // cleared when the activity is created.
 	    notificationManager.cancel(XMGLocalNotification.NotificationID);		
	}
	

}
