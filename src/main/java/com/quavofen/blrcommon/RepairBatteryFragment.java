/*
 * Runs a stepped pass over a grid of cells and saves the result. Once the grid has been measured,
 * setupCells sizes it from the saved cell count, may mark every cell as a problem and, if the
 * saved data asks for it, starts a pass by itself. A pass marks one cell per step through a chain
 * of delayed Handler posts. It then resets the grid, clears both saved flags, saves them, turns
 * the button back on and may show an ad. The fragment also receives the interstitial's callbacks.
 */
package com.quavofen.blrcommon;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.quavofen.blrstatic.AppData;
import com.repairbattery.batterylifepro.R;

import unnamed.AdListener;

public class RepairBatteryFragment extends Fragment implements AdListener {
    /**
     * Base wait per step; the real wait is this times (1 + the activity's random delay).
     */
    static final long STEP_DELAY_MS = 20;

    GridLayoutForceSizeCells grid;
    TextView tvStatus;
    Button btnRepair;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * every step runs there; onDestroyView clears it.
     */
    final Handler handler = new Handler();

    public MainActivity getMainActivity() {
        // The cast assumes the host is MainActivity; getActivity() gives null once the fragment is
        // detached.
        return ((MainActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_repair, container, false);

        grid = v.findViewById(R.id.grid);
        tvStatus = v.findViewById(R.id.tvRepairStatus);
        btnRepair = v.findViewById(R.id.btnRepair);

        btnRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRepair();
            }
        });

        grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener stays registered and fires on every layout pass. A width above 0
                // means the grid has been measured, and a cell count of 0 means setup hasn't run
                // yet.
                if (grid.getCellCount() == 0 && grid.getWidth() > 0) {
                    setupCells();
                }
            }
        });

        return v;
    }

    void setupCells() {
        AppData appData = getMainActivity().getAppData();

        grid.setParams(appData.getCellCount(), grid.getColumnCount(), grid.getWidth(), grid.getHeight());

        if (appData.getCreateFullSetOfProblems()) {
            for (int cell = 0; cell < grid.getCellCount(); cell++) {
                grid.getCell(cell).setBackgroundResource(R.drawable.cell_problem);
            }
        }

        // On a first start this begins the pass with no click.
        if (appData.getNeedsCellDiscovery()) {
            startRepair();
        }
    }

    void startRepair() {
        // The button stays disabled until finishRepair, so a second click can't start a parallel
        // chain on the same handler.
        btnRepair.setEnabled(false);
        repairCell(0);
    }

    void repairCell(final int cell) {
        // This is where the chain ends; a grid with no cells goes straight to finishRepair.
        if (cell == grid.getCellCount()) {
            finishRepair();
            return;
        }

        // Cell 0 is marked at once, inside startRepair, and each later cell is marked from a
        // posted step.
        grid.getCell(cell).setBackgroundResource(R.drawable.cell_repaired);
        // The progress count is 1-based: cell 0 of 242 shows 1 of 242.
        tvStatus.setText(getString(R.string.repair_progress, cell + 1, grid.getCellCount()));

        // With a random delay of 0.4, this is 20 * 1.4 = 28.0, giving 28 ms; the cast drops any
        // fraction.
        long delay = (long) (STEP_DELAY_MS * (1 + getMainActivity().getRandomDelay()));

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                repairCell(cell + 1);
            }
        }, delay);
    }

    void finishRepair() {
        MainActivity activity = getMainActivity();
        AppData appData = activity.getAppData();

        grid.resetCellBackgrounds();

        // Both flags are cleared before serialize, so the saved copy stops the next start from
        // running a pass by itself.
        appData.setNeedsCellDiscovery(false);
        appData.setCreateFullSetOfProblems(false);
        appData.serialize(activity, activity.getConfigPaths());

        tvStatus.setText(R.string.repair_done);
        btnRepair.setEnabled(true);

        showAd(activity);
    }

    /** Offline (a pro user) no ad managers exist, and no ad is shown. */
    void showAd(MainActivity activity) {
        if (activity.getInterstitialAds() == null) {
            return;
        }

        // The listener is set before start, so the ad's close reaches onAdClosed here.
        activity.getInterstitialAds().setListener(this);

        int source = activity.getPreferredAdSource();

        // Source 1 starts the interstitial and 0 refreshes the native ad; any other value shows
        // nothing.
        if (source == 1) {
            activity.getInterstitialAds().start();
        } else if (source == 0) {
            activity.getNativeAds().refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The null token removes every pending step, so none runs against views that are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        // Reloading after a close keeps an interstitial ready for the next pass.
        getMainActivity().getInterstitialAds().refresh();
    }

    @Override
    public void onAdError(String error) {
    }
}
