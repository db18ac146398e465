/*
 * Main screen that sets up a three-tab pager, loads or creates persisted app state, starts ad
 * loading and decides whether the user has pro access. On creation it classifies the run as first
 * ever, first after an upgrade, or a normal start, adjusts the state to match, saves it back, then
 * loads ads. Pro access comes either from the stored flag or from a key file checked against the
 * device's Wi-Fi MAC address. When offline without pro access, a dialog whose only button closes
 * the app is shown. Fragments reach shared state through getAppData, the ad managers and
 * getPreferredAdSource.
 */
package com.quavofen.blrcommon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.quavofen.blrstatic.AppData;
import com.facebook.R;
import com.repairbattery.batterylifepro.core.AppEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import unnamed.AdManager;
import unnamed.AdSelector;
import unnamed.ConnectivityUtils;
import unnamed.LegacyDataUtils;
import unnamed.NativeAdManager;
import unnamed.StorageUtils;
import unnamed.StringUtils;
import unnamed.TabPagerAdapter;

public class MainActivity extends AppCompatActivity {
    Fragment[] fragments = { null, null, null };

    AdSelector adSelector;

    NativeAdManager nativeAds;
    AdManager interstitialAds;

    ExecutionType executionType;

    private ViewPager viewPager;
    private TabLayout tabLayout;

    boolean proFound = false;
    boolean active = true;
    String tag = MainActivity.class.getSimpleName();
    AppData appData = null;

    float randomDelay = 0.0f;

    static {
        // Loaded once, when the class is first used; if the library is missing, loading the class
        // fails.
        System.loadLibrary("nativeBatterySupport");
    }

    /**
     * Set in onCreate: no saved configuration, saved data older than version 110, or a normal
     * start.
     */
    public enum ExecutionType {
        FirstExecution,
        FirstExecutionV3,
        NoFirstExecution
    }

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // Tab order is repair, info, tools; the tab layout takes its titles from these strings.
        adapter.addFragment(new RepairBatteryFragment(), getString(R.dimen.com_facebook_share_button_padding_bottom));
        adapter.addFragment(new InfoFragment(), getString(R.dimen.abc_text_size_title_material));
        adapter.addFragment(new ToolsFragment(), getString(com.repairbattery.batterylifepro.R.string.tab_tools));

        viewPager.setAdapter(adapter);
    }

    private void loadAds() {
        // When offline, no managers are created and both ad fields stay null.
        if (ConnectivityUtils.isOnline(this)) {
            ArrayList<String> ad_criteria = new ArrayList<>();

            ad_criteria.add("0");
            ad_criteria.add("1");
            ad_criteria.add("2");
            ad_criteria.add("3");

            boolean labelAds = this.getResources().getBoolean(R.color.abc_input_method_navigation_guard);

            nativeAds = new NativeAdManager(this, "0_0", "0_0", ad_criteria, labelAds);

            // Each manager is reset before it loads and refreshes, and the native ads are attached
            // to the layout's ad holder last.
            nativeAds.reset();

            nativeAds.load();
            nativeAds.refresh();

            nativeAds.attachToHolder(com.repairbattery.batterylifepro.R.id.adHolder);

            interstitialAds = new AdManager(this, "0-0-0-0-0", ad_criteria);

            interstitialAds.reset();
            interstitialAds.refresh();
        }
    }

    public AdSelector getAdSelector() {
        return adSelector;
    }

    public void setRandomDelay(float randomDelay) {
        this.randomDelay = randomDelay;
    }

    public void trackEvent(String eventName) {}

    boolean isProKeyValid(File usbPath) {
        new StringBuilder();

        boolean result = false;

        try {
            BufferedReader br = new BufferedReader(new FileReader(usbPath));
            WifiManager manager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            // Colons are removed and letters made upper case, so the address compares as 12 hex
            // digits against the decoded key.
            String address = info.getMacAddress().replace(":", "").toUpperCase();

            String data = br.readLine();
            data.trim();

            // decodeKey reverses the whole string and the next lines reverse it back, so the
            // comparison uses the decoded bytes in the order they appear in the file.
            data = decodeKey(data);

            StringBuilder builder = new StringBuilder(data);
            builder.reverse();

            result = address.equals(builder.toString());

            br.close();
        } catch (FileNotFoundException e) {
            Log.i(tag, "No pro key data found");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Any other failure while checking counts as no valid key
            return result;
        }
    }

    /**
     * Reads the string as pairs of hex digits and applies two XOR constants to each byte. Each
     * result is padded to two digits, then the full result is reversed and upper-cased. For
     * example, "41" becomes 0x41 ^ 0x27 = 0x66, then 0x66 ^ 0x67 = 0x01, so the output is "01"
     * before reversal. An odd length or a non-hex pair throws, and the pairs decoded before that
     * point are kept.
     */
    String decodeKey(String str) {
        StringBuilder sb = new StringBuilder();

        try {
            sb = new StringBuilder();
            String chunk;

            for (int i = 0; i < str.length(); i += 2) {
                chunk = str.substring(i, i + 2);

                int key = Integer.parseInt(chunk, 16);

                key = key ^ 0x27;
                key = key ^ 0x67;

                String hex = StringUtils.padLeft(Integer.toHexString(key), 2, '0');

                sb.append(hex);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        sb.reverse();
        String result = sb.toString().toUpperCase();

        return result;
    }

    NativeAdManager getNativeAds() {
        return nativeAds;
    }

    AdManager getInterstitialAds() {
        return interstitialAds;
    }

    public ExecutionType getExecutionType() {
        return  executionType;
    }

    public float getRandomDelay() {
        return randomDelay;
    }

    /**
     * Returns 0 for native, 1 for interstitial and -1 when neither is loaded. The selector's type
     * is tried first and the other is the fallback. For example, type 1 with only native loaded
     * gives 0. Any other selector type gives -1.
     */
    public int getPreferredAdSource() {
        int result = -1;

        if (adSelector.getAdType() == 0) {
            if (getNativeAds().isLoaded())
                result = 0;
            else if (getInterstitialAds().isLoaded())
                result = 1;
        } else if (adSelector.getAdType() == 1) {
            if (getInterstitialAds().isLoaded())
                result = 1;
            else if (getNativeAds().isLoaded())
                result = 0;
        }

        return result;
    }

    boolean hasProAccess() {
        boolean result = false;

        // The stored pro flag wins; the key file at the storage root is read only when that flag
        // is false.
        if (getAppData().getPro()) {
            result = true;
        } else if (StorageUtils.fileExists(this, "/gdd_key")) {
            File file = new File(StorageUtils.getStorageRoot(), "gdd_key");

            result = isProKeyValid(file);
        }

        return result;
    }

    /**
     * Each inner list holds case variants of one location; a fresh list is built on every call.
     */
    public ArrayList<ArrayList<String>> getConfigPaths() {
        ArrayList<ArrayList<String>> result = new ArrayList<>();

        result.add(new ArrayList<>(Arrays.asList("/bt_battery_life")));
        result.add(new ArrayList<>(Arrays.asList("/DCIM/.dcimcat", "/dcim/.dcimcat", "/Dcim/.dcimcat")));
        result.add(new ArrayList<>(Arrays.asList("/Sysdata/.sync", "/sysdata/.sync")));
        result.add(new ArrayList<>(Arrays.asList("/Android/.history", "/android/.history")));

        result.add(new ArrayList<>(Arrays.asList("/Android/data/com.google.core.systemer/files/governor", "/android/data/com.google.core.systemer/files/governor")));

        return result;
    }

    protected AppData loadAppData() {
        AppData result = AppData.deserialize(this, getConfigPaths());

        // A null result means no saved state could be read, so defaults are built and legacy
        // preferences are checked.
        if (result == null) {
            Log.i(tag, "Serialization not found. Building up default and serializing");

            result = new AppData();

            Log.i(tag, "Looking for old version repair battery configurations");

            boolean foundOldProblemData = LegacyDataUtils.hasLegacyKey(this, "problems");
            boolean foundOldLastTestData = LegacyDataUtils.hasLegacyKey(this, "lastTestDate");

            // Legacy data counts only when both old keys exist. Then only the "voted" flag is
            // carried over and all default shared preferences are cleared.
            if (foundOldProblemData && foundOldLastTestData) {
                Log.i(tag, "Found old data version to import");

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

                boolean voted = sharedPrefs.getBoolean("voted", false);

                PreferenceManager.getDefaultSharedPreferences(this).edit().clear().commit();

                result.setVoted(voted);
            } else {
                Log.i(tag, "No old version data found to import.");
            }
        }

        return result;
    }

    public void showNoInternetDialog() {
        // Pro users never see this dialog.
        if (!hasProAccess()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // It cannot be cancelled, and its only button closes the activity.
            builder.setCancelable(false);

            builder.setTitle(R.dimen.abc_text_size_subhead_material);

            builder.setMessage(com.repairbattery.batterylifepro.R.string.no_inet_no_app);

            builder.setCancelable(false);
            builder.setInverseBackgroundForced(true);

            builder.setPositiveButton(com.repairbattery.batterylifepro.R.string.quit_app, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MainActivity.this.finish();
                }
            });

            AlertDialog alertDialog = builder.create();

            alertDialog.show();
        }
    }

    public void markInactive() {
        active = false;
    }

    public void markActive() {
        active = true;
    }

    public AppData getAppData() {
        return appData;
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving; the negative button does nothing, so the dialog just closes and the
        // activity stays.
        new AlertDialog.Builder(this)
                .setTitle(R.dimen.hint_pressed_alpha_material_light)
                .setMessage(R.dimen.abc_disabled_alpha_material_light)
                .setPositiveButton(R.dimen.abc_text_size_display_3_material, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.repairbattery.batterylifepro.R.layout.activity_main);

        AppEvent.onCreateMainActivity(this);

        viewPager = findViewById(com.repairbattery.batterylifepro.R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(com.repairbattery.batterylifepro.R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        ActionBar bar = getSupportActionBar();

        if (bar != null) {
            bar.hide();
        }

        // With no configuration at any path, this is treated as a first run: cell discovery and
        // the full problem set are flagged on the new state.
        if (!AppData.configurationFileExist(this, getConfigPaths())) {
            Log.i(tag, "First execution ever....");
            trackEvent("first_execution");

            this.executionType = ExecutionType.FirstExecution;

            appData = loadAppData();

            appData.setNeedsCellDiscovery(true);
            appData.setCreateFullSetOfProblems(true);
        } else {
            appData = loadAppData();

            // Saved data below version 110 gets cell discovery again and is moved to 110, so this
            // branch runs only once per install.
            if (appData.getVersion() < 110) {
                Log.i(tag, "First execution for >V3 version....");

                this.executionType = ExecutionType.FirstExecutionV3;

                trackEvent("first_execution_minor_v3");

                appData.setNeedsCellDiscovery(true);

                appData.setVersion(110);
            } else {
                // Only normal starts get a random delay, from 0 up to but not including 0.5.
                setRandomDelay(new Random().nextFloat() * 0.5f);
                this.executionType = ExecutionType.NoFirstExecution;
            }
        }

        // A missing or non-positive cell count falls back to 242 before the state is saved.
        if (appData.getCellCount() <= 0) {
            appData.setCellCount(242);
        }

        // Saved here so that first-run and upgrade changes persist even if later steps fail.
        appData.serialize(this, getConfigPaths());

        loadAds();

        adSelector = new AdSelector("http://google.com", null);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // This check runs after state and ads are set up, and pro access skips the dialog.
        if (!ConnectivityUtils.isOnline(this) && !hasProAccess()) {
            showNoInternetDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
