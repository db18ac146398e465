package unnamed;

import android.app.Activity;

import com.appnext.core.Ad;

import java.util.List;

public class AdManager {
    final String tag = AdManager.class.getSimpleName();
    AdListener listener = null;

    private Activity activity;
    String placementId;
    List<String> keywords;
    private Ad ad = null;

    public void reset() {
        release();
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the activity, placement id and keyword list as given. The numbered callback classes
     * read tag and listener directly, so both stay package-visible.
     */
    public AdManager(Activity activity, String placementId, List<String> keywords) {
        this.activity = activity;
        this.placementId = placementId;
        this.keywords = keywords;
    }

    public void start() {
        if (isLoaded()) {
            ad.showAd();
        }
    }

    public boolean isLoaded() {
        return ad != null && ad.isAdLoaded();
    }

    void release() {
        ad = null;
    }

    public void refresh() {
        ad = new Ad(placementId, keywords);
        ad.setOnAdLoadedCallback(new AdManager$1(this));
        ad.setOnAdClickedCallback(new AdManager$2(this));
        ad.setOnAdClosedCallback(new AdManager$3(this));
        ad.setOnAdErrorCallback(new AdManager$4(this));
        ad.loadAd();
    }
}
