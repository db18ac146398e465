/*
 * Launches the app and prints every visible text under the window's decor view, headed by the
 * activity's class name. Then checks that the tab layout holds three tabs whose labels equal the
 * listed resources.
 */
package com.quavofen.blrcommon;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.repairbattery.batterylifepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Also the README's start command: prints what the started app's screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsMainActivityWithThreeTabs() throws Exception {
        MainActivity activity = AppLauncher.launch().get();

        System.out.println("Screen of " + activity.getClass().getName() + ":");
        // Printing comes before the assertions, so the screen is still shown when a tab check
        // fails.
        for (String text : AppLauncher.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // getText returns a CharSequence, so it is turned into a String before comparing it with
        // the resource string.
        assertEquals(activity.getString(R.dimen.com_facebook_share_button_padding_bottom), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.dimen.abc_text_size_title_material), tabs.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.tab_tools), tabs.getTabAt(2).getText().toString());
    }
}
