/*
 * Does by hand the work a device would do for a Robolectric application. runStartedServices
 * empties the queue of startService intents one at a time. It resolves each intent through the
 * manifest to its service class, creates and starts that service, then idles every looper so the
 * work the service posted runs before the next intent. fireNextAlarm fires the earliest scheduled
 * alarm and idles the main looper, so the receiver it targets runs at once.
 */
package com.vallerio.ghostbusters;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does Android's part where Robolectric only records: runs the started services that the manifest
 * declares and fires the next alarm.
 */
class AndroidSystem {
	static void runStartedServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		// The queue is read again after each service runs, so services started by a service are
		// run in the same call.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String declared = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
			Class<? extends Service> service = Class.forName(declared).asSubclass(Service.class);
			Robolectric.buildService(service, intent).create().startCommand(0, 1);
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				shadowOf(looper).idle();
			}
		}
	}

	static void fireNextAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
