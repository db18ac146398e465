package unnamed;

import java.util.Random;

/** Picks which kind of ad the app prefers: 0, the native ad, or 1, the interstitial. */
public class AdSelector {
    private final int adType;

    /**
     * The url names where a selection could be fetched from; no network call is made, the pick is
     * random. A null random source means a fresh one.
     */
    public AdSelector(String url, Random random) {
        adType = (random != null ? random : new Random()).nextInt(2);
    }

    public int getAdType() {
        return adType;
    }
}
