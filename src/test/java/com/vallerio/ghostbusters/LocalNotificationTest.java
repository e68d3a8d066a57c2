/*
 * Covers the local notification cycle: RegisterNotification schedules an alarm, and the fired
 * alarm's receiver posts notification 10001, which opens the game. CancelNotification, the
 * NotificationViewer activity and a receiver without system services are also checked. Each test
 * gets a freshly set-up game activity, because JUnit creates a new instance of the class for every
 * test.
 */
package com.vallerio.ghostbusters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syrorel.common.NotificationViewer;
import com.syrorel.common.XMGLocalNotification;
import com.syrorel.common.XMGNotificationReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private final Activity game = Robolectric.buildActivity(GhostbustersUnityActivity.class).setup().get();
	private final NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Registers for 60 seconds, fires that alarm right away instead of waiting, and returns what
	 * was posted under id 10001.
	 */
	private Notification shown() {
		XMGLocalNotification.Instance().RegisterNotification(game, 60);
		AndroidSystem.fireNextAlarm();
		return shadowOf(notifications).getNotification(10001);
	}

	@Test
	public void registerSchedulesOneWakeUpAlarmThatANewCallReplaces() {
		// The time is taken before registering, so the trigger must fall within a second of this
		// time plus the delay.
		long now = System.currentTimeMillis();
		XMGLocalNotification.Instance().RegisterNotification(game, 3600);
		XMGLocalNotification.Instance().RegisterNotification(game, 60);

		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// Two registrations leave one alarm, so the second call replaces the first and does not
		// add to it.
		assertEquals(1, alarms.size());
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());
		// Trace: a 60-second delay becomes now + 60000 ms as an RTC_WAKEUP time, not 3600000 ms
		// from the earlier call.
		assertEquals(now + 60000, alarms.get(0).getTriggerAtMs(), 1000);
	}

	@Test
	public void firedAlarmShowsTheNotificationThatOpensTheGame() {
		Notification notification = shown();

		assertEquals("Stay Puft is terrorizing the city!", shadowOf(notification).getContentTitle());
		assertEquals("Stop him now?", shadowOf(notification).getContentText());
		assertEquals(R.drawable.app_icon, notification.icon);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GhostbustersUnityActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void failureInTheReceiverShowsTheToast() {
		// This wrapper returns null for every system service, so the receiver cannot get a
		// NotificationManager. The test expects it to show the error toast rather than throw.
		Context noServices = new ContextWrapper(game) {
			@Override
			public Object getSystemService(String name) {
				return null;
			}
		};

		new XMGNotificationReceiver().onReceive(noServices, new Intent());

		assertEquals("There was an error somewhere, but we still received an alarm", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelRemovesTheNotification() {
		shown();

		XMGLocalNotification.Instance().CancelNotification(game);

		assertNull(shadowOf(notifications).getNotification(10001));
	}

	@Test
	public void viewerShowsItsLayoutAndRemovesTheNotification() {
		shown();

		Activity viewer = Robolectric.buildActivity(NotificationViewer.class).setup().get();

		ViewGroup content = viewer.findViewById(android.R.id.content);
		// The viewer's content view holds a FrameLayout as its first child, and opening the viewer
		// also clears notification 10001.
		assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
		assertNull(shadowOf(notifications).getNotification(10001));
	}
}
