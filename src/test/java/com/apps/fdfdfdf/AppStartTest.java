/*
 * Checks where the splash screen leads. On first run it opens the welcome screen, whose button
 * finishes itself and opens login. A second splash in the same test goes straight to login, so the
 * first run is remembered.
 */
package com.apps.fdfdfdf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void firstRunShowsWelcomeThenLoginAndLaterRunsGoStraightToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        FirstActivity first = next(splash, FirstActivity.class);
        first.findViewById(com.ggg.dfgfg.ggg.R.id.button_first).performClick();
        assertTrue(first.isFinishing());
        next(first, LoginActivity.class);

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(again::isFinishing);
        next(again, LoginActivity.class);
    }
}
