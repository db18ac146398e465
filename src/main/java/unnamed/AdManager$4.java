package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdError;

class AdManager$4 implements OnAdError {
    final AdManager manager;

    AdManager$4(AdManager adManager) {
        this.manager = adManager;
    }

    /**
     * The error text goes to the listener unchanged; the log line omits it.
     */
    public void adError(String error) {
        Log.i(manager.tag, "Error loading ad...");
        if (manager.listener != null) {
            manager.listener.onAdError(error);
        }
    }
}
