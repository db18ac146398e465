/*
 * A fixed value holding one promoted app's title, message and icon resource ids, its package name
 * and a background color, all set once in the constructor.
 */
package unnamed;

/** One promoted app in the tools tab. */
public class AppPromoItem {
    public final int titleRes;
    public final int messageRes;
    public final int iconRes;
    public final String packageName;
    public final int backgroundColor;

    public AppPromoItem(int titleRes, int messageRes, int iconRes, String packageName, int backgroundColor) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.iconRes = iconRes;
        this.packageName = packageName;
        this.backgroundColor = backgroundColor;
    }
}
