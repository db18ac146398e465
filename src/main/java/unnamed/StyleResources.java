package unnamed;

import com.repairbattery.batterylifepro.R;

public class StyleResources {
    public static final class styleable {
        /**
         * GridLayoutForceSizeCells.readAttributes reads index 0 as cellCount, 1 as columnCount and 2 as
         * spacing; aapt's R.styleable orders the attrs by id, which puts columnCount first.
         */
        public static final int[] GridLayoutForceSizeCells = { R.attr.cellCount, R.attr.columnCount, R.attr.spacing };
    }
}
