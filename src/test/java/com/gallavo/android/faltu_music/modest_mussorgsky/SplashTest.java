/*
 * Tests how the splash screen hands over to the main screen. Offline, it waits four seconds and
 * finishes; online, it moves on when the ad closes, which happens once the main looper is idled.
 */
package com.gallavo.android.faltu_music.modest_mussorgsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void offlineOpensTheMainScreenAfterFourSeconds() {
		Phone.setUp(false);
		Splash splash = Robolectric.setupActivity(Splash.class);
		// At 3900 ms nothing has started; 100 ms more reaches the 4000 ms mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void onlineOpensTheMainScreenWhenTheAdCloses() {
		Phone.setUp(true);
		Splash splash = Robolectric.setupActivity(Splash.class);
		// A single idle runs both the posted ad load and its close.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity_.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
