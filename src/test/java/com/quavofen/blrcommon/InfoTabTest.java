/*
 * Checks the battery info tab against a sticky battery broadcast sent before launch, and
 * BatteryInfo's fallback text when the extras are missing.
 */
package com.quavofen.blrcommon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.repairbattery.batterylifepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BatteryInfo;
import unnamed.BatteryInfoProvider;

@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {
    static MainActivity startWithBattery(int health, int plugged) throws Exception {
        // registerReceiver with a null receiver returns the last sticky broadcast, so this one
        // must be sent before the launch for the tab to read it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3987).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        return AppLauncher.launch().get();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsBatteryState() throws Exception {
        MainActivity activity = startWithBattery(BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_USB);

        // The expected text follows BatteryInfo's conversions: 45 * 100 / 100 = 45; 3987 / 1000 =
        // 3.987, shown as 3.99; 312 / 10 = 31.2.
        assertEquals("45%", text(activity, R.id.tvBatteryCharge));
        assertEquals("3.99 v", text(activity, R.id.tvBatteryVoltage));
        assertEquals("31.2\u00ba", text(activity, R.id.tvBatteryTemp));
        assertEquals("USB", text(activity, R.id.tvBatteryPlug));
        assertEquals(activity.getString(R.string.health_good), text(activity, R.id.tvBatteryHealth));
        assertEquals(activity.getString(R.string.status_charging), text(activity, R.id.tvBatteryStatus));
        assertEquals("Li-ion", text(activity, R.id.tvBatteryTecnology));
    }

    @Test
    public void unnamedValuesGiveFallback() {
        // This test sends no broadcast, so the health and plug extras read as 0. Neither 0 is in
        // BatteryInfo's tables or switch, so both calls return the "?" passed in.
        BatteryInfo info = BatteryInfoProvider.getBatteryInfo(RuntimeEnvironment.getApplication());

        assertEquals("?", info.getHealth(RuntimeEnvironment.getApplication(), "?"));
        assertEquals("?", info.getPlugType("?"));
    }
}
