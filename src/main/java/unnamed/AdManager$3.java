package unnamed;

import android.util.Log;

import com.appnext.core.callbacks.OnAdClosed;

class AdManager$3 implements OnAdClosed {
    final AdManager manager;

    AdManager$3(AdManager adManager) {
        this.manager = adManager;
    }

    /**
     * Forwards the close only when a listener is set; otherwise it only logs.
     */
    public void onAdClosed() {
        Log.i(manager.tag, "Appnext ad closed (meaning clicking here)");
        if(manager.listener != null) {
            manager.listener.onAdClosed();
        }
    }
}
