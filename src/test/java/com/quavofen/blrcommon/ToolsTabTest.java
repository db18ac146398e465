/*
 * Robolectric tests for the third page of the main activity's view pager, a list whose rows each
 * open an alert dialog when clicked. tapRow launches the activity, moves to that page, clicks a
 * row and returns the newest dialog. It also fills the activity and list fields that the tests
 * read afterward, so each test calls it before touching them. The tests check the first row's
 * look, which address its positive button opens, and that the second row offers only the negative
 * button.
 */
package com.quavofen.blrcommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.repairbattery.batterylifepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {
    static final String WEB_PAGE = "https://play.google.com/store/apps/details?id=dev.battery.saver.fast.charger";

    MainActivity activity;
    ListView list;

    AlertDialog tapRow(int position) throws Exception {
        activity = AppLauncher.launch().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Runs pending main-thread work so the page switch and list layout finish; until then
        // getChildAt can return null for the rows.
        shadowOf(Looper.getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.listView);
        // The position is passed as both the position and the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstRowOpensStorePage() throws Exception {
        AlertDialog dialog = tapRow(0);
        View row = list.getChildAt(0);

        assertEquals(2, list.getChildCount());
        assertEquals(Color.rgb(140, 0, 149), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(activity.getString(R.dimen.abc_edit_text_inset_horizontal_material), ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.advanced_battery_calibrator_icon, shadowOf(((ImageView) row.findViewById(R.id.iconImageView)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        AppLauncher.click(dialog, DialogInterface.BUTTON_POSITIVE);
        // With a store handler available, the positive button starts a view intent carrying the
        // market-scheme address.
        assertEquals(Uri.parse("market://details?id=dev.battery.saver.fast.charger"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void missingStoreOpensWebPage() throws Exception {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        AlertDialog dialog = tapRow(0);
        // Registered after tapRow, because the activity and its package manager exist only once it
        // is launched.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_PAGE)), browser);
        // startActivity now throws for intents that resolve to no activity, so the unregistered
        // market address fails and the click must open the web page.
        shadowOf(activity.getApplication()).checkActivities(true);

        AppLauncher.click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse(WEB_PAGE), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void secondRowOffersCancelOnly() throws Exception {
        AlertDialog dialog = tapRow(1);

        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }
}
