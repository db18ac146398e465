package unnamed;

import android.app.Activity;

import java.util.List;

public class AdManager {
    final String tag = AdManager.class.getSimpleName();
    AdListener listener = null;

    private Activity activity;
    String placementId;
    List<String> keywords;

    public void reset() {

    }

    public void setListener(AdListener listener) {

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

    }

    public boolean isReady() {
        return false;
    }

    void release() {

    }

    public void refresh() {

    }
}
