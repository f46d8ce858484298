/*
 * Checks MainActivity's first screen: the login frame starts hidden, and one tap on the splash
 * frame hides the splash and shows the login frame.
 */
package com.zenvovan.tbkit;

import android.view.View;

import com.zenvovan.tbkit.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void tapOnSplashShowsLogin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View splash = activity.findViewById(R.id.frame_splash);
        assertEquals(View.GONE, activity.findViewById(R.id.frame_login).getVisibility());

        splash.performClick();

        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_login).getVisibility());
    }
}
