package unnamed;

import java.util.Random;

/** Picks which kind of ad the app prefers: 0, the native ad, or 1, the interstitial. */
public class AdSelector {
    private final int adType;

    /** No call is made to url: the pick is random, from a fresh source where random is null. */
    public AdSelector(String url, Random random) {
        adType = (random != null ? random : new Random()).nextInt(2);
    }

    public int getAdType() {
        return adType;
    }
}
