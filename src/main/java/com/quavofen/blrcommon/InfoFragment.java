/*
 * Displays one snapshot of the device battery's state in a tab page. When its view is created, it
 * asks the battery info provider for the current values and writes each one into a text view of
 * the inflated layout. Nothing refreshes later, so the values stay as read when the view was made.
 */
package com.quavofen.blrcommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.R;

import java.text.DecimalFormat;

import unnamed.BatteryInfo;
import unnamed.BatteryInfoProvider;

public class InfoFragment extends Fragment {
    /**
     * Assumes the fragment is hosted by MainActivity; any other host makes this cast throw.
     */
    public MainActivity getMainActivity() {
        return ((MainActivity)getActivity());
    }

    void populateBatteryInfo(View v) {
        // A failure partway through is only logged, so fields after the failing one keep whatever
        // text the layout gives them.
        try {
            BatteryInfo info = BatteryInfoProvider.getBatteryInfo(getActivity());

            ((TextView) v.findViewById(com.repairbattery.batterylifepro.R.id.tvBatteryPresent)).setText(info.isPresent() ? getString(R.dimen.abc_text_size_display_3_material) : getString(android.R.string.no));
            ((TextView) v.findViewById(com.repairbattery.batterylifepro.R.id.tvBatteryTecnology)).setText(info.getTechnology());

            ((TextView) v.findViewById(com.repairbattery.batterylifepro.R.id.tvBatteryPlug)).setText(info.getPlugType(getActivity().getString(R.dimen.highlight_alpha_material_dark)));
            ((TextView) v.findViewById(com.repairbattery.batterylifepro.R.id.tvBatteryHealth)).setText(info.getHealth(this.getMainActivity(), getActivity().getString(R.dimen.highlight_alpha_material_dark)));
            ((TextView) v.findViewById(com.repairbattery.batterylifepro.R.id.tvBatteryStatus)).setText(info.getStatus(this.getMainActivity(), getActivity().getString(R.dimen.highlight_alpha_material_dark)));

            ((TextView) v.findViewById(com.repairbattery.batterylifepro.R.id.tvBatteryCharge)).setText(info.getLevel() + "%");

            TextView tvBatteryVoltage = v.findViewById(com.repairbattery.batterylifepro.R.id.tvBatteryVoltage);
            // Always shows two decimals, so 4.1 is displayed as "4.10 v".
            DecimalFormat voltageFormat = new DecimalFormat("0.00");
            voltageFormat.setMaximumFractionDigits(2);
            tvBatteryVoltage.setText(voltageFormat.format(info.getVoltage()) + " v");

            TextView tvBatteryTemp = v.findViewById(com.repairbattery.batterylifepro.R.id.tvBatteryTemp);
            // One decimal place, so a reading of 30.26 is shown as "30.3" followed by a degree
            // sign.
            DecimalFormat tempFormat = new DecimalFormat("0.0");
            tempFormat.setMaximumFractionDigits(1);
            tvBatteryTemp.setText(tempFormat.format(info.getTemperature()) + "\u00ba");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, so no layout params come from a container; the
        // next line sets them to fill the page.
        View mainView = inflater.inflate(R.layout.notification_action_tombstone, null);
        mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        populateBatteryInfo(mainView);

        return mainView;
    }

}
