package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdLoaded;

class AdManager$1 implements OnAdLoaded {
    final AdManager manager;

    AdManager$1(AdManager adManager) {
        this.manager = adManager;
    }

    /**
     * Forwards the load event only when a listener is set; otherwise it only logs.
     */
    public void adLoaded() {
        Log.i(manager.tag, "Appnext ad loaded (meaning clicking here)");
        if (manager.listener != null) {
            manager.listener.onAdLoaded();
        }
    }
}
