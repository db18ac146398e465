/*
 * Tab page listing promoted apps, where each row opens a dialog that can send the user to that
 * app's store page. The list holds two fixed items, shown through a menu adapter in the inflated
 * layout. Tapping an item builds a dialog from that item's resources. Whether the dialog offers a
 * link depends on which item was tapped.
 */
package com.quavofen.blrcommon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.R;

import unnamed.AppPromoItem;
import unnamed.ExternalLinks;
import unnamed.MenuItemAdapter;

public class ToolsFragment extends Fragment {
    void setupAppList(View v) {
        // Each item carries a title and message resource, an icon, a package name and a colour, in
        // that order.
        AppPromoItem[] appInfo = {
                new AppPromoItem(R.dimen.abc_edit_text_inset_horizontal_material, R.dimen.abc_edit_text_inset_bottom_material, com.repairbattery.batterylifepro.R.drawable.advanced_battery_calibrator_icon, "dev.battery.saver.fast.charger", Color.rgb(140,0,149)),
                new AppPromoItem(R.dimen.com_facebook_auth_dialog_corner_radius, R.dimen.com_facebook_auth_dialog_corner_radius_oversized, R.drawable.com_facebook_auth_dialog_cancel_background, "com.BoshBashStudios.SystemInfoIDPro", Color.rgb(100, 118, 135))
        };

        MenuItemAdapter appAdapter = new MenuItemAdapter(getActivity(), appInfo);

        ListView listView = v.findViewById(com.repairbattery.batterylifepro.R.id.listView);

        listView.setAdapter(appAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View v,
                                    int position, long id) {
                // The item is read back from the adapter by position, so the list order matches
                // the array above.
                AppPromoItem item = (AppPromoItem)listView.getItemAtPosition(position);

                showAppDialog(item);
            }
        });
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing back; Cancel always closes
     * it.
     */
    public void showAppDialog(final AppPromoItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCancelable(false);

        builder.setTitle(R.dimen.abc_text_size_subhead_material);

        builder.setMessage(item.messageRes);

        builder.setCancelable(false);

        builder.setInverseBackgroundForced(true);

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Only items whose title differs from the second entry's get an open button, so the second
        // entry shows just Cancel.
        if (item.titleRes != R.dimen.com_facebook_auth_dialog_corner_radius) {
            builder.setPositiveButton(R.dimen.abc_text_size_body_2_material, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The package name is passed along with a store web address built from it,
                    // which ExternalLinks takes as a second target for the same app.
                    ExternalLinks.openAppLink(getActivity(), item.packageName, new StringBuilder("https://play.google.com/store/apps/details?id=").append(item.packageName).toString());

                    dialog.dismiss();
                }
            });
        }

        AlertDialog alertDialog = builder.create();

        alertDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the next line gives the view full-size layout params
        // itself.
        View v = inflater.inflate(com.google.android.gms.ads.R.layout.place_autocomplete_fragment, null);

        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setupAppList(v);

        return v;
    }
}
