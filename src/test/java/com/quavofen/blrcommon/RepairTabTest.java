/*
 * Runs the repair tab's stepped pass on Robolectric's main looper: a first start begins it by
 * itself, and a later start only from the button. cellsLooking counts the grid cells whose
 * background came from a given drawable. assertPassEnds moves the looper's clock past every step,
 * then checks that all 242 cells show the reset background, both flags are false in the saved data
 * and the status reads done.
 */
package com.quavofen.blrcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quavofen.blrstatic.AppData;
import com.repairbattery.batterylifepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.stream.Collectors;

import unnamed.AdSelector;

@RunWith(RobolectricTestRunner.class)
public class RepairTabTest {
    static int cellsLooking(MainActivity activity, int drawable) {
        GridLayoutForceSizeCells grid = (GridLayoutForceSizeCells) activity.findViewById(R.id.grid);
        int count = 0;
        for (int cell = 0; cell < grid.getCellCount(); cell++) {
            count += shadowOf(grid.getCell(cell).getBackground()).getCreatedFromResId() == drawable ? 1 : 0;
        }
        return count;
    }

    static void assertPassEnds(MainActivity activity) {
        // Each step waits 20 * (1 + r) ms, which stays under 30 ms while r is below 0.5. So 242
        // steps take under 7.26 s, well inside 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        AppData saved = AppData.deserialize(activity, activity.getConfigPaths());
        assertEquals(242, cellsLooking(activity, R.drawable.notification_action_background));
        assertFalse(saved.getNeedsCellDiscovery() || saved.getCreateFullSetOfProblems());
        assertEquals(activity.getString(R.string.repair_done), ((TextView) activity.findViewById(R.id.tvRepairStatus)).getText().toString());
    }

    @Test
    public void firstStartRepairsAllCellsByItself() throws Exception {
        MainActivity activity = AppLauncher.launch().get();

        // Right after launch only cell 0 is marked, because repairCell(0) runs at once and every
        // later step waits on a delayed post.
        assertEquals(1, cellsLooking(activity, R.drawable.cell_repaired));
        assertEquals(241, cellsLooking(activity, R.drawable.cell_problem));
        assertFalse(activity.findViewById(R.id.btnRepair).isEnabled());

        // A Random that always returns 1 makes AdSelector pick 1, the interstitial, and AdsTest
        // ties that pick to getPreferredAdSource. The swap has to happen before the pass ends,
        // since finishRepair shows the ad.
        activity.adSelector = new AdSelector(null, new Random() {
            @Override
            public int nextInt(int bound) {
                return 1;
            }
        });
        assertPassEnds(activity);
        // This takes the third word of each AdManager log message. The second "loaded" follows the
        // refresh in the fragment's onAdClosed.
        assertEquals(Arrays.asList("loaded", "closed", "loaded"), ShadowLog.getLogsForTag("AdManager").stream()
                .map(log -> log.msg.split(" ")[2]).collect(Collectors.toList()));
        assertTrue(activity.getInterstitialAds().isLoaded());
    }

    @Test
    public void laterStartRepairsOnButton() throws Exception {
        // The first launch runs its automatic pass to the end and saves both flags as false, so
        // the second launch starts no pass until the click.
        AppLauncher.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        MainActivity activity = AppLauncher.launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals(242, cellsLooking(activity, R.drawable.notification_action_background));
        // performClick returns true when a listener handled the click; the click marks cell 0 at
        // once.
        assertTrue(activity.findViewById(R.id.btnRepair).performClick());
        assertEquals(1, cellsLooking(activity, R.drawable.cell_repaired));
        assertPassEnds(activity);
    }
}
