package com.syrorel.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class XMGLocalNotification 
{
	 /**
	  * This one ID is used by XMGNotificationReceiver to post and by every cancel call. Change it
	  * only here.
	  */
	 public static int NotificationID = 10001;
	
	 /**
	  * Eager singleton. The private constructor means Instance() is the only way to get it.
	  */
	 private static XMGLocalNotification instance = new XMGLocalNotification();
	 public static XMGLocalNotification Instance() {
		 return instance;
	 }
	 
	 private XMGLocalNotification(){ 		 
	 }
	 
	 public void RegisterNotification(Activity currentActivity, int timeInSeconds ) 
	 {
		 Log.d("Unity","RegisterNotification Java called!");
		 
		 // intent delivered to the receiver when the alarm fires
		 Intent intent = new Intent(currentActivity, XMGNotificationReceiver.class);
		 intent.putExtra("alarm_message", "Stay Puft Notification");
		 // Request code 0 gives the same PendingIntent on every call, and extras do not
		 // distinguish it. A new call therefore replaces any earlier pending alarm instead of
		 // adding one.
		 PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, 0, intent, 0);
		 
		 // alarmManager is the object that sets a clock
		 AlarmManager alarmManager = (AlarmManager)currentActivity.getSystemService(Context.ALARM_SERVICE);
		 // starts from the current time
		 Calendar time = Calendar.getInstance();
		 time.setTimeInMillis(System.currentTimeMillis());
		 // Example: 3600 fires one hour from now. Zero or negative values give a past time, which
		 // fires at once. RTC_WAKEUP wakes the device.
		 time.add(Calendar.SECOND, timeInSeconds);
		 // the time to run the alarm is set to the current time (received from above) + the timeInterval that was passed in
		 alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
	 }
	 
	 public void CancelNotification(Activity currentActivity) 
	 {
		 Log.d("Unity","Cancel notification called!");
		
		 // cancels local notification
		 NotificationManager notificationManager = (NotificationManager)		
				 currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		 // Removes only a notification already shown. An alarm that is still pending stays
		 // scheduled.
		 notificationManager.cancel(NotificationID);
	 }
 
}
