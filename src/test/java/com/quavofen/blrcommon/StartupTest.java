/*
 * Startup cases driven by state set up before launch: a saved AppData under the storage root, the
 * legacy default shared preferences, a key file, connectivity, and back presses. Files saved by
 * one start in a test are read by the next. The tests check the execution type the activity
 * reports, what it saves, whether legacy data is imported and then removed, pro access, the
 * offline dialog and the exit dialog.
 */
package com.quavofen.blrcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.quavofen.blrcommon.MainActivity.ExecutionType;
import com.quavofen.blrstatic.AppData;
import com.repairbattery.batterylifepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    static MainActivity start() throws Exception {
        return AppLauncher.launch().get();
    }

    /**
     * Writes under the same storage root that AppData and StorageUtils resolve paths against.
     */
    static void write(String name, String text) throws Exception {
        try (FileWriter writer = new FileWriter(new File(StorageUtils.getStorageRoot(), name))) {
            writer.write(text);
        }
    }

    static SharedPreferences oldPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartSavesNewDataThatLaterStartsRead() throws Exception {
        MainActivity activity = start();
        AppData saved = AppData.deserialize(activity, activity.getConfigPaths());

        assertEquals(ExecutionType.FirstExecution, activity.getExecutionType());
        // A first start saves both flags as true, so the repair pass runs by itself.
        assertTrue(saved.getNeedsCellDiscovery() && saved.getCreateFullSetOfProblems());
        assertEquals(242, saved.getCellCount());

        activity = start();

        assertEquals(ExecutionType.NoFirstExecution, activity.getExecutionType());
        // Keeping the random delay under 0.5 keeps each repair step under 20 * 1.5 = 30 ms.
        assertTrue(activity.getRandomDelay() < 0.5f);
    }

    @Test
    public void olderDataIsUpgraded() throws Exception {
        AppData old = new AppData();
        old.setVersion(100);
        // The first start is only here to supply getConfigPaths. The fresh copy it saves is
        // overwritten, because serialize picks the same file in each group for the same paths.
        old.serialize(RuntimeEnvironment.getApplication(), start().getConfigPaths());
        MainActivity activity = start();

        assertEquals(ExecutionType.FirstExecutionV3, activity.getExecutionType());
        assertTrue(activity.getAppData().getNeedsCellDiscovery());
        assertEquals(110, AppData.deserialize(activity, activity.getConfigPaths()).getVersion());
    }

    @Test
    public void corruptSavedFileGivesNewData() throws Exception {
        // The file exists but can't be deserialized; the start must still report NoFirstExecution
        // and hold 242 cells.
        write("bt_battery_life", "not serialized data");
        MainActivity activity = start();

        assertEquals(ExecutionType.NoFirstExecution, activity.getExecutionType());
        assertEquals(242, activity.getAppData().getCellCount());
    }

    @Test
    public void oldVersionDataIsImported() throws Exception {
        // With both problems and lastTestDate present, voted is imported and the problems key is
        // removed.
        oldPrefs().edit().putString("problems", "1").putLong("lastTestDate", 1).putBoolean("voted", true).commit();

        assertTrue(start().getAppData().getVoted());
        assertFalse(oldPrefs().contains("problems"));
    }

    @Test
    public void oldVersionDataNeedsBothKeys() throws Exception {
        // Without lastTestDate, nothing is imported and the problems key stays.
        oldPrefs().edit().putString("problems", "1").putBoolean("voted", true).commit();

        assertFalse(start().getAppData().getVoted());
        assertTrue(oldPrefs().contains("problems"));
    }

    @Test
    public void wrongOrMissingKeyGivesNoProAccess() throws Exception {
        MainActivity activity = start();
        assertFalse(activity.hasProAccess());

        write("gdd_key", "0123456789AB\n");
        // Neither a missing key file nor this written one grants pro access.
        assertFalse(activity.hasProAccess());
    }

    @Test
    public void offlineStartLoadsNoAdsAndAsksToQuit() throws Exception {
        start();
        // An online start shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With no active network, ConnectivityUtils.isOnline is false for the next start.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling first lets any delayed ad work run before checking that nothing was drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertNull(activity.getInterstitialAds());
        assertEquals(0, AppLauncher.texts(activity.findViewById(R.id.adHolder)).size());
        assertEquals(activity.getString(R.string.no_inet_no_app), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.quit_app), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        AppLauncher.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeFinishing() throws Exception {
        MainActivity activity = start();

        activity.onBackPressed();
        // The dialog is fetched again after each back press, since each press shows its own
        // dialog; the negative button keeps the activity and the positive one finishes it.
        AppLauncher.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AppLauncher.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
