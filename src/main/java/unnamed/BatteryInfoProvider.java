package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryInfoProvider {
    /** Reads the sticky battery broadcast; with none sent yet, an empty one. */
    public static BatteryInfo getBatteryInfo(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        return new BatteryInfo(intent != null ? intent : new Intent());
    }
}
