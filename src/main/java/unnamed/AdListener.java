package unnamed;

/** What an AdManager's callbacks (AdManager$1..$4) hand on. */
public interface AdListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdClosed();

    void onAdError(String error);
}
