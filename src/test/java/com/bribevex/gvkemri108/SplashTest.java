/*
 * Starts Splash with no stored session and expects LoginActivity to be the next started activity.
 */
package com.bribevex.gvkemri108;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bribevex.gvkemri108.activity.LoginActivity;
import com.bribevex.gvkemri108.activity.Splash;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void emptySessionOpensLoginAfterTheDelay() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The main looper is paused, so the delayed start runs only once its clock advances the
        // 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
