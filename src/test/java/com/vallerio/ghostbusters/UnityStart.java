/*
 * Order matters here. getMaxAppMemory is printed before and after the activity is built, to show
 * its value before and after onCreate. Started services are run before the registration id is
 * printed, because until then the registration has only been queued. The local notification is
 * then registered, shown by firing its alarm, and cancelled, and after cancelling the notification
 * lookup prints null.
 */
package com.vallerio.ghostbusters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.syrorel.common.CPUInfo;
import com.syrorel.common.XMGLocalNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the Unity engine's part and no more: starts the game, calls the statics that Unity's
 * scripts call and prints what comes back. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {
	@Test
	public void play() throws Exception {
		System.out.println("getMaxAppMemory() before start: " + GhostbustersUnityActivity.getMaxAppMemory());
		Activity game = Robolectric.buildActivity(GhostbustersUnityActivity.class).setup().get();
		// Without this call the registration service only waits in Robolectric's queue, and
		// getRegId prints "".
		AndroidSystem.runStartedServices();
		System.out.println("getMaxAppMemory(): " + GhostbustersUnityActivity.getMaxAppMemory());
		System.out.println("GCMIntentService.getRegId(): " + GCMIntentService.getRegId());
		System.out.println("CPUInfo.getCPUInfo():\n" + CPUInfo.getCPUInfo(game));
		System.out.println("CPUInfo.getSingleCPUSpeed(): " + CPUInfo.getSingleCPUSpeed(game));

		NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		XMGLocalNotification.Instance().RegisterNotification(game, 60);
		AndroidSystem.fireNextAlarm();
		System.out.println("notification 10001 once the alarm has fired: "
				+ shadowOf(shadowOf(notifications).getNotification(XMGLocalNotification.NotificationID)).getContentTitle());
		XMGLocalNotification.Instance().CancelNotification(game);
		System.out.println("notification 10001 once cancelled: " + shadowOf(notifications).getNotification(XMGLocalNotification.NotificationID));
	}
}
