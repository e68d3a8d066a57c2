/*
 * Checks CPUInfo in two ways: against the host's real /proc/cpuinfo, which needs a Linux machine,
 * and against canned command output. For the canned tests, mockConstruction makes every CMDExecute
 * built inside the try block a mock that returns fixed text or throws.
 */
package com.vallerio.ghostbusters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;

import android.content.Context;

import com.syrorel.common.CMDExecute;
import com.syrorel.common.CPUInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CPUInfoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Clock readings change between two reads of /proc/cpuinfo, so each "cpu MHz" line is cut down
	 * to its label before comparing. For example, "cpu MHz : 2400.113" becomes "cpu MHz".
	 */
	private static String withoutClock(String cpuinfo) {
		return cpuinfo.replaceAll("cpu MHz.*", "cpu MHz");
	}

	@Test
	public void cpuInfoIsTheWholeProcCpuinfoText() throws Exception {
		String cpuinfo = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));

		assertEquals(withoutClock(cpuinfo), withoutClock(CPUInfo.getCPUInfo(context)));
	}

	@Test
	public void cpuSpeedIsWholeMegahertzOrZeroWithoutAClockLine() throws Exception {
		boolean hasClock = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo"))).contains("cpu MHz");

		String speed = CPUInfo.getSingleCPUSpeed(context);

		// The speed is passed as the failure message so a wrong value shows in the report. With a
		// clock line it must be a positive integer without leading zeros; without one it must be
		// exactly "0".
		assertTrue(speed, hasClock ? speed.matches("[1-9]\\d*") : speed.equals("0"));
	}

	@Test
	public void cpuSpeedTakesTheIntegerPartOfTheLastClockLine() {
		try (MockedConstruction<CMDExecute> cmd = mockConstruction(CMDExecute.class,
				(mock, c) -> when(mock.run(any(), any())).thenReturn("cpu MHz\t: 880.000\nmodel name\t: 7 Core\ncpu MHz\t: 1200.500\n"))) {
			assertEquals("1200", CPUInfo.getSingleCPUSpeed(context));
		}
	}

	@Test
	public void commandThatCannotRunGivesNullTextAndZeroSpeed() {
		try (MockedConstruction<CMDExecute> cmd = mockConstruction(CMDExecute.class,
				(mock, c) -> when(mock.run(any(), any())).thenThrow(new IOException("no cat")))) {
			assertNull(CPUInfo.getCPUInfo(context));
			assertEquals("0", CPUInfo.getSingleCPUSpeed(context));
		}
	}
}
