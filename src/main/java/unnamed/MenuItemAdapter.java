/*
 * Adapts an array of AppPromoItem into list rows. getView reuses a recycled row or inflates a new
 * one, then fills it from the item's background color, title resource and icon resource. It sets
 * each row's height so that three and a half rows fill the parent.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.R;

public class MenuItemAdapter extends ArrayAdapter<AppPromoItem> {

    private final Context context;
    private final AppPromoItem[] items;

    public MenuItemAdapter(Context context, AppPromoItem[] items) {
        super(context, R.layout.place_autocomplete_item_powered_by_google, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row already has the layout, so inflation happens only when no view is passed
        // in.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.place_autocomplete_item_powered_by_google, parent, false);
        }

        float visibleRows = 3.5f;
        // A 700 px parent gives 200 px rows, and the int cast truncates, so 701 px also gives 200.
        // A parent not yet laid out has height 0, which gives 0 px rows.
        int desiredHeightPixels = (int) ( parent.getHeight() / visibleRows);

        // Reads the same array that was passed to super, so position indexes it directly.
        AppPromoItem item = items[position];

        view.setBackgroundColor( item.backgroundColor );
        TextView txt = view.findViewById( android.support.design.R.id.title );
        txt.setText( item.titleRes );

        ImageView iconImage = view.findViewById( com.repairbattery.batterylifepro.R.id.iconImageView );
        iconImage.setImageResource( item.iconRes );

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = desiredHeightPixels;
        view.setLayoutParams(params);

        return view;
    }
}
