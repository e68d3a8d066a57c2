/*
 * Builds and posts the local notification when the alarm set by
 * XMGLocalNotification.RegisterNotification is broadcast to this receiver. It posts under
 * XMGLocalNotification.NotificationID, the ID that NotificationViewer, GhostbustersUnityActivity
 * and CancelNotification cancel. A newer alarm therefore replaces an older notification instead of
 * adding a second one. Any exception while building or posting is caught and reported as a toast.
 */
package com.syrorel.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import com.vallerio.ghostbusters.GhostbustersUnityActivity;
import com.vallerio.ghostbusters.R;

public class XMGNotificationReceiver extends BroadcastReceiver 
{
	 @Override 
	 public void onReceive(Context context, Intent intent) 
	 {
	  try {
		  Log.d("Unity","XMGNotificationReceiver onReceive called!");
		  
		  NotificationManager notificationManager = (NotificationManager) 
		  context.getSystemService(Context.NOTIFICATION_SERVICE);
		  int icon = R.drawable.app_icon;
		  CharSequence contentTitle = "Stay Puft is terrorizing the city!"; // message title
		  CharSequence contentText = "Stop him now?"; // message to display
		  CharSequence tickerText = "Stay Puft is terrorizing the city!"; 
		  long when = System.currentTimeMillis();
          
		  // opens the game when the notification is tapped
          Intent notificationIntent = new Intent(context, GhostbustersUnityActivity.class); 
          
		  // Request code 0 with no flags lets the system hand back an existing matching
		  // PendingIntent rather than create a new one.
		  PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
          Notification notification = new Notification(icon, tickerText, when);
          notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
          notification.flags |= Notification.FLAG_AUTO_CANCEL;
          notification.defaults |= Notification.DEFAULT_SOUND;
          
          // The green light blinks 300 ms on and 1000 ms off, and FLAG_SHOW_LIGHTS below is what
          // switches it on.
          notification.ledARGB = Color.GREEN;
          notification.ledOnMS = 300;
          notification.ledOffMS = 1000;
          notification.flags |= Notification.FLAG_SHOW_LIGHTS;
          
          notificationManager.notify(XMGLocalNotification.NotificationID, notification);
	  } catch (Exception e) {
		  // The toast still tells the user that the alarm arrived even though the notification
		  // failed, and the stack trace goes to the log.
		  Toast.makeText(context, "There was an error somewhere, but we still received an alarm", Toast.LENGTH_SHORT).show();
	      e.printStackTrace();
	  }
	 }
	}
