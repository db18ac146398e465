package unnamed;

/** What an AdManager's callbacks hand on. */
public interface AdListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdClosed();

    void onAdError(String error);
}
