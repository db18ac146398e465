package com.quavofen.blrcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    static MainActivity start() throws Exception {
        return AppLauncher.launch().get();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartSavesNewData() throws Exception {
        MainActivity activity = start();
        AppData saved = AppData.deserialize(activity, activity.getConfigPaths());

        assertEquals(ExecutionType.FirstExecution, activity.getExecutionType());
        assertTrue(saved.getNeedsCellDiscovery() && saved.getCreateFullSetOfProblems());
        assertEquals(242, saved.getCellCount());
        assertTrue(AppData.configurationFileExist(activity, activity.getConfigPaths()));
    }

    @Test
    public void laterStartReadsSavedData() throws Exception {
        start();
        MainActivity activity = start();

        assertEquals(ExecutionType.NoFirstExecution, activity.getExecutionType());
        assertTrue(activity.getRandomDelay() < 0.5f);
    }

    @Test
    public void olderDataIsUpgraded() throws Exception {
        MainActivity first = start();
        AppData old = new AppData();
        old.setVersion(100);
        old.serialize(first, first.getConfigPaths());

        MainActivity activity = start();

        assertEquals(ExecutionType.FirstExecutionV3, activity.getExecutionType());
        assertTrue(activity.getAppData().getNeedsCellDiscovery());
        assertEquals(110, AppData.deserialize(activity, activity.getConfigPaths()).getVersion());
    }

    @Test
    public void corruptSavedFileGivesNewData() throws Exception {
        File file = new File(StorageUtils.getStorageRoot(), "bt_battery_life");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("not serialized data");
        }

        MainActivity activity = start();

        assertEquals(ExecutionType.NoFirstExecution, activity.getExecutionType());
        assertEquals(242, activity.getAppData().getCellCount());
    }

    @Test
    public void oldVersionDataIsImported() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("problems", "1").putLong("lastTestDate", 1).putBoolean("voted", true).commit();

        assertTrue(start().getAppData().getVoted());
        assertFalse(prefs.contains("problems"));
    }

    @Test
    public void oldVersionDataNeedsBothKeys() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("problems", "1").putBoolean("voted", true).commit();

        assertFalse(start().getAppData().getVoted());
        assertTrue(prefs.contains("problems"));
    }

    @Test
    public void wrongOrMissingKeyGivesNoProAccess() throws Exception {
        MainActivity activity = start();
        assertFalse(activity.hasProAccess());

        try (FileWriter writer = new FileWriter(new File(StorageUtils.getStorageRoot(), "gdd_key"))) {
            writer.write("0123456789AB\n");
        }
        assertFalse(activity.hasProAccess());
    }

    @Test
    public void offlineStartAsksToQuit() throws Exception {
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals(activity.getString(R.string.no_inet_no_app), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.quit_app), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeFinishing() throws Exception {
        MainActivity activity = start();

        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
