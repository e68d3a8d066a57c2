/*
 * Checks what starting GhostbustersUnityActivity does: the manifest's launcher entry opens it,
 * starting it clears local notification 10001, and it fills in getMaxAppMemory.
 */
package com.vallerio.ghostbusters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.syrorel.common.XMGNotificationReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherStartsTheGameAndClearsTheLocalNotification() {
		// Calling the receiver directly with an empty intent posts notification 10001 first, so
		// the later null check shows that starting the activity removed it.
		new XMGNotificationReceiver().onReceive(app, new Intent());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// The launch intent comes from the manifest's launcher entry, so this also checks that the
		// game activity is the one declared there.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GhostbustersUnityActivity.class.getName(), launch.getComponent().getClassName());
		Robolectric.buildActivity(GhostbustersUnityActivity.class, launch).setup();

		assertNull(shadowOf(notifications).getNotification(10001));
	}

	@Test
	public void maxAppMemoryIsTheHeapInMegabytesOnceStarted() {
		Robolectric.buildActivity(GhostbustersUnityActivity.class).setup();

		// The heap limit in bytes is divided by 1048576 with integer division. For example, a
		// 536870912-byte heap gives "512".
		assertEquals(String.valueOf(Runtime.getRuntime().maxMemory() / (1024 * 1024)), GhostbustersUnityActivity.getMaxAppMemory());
	}
}
