/*
 * Starts the program as the launcher does and prints the activity shown. It saves a screenshot to
 * a path relative to the working directory. It then asserts that this activity is
 * HomeRootActivity, with a visible bottom navigation holding the Recent, Tools and Files items and
 * Recent selected. Native graphics mode lets the screenshot hold real drawing.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: launcher intent, splash, home with its bottom navigation. Also the start command
 * (README): prints the shown activity and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensHomeWithBottomNavigation() throws Exception {
        Activity shown = AppStarter.home();
        System.out.println("Shown activity: " + shown.getClass().getName());
        // Relative path, so the file lands under target in the directory the test runs from.
        File png = AppStarter.screenshot(shown, new File("target/start-screen.png"));
        System.out.println("Screenshot: " + png.getAbsolutePath());

        assertTrue(shown instanceof HomeRootActivity);
        BottomNavigationView nav = shown.findViewById(R.id.nav_view);
        assertNotNull(nav);
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertNotNull(nav.getMenu().findItem(R.id.viewTab));
        assertNotNull(nav.getMenu().findItem(R.id.viewTools));
        assertNotNull(nav.getMenu().findItem(R.id.viewFiles));
        // Recent is the item selected on start.
        assertEquals(R.id.viewTab, nav.getSelectedItemId());
    }
}
