/* Stand-in for the ad network SDK's ad: no ad service is reached here. It "loads" at once with no
 * network, reports through the callbacks it was given (an error for an empty placement id), and on
 * show reports the ad closed, as if the user dismissed it. */
package com.appnext.core;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

import java.util.List;

public class Ad {
    private final String placementId;
    private boolean loaded = false;

    private OnAdLoaded onAdLoaded;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;

    /** The keywords only steer which ad a real network picks; the stand-in has one kind of ad. */
    public Ad(String placementId, List<String> keywords) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    /** Nobody clicks an ad of the stand-in, so the callback is never called. */
    public void setOnAdClickedCallback(OnAdClicked callback) {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void loadAd() {
        if (placementId == null || placementId.isEmpty()) {
            if (onAdError != null) {
                onAdError.adError("No placement id");
            }
            return;
        }

        loaded = true;
        if (onAdLoaded != null) {
            onAdLoaded.adLoaded();
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            return;
        }

        loaded = false;
        if (onAdClosed != null) {
            onAdClosed.onAdClosed();
        }
    }
}
