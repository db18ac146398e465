/*
 * Loads a native ad from a primary placement, retries once with the fallback placement if that
 * fails, and draws the ad into a holder view. show runs from both the load callback and
 * attachToHolder and draws only when both a loaded ad and a holder id are present. So load and
 * attachToHolder can come in either order: the later of the two does the drawing. reset drops the
 * ad and empties the holder; refresh starts a new load from the primary placement.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appnext.core.Ad;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.repairbattery.batterylifepro.R;

import java.util.List;

/** A native ad, shown in a holder view of the activity; the second placement id is the fallback. */
public class NativeAdManager {
    final String tag = NativeAdManager.class.getSimpleName();

    private final Activity activity;
    private final String placementId;
    private final String fallbackPlacementId;
    private final List<String> keywords;
    private final boolean labelAds;

    /**
     * A null ad and a holder id of 0 both mean "not yet"; show checks both.
     */
    private Ad ad = null;
    private int holderId = 0;

    public NativeAdManager(Activity activity, String placementId, String fallbackPlacementId, List<String> keywords, boolean labelAds) {
        this.activity = activity;
        this.placementId = placementId;
        this.fallbackPlacementId = fallbackPlacementId;
        this.keywords = keywords;
        this.labelAds = labelAds;
    }

    public void load() {
        loadFrom(placementId);
    }

    void loadFrom(final String id) {
        final Ad candidate = new Ad(id, keywords);

        candidate.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
                // The ad is assigned only on success, so a failed load leaves the previous ad in
                // place.
                ad = candidate;
                show();
            }
        });
        candidate.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Log.i(tag, "Error loading native ad " + id + ": " + error);

                // Only a primary failure triggers the fallback, and a fallback failure is just
                // logged, so each load makes at most two tries.
                if (id.equals(placementId)) {
                    loadFrom(fallbackPlacementId);
                }
            }
        });
        candidate.loadAd();
    }

    public boolean isLoaded() {
        return ad != null && ad.isAdLoaded();
    }

    public void attachToHolder(int holderId) {
        this.holderId = holderId;
        show();
    }

    public void refresh() {
        load();
    }

    public void reset() {
        ad = null;

        if (holderId != 0) {
            ((ViewGroup) activity.findViewById(holderId)).removeAllViews();
        }
    }

    void show() {
        if (holderId == 0 || !isLoaded()) {
            return;
        }

        ViewGroup holder = activity.findViewById(holderId);
        // Clearing the holder first makes repeated shows replace the ad instead of stacking
        // copies.
        holder.removeAllViews();

        if (labelAds) {
            TextView label = new TextView(activity);
            label.setText(R.string.ad_label);
            holder.addView(label);
        }

        TextView adView = new TextView(activity);
        adView.setText(ad.getPlacementId());
        holder.addView(adView);
    }
}
