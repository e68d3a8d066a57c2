/*
 * Checks the push path from GhostbustersUnityActivity through GCMIntentService. On first start the
 * activity starts a registration, and the id it brings back is kept and reused. A registration
 * error reaches onError and leaves the kept id alone. A pushed message is rebroadcast and shown as
 * notification 0.
 */
package com.vallerio.ghostbusters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Points the intent at GCMIntentService, then runs it and any services it starts, as the
	 * system would deliver it.
	 */
	private void deliver(Intent intent) throws Exception {
		app.startService(intent.setClass(app, GCMIntentService.class));
		AndroidSystem.runStartedServices();
	}

	@Test
	public void firstStartRegistersAndTheNextStartReusesTheId() throws Exception {
		Robolectric.buildActivity(GhostbustersUnityActivity.class).setup();
		// Right after setup the registration service has only been queued, not run, so no id
		// exists yet.
		assertEquals("", GCMIntentService.getRegId());
		AndroidSystem.runStartedServices();
		String regId = GCMIntentService.getRegId();
		assertNotEquals("", regId);

		Robolectric.buildActivity(GhostbustersUnityActivity.class).setup();

		// With an id already stored, the second start queues no registration, and the id stays the
		// same.
		assertNull(shadowOf(app).peekNextStartedService());
		assertEquals(regId, GCMIntentService.getRegId());
	}

	@Test
	public void registrationErrorReachesOnErrorAndKeepsTheId() throws Exception {
		GCMIntentService.setRegId("kept");

		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));

		assertEquals("kept", GCMIntentService.getRegId());
		// The error text is checked in the log under the tag "Unity", since onError shows itself
		// in no other way.
		assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.equals("GCMIntentService error SERVICE_NOT_AVAILABLE")));
	}

	@Test
	public void pushIsBroadcastAndShownAsNotificationZero() throws Exception {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Slimer is back"));

		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(GCMIntentService.DISPLAY_MESSAGE_ACTION, broadcast.getAction());
		assertEquals("Slimer is back", broadcast.getStringExtra(GCMIntentService.EXTRA_MESSAGE));
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Ghostbusters", shadowOf(notification).getContentTitle());
		assertEquals("Slimer is back", shadowOf(notification).getContentText());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GhostbustersUnityActivity.class.getName(), tap.getComponent().getClassName());
		// The tap intent must carry exactly these two flags and no others, so tapping brings back
		// the running game instead of stacking a new copy.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, tap.getFlags());
	}
}
