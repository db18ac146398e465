/*
 * Wraps one battery-changed Intent and turns its extras into display values: percent, volts,
 * degrees, a plug name and localized health and status strings. Health and status go through name,
 * a linear search of a two-column table that maps a BatteryManager constant to a string resource.
 * Values missing from a table, and missing extras (which read as 0), return the caller's fallback
 * text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.repairbattery.batterylifepro.R;

/** The battery's state, as the sticky ACTION_BATTERY_CHANGED broadcast reports it. */
public class BatteryInfo {
    /**
     * Each row is {constant, string resource}; the UNKNOWN constants aren't listed, so they also
     * give the fallback.
     */
    static final int[][] HEALTH_NAMES = {
            { BatteryManager.BATTERY_HEALTH_GOOD, R.string.health_good },
            { BatteryManager.BATTERY_HEALTH_OVERHEAT, R.string.health_overheat },
            { BatteryManager.BATTERY_HEALTH_DEAD, R.string.health_dead },
            { BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, R.string.health_over_voltage },
            { BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, R.string.health_failure },
            { BatteryManager.BATTERY_HEALTH_COLD, R.string.health_cold }
    };

    static final int[][] STATUS_NAMES = {
            { BatteryManager.BATTERY_STATUS_CHARGING, R.string.status_charging },
            { BatteryManager.BATTERY_STATUS_DISCHARGING, R.string.status_discharging },
            { BatteryManager.BATTERY_STATUS_NOT_CHARGING, R.string.status_not_charging },
            { BatteryManager.BATTERY_STATUS_FULL, R.string.status_full }
    };

    private final Intent intent;

    BatteryInfo(Intent intent) {
        this.intent = intent;
    }

    public boolean isPresent() {
        return intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
    }

    public String getTechnology() {
        return intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    }

    public int getLevel() {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

        // This is integer math: level 45 with scale 100 gives 45, and level 2 with scale 3 gives
        // 66, not 67.
        return level * 100 / scale;
    }

    public float getVoltage() {
        // The extra is in millivolts: 3987 becomes 3.987 volts.
        return intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;
    }

    public float getTemperature() {
        // The extra is in tenths of a degree: 312 becomes 31.2.
        return intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public String getPlugType(String unknown) {
        // The plug names are fixed English text, not resources; 0, meaning not plugged in, gives
        // the fallback.
        switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return "AC";
            case BatteryManager.BATTERY_PLUGGED_USB:
                return "USB";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return "Wireless";
            default:
                return unknown;
        }
    }

    public String getHealth(Context context, String unknown) {
        return name(context, HEALTH_NAMES, intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0), unknown);
    }

    public String getStatus(Context context, String unknown) {
        return name(context, STATUS_NAMES, intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0), unknown);
    }

    /**
     * The first row whose constant matches wins.
     */
    static String name(Context context, int[][] names, int value, String unknown) {
        for (int[] name : names) {
            if (name[0] == value) {
                return context.getString(name[1]);
            }
        }

        return unknown;
    }
}
