package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/** The old version of the app kept its data in the default shared preferences. */
public class LegacyDataUtils {
    public static boolean hasLegacyKey(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }
}
