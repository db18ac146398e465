/*
 * Robolectric tests of the ads after a normal launch. The native ad draws its label and placement
 * text into the holder, both managers report loaded, and the preferred source equals the
 * selector's pick. A second test checks that a native manager with an empty primary placement ends
 * up showing its fallback.
 */
package com.quavofen.blrcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.repairbattery.batterylifepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.NativeAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void onlineAdsLoad() throws Exception {
        MainActivity activity = AppLauncher.launch().get();

        assertEquals(Arrays.asList(activity.getString(R.string.ad_label), "0_0"), AppLauncher.texts(activity.findViewById(R.id.adHolder)));
        assertTrue(activity.getNativeAds().isLoaded() && activity.getInterstitialAds().isLoaded());
        assertEquals(activity.getAdSelector().getAdType(), activity.getPreferredAdSource());
    }

    @Test
    public void failedNativePlacementFallsBackToSecond() throws Exception {
        MainActivity activity = AppLauncher.launch().get();
        NativeAdManager ads = new NativeAdManager(activity, "", "0_1", null, false);

        // Load comes before attach here; whichever of load's callback and attachToHolder comes
        // last does the drawing.
        ads.load();
        ads.attachToHolder(R.id.adHolder);
        assertEquals(Arrays.asList("0_1"), AppLauncher.texts(activity.findViewById(R.id.adHolder)));
    }
}
