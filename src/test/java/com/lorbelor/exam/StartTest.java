/*
 * Robolectric tests that go through AppDriver, calling start() before each test and finish() after
 * it. One test opens SplashActivity and expects the next activity to be LoginActivity. The other
 * opens MainActivity, taps its tab views in turn and checks which fragment is visible after each
 * tap.
 */
package com.lorbelor.exam;

import android.support.v4.app.Fragment;

import com.lorbelor.exam.pager.MainActivity;
import com.lorbelor.exam.pager.forum.ForumFragment;
import com.lorbelor.exam.pager.login.LoginActivity;
import com.lorbelor.exam.pager.login.SplashActivity;
import com.lorbelor.exam.pager.my.NewMyFragment;
import com.lorbelor.exam.pager.result.ResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppDriver;

import static org.junit.Assert.assertTrue;

/** The start with nothing saved, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.start();
    }

    @After
    public void tearDown() {
        AppDriver.finish();
    }

    @Test
    public void splashWithNothingSavedOpensLogin() {
        AppDriver.open(SplashActivity.class, null);
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    @Test
    public void mainScreenShowsEachTabsFragment() {
        MainActivity main = AppDriver.open(MainActivity.class, null);
        // Before any tap, the result tab's fragment is expected to be the one showing.
        assertTrue(shown(main) instanceof ResultFragment);
        AppDriver.click(main.findViewById(R.id.tab_forum));
        assertTrue(shown(main) instanceof ForumFragment);
        AppDriver.click(main.findViewById(R.id.tab_my));
        assertTrue(shown(main) instanceof NewMyFragment);
        // Tapping back to the result tab checks that an earlier fragment shows again after the
        // others.
        AppDriver.click(main.findViewById(R.id.tab_result));
        assertTrue(shown(main) instanceof ResultFragment);
    }

    /**
     * Returns the first fragment the support fragment manager lists as visible, or null when none
     * is; a null result fails the caller's assertion because instanceof is false for null.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
