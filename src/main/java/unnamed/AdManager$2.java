package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdClicked;

class AdManager$2 implements OnAdClicked {
    final AdManager manager;

    AdManager$2(AdManager adManager) {
        this.manager = adManager;
    }

    /**
     * Forwards the click only when a listener is set; otherwise it only logs.
     */
    public void adClicked() {
        Log.i(manager.tag, "Appnext ad clicked (meaning clicking here)");
        if (manager.listener != null) {
            manager.listener.onAdClicked();
        }
    }
}
