/*
 * Wraps one Appnext ad per placement id and keyword list and reports its events to an optional
 * AdListener. refresh builds a new Ad, attaches four callback objects and starts loading. Each
 * callback logs the event and forwards it to the manager's current listener. start shows the ad
 * only once the current Ad reports it has loaded, and reset drops the Ad. The expected order is
 * setListener, then refresh, then start after onAdLoaded.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.appnext.core.Ad;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

import java.util.List;

public class AdManager {
    final String tag = AdManager.class.getSimpleName();
    /**
     * Null until setListener is called; every callback checks for null, so events that arrive with
     * no listener set are only logged.
     */
    AdListener listener = null;

    private Activity activity;
    String placementId;
    List<String> keywords;
    /**
     * Null before the first refresh and after reset, which keeps isLoaded false in those states.
     */
    private Ad ad = null;

    public void reset() {
        release();
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the activity, placement id and keyword list as given. The callback classes below
     * read tag and listener directly, so both stay package-visible.
     */
    public AdManager(Activity activity, String placementId, List<String> keywords) {
        this.activity = activity;
        this.placementId = placementId;
        this.keywords = keywords;
    }

    public void start() {
        // Does nothing if the ad is missing or still loading, for example when start is called
        // right after refresh.
        if (isLoaded()) {
            ad.showAd();
        }
    }

    public boolean isLoaded() {
        return ad != null && ad.isAdLoaded();
    }

    /**
     * Only clears the reference; callbacks already attached to the old Ad still hold this manager.
     */
    void release() {
        ad = null;
    }

    public void refresh() {
        // Each call replaces any previous Ad, so isLoaded now depends only on this new instance.
        ad = new Ad(placementId, keywords);
        ad.setOnAdLoadedCallback(new LoadedCallback(this));
        ad.setOnAdClickedCallback(new ClickedCallback(this));
        ad.setOnAdClosedCallback(new ClosedCallback(this));
        ad.setOnAdErrorCallback(new ErrorCallback(this));
        // The outcome comes back through LoadedCallback or ErrorCallback, not as a return value.
        ad.loadAd();
    }

    static class LoadedCallback implements OnAdLoaded {
        /**
         * Holds the manager rather than the listener, so a listener set after refresh still
         * receives this event.
         */
        final AdManager manager;

        LoadedCallback(AdManager adManager) {
            this.manager = adManager;
        }

        public void adLoaded() {
            Log.i(manager.tag, "Appnext ad loaded (meaning clicking here)");
            if (manager.listener != null) {
                manager.listener.onAdLoaded();
            }
        }
    }

    static class ClickedCallback implements OnAdClicked {
        final AdManager manager;

        ClickedCallback(AdManager adManager) {
            this.manager = adManager;
        }

        public void adClicked() {
            Log.i(manager.tag, "Appnext ad clicked (meaning clicking here)");
            if (manager.listener != null) {
                manager.listener.onAdClicked();
            }
        }
    }

    static class ClosedCallback implements OnAdClosed {
        final AdManager manager;

        ClosedCallback(AdManager adManager) {
            this.manager = adManager;
        }

        public void onAdClosed() {
            Log.i(manager.tag, "Appnext ad closed (meaning clicking here)");
            if(manager.listener != null) {
                manager.listener.onAdClosed();
            }
        }
    }

    static class ErrorCallback implements OnAdError {
        final AdManager manager;

        ErrorCallback(AdManager adManager) {
            this.manager = adManager;
        }

        public void adError(String error) {
            // The log line leaves out the error text, which reaches the listener unchanged.
            Log.i(manager.tag, "Error loading ad...");
            if (manager.listener != null) {
                manager.listener.onAdError(error);
            }
        }
    }
}
