/*
 * Holds the app's saved flags and counters and stores them with Java serialization under the
 * external storage root. Paths come as groups. deserialize tries every path of every group in
 * order and returns the first file that reads back as AppData, or null if none does. serialize
 * writes one copy per group: to the first path whose parent directory already exists, or else to
 * the group's first path after creating its directories. configurationFileExist only tells whether
 * any listed path exists, not whether it can be read.
 */
package com.quavofen.blrstatic;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import unnamed.StorageUtils;

/** The app's saved state; a copy in each group of config paths, one place spelled several ways. */
public class AppData implements Serializable {
    static final String tag = AppData.class.getSimpleName();

    private boolean pro = false;
    private boolean voted = false;
    private boolean needsCellDiscovery = false;
    private boolean createFullSetOfProblems = false;
    /**
     * A new AppData carries 110; StartupTest expects a copy saved with 100 to hold 110 after the
     * next start.
     */
    private int version = 110;
    private int cellCount = 0;

    public static boolean configurationFileExist(Context context, ArrayList<ArrayList<String>> paths) {
        for (ArrayList<String> group : paths) {
            for (String path : group) {
                if (StorageUtils.fileExists(context, path)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static AppData deserialize(Context context, ArrayList<ArrayList<String>> paths) {
        for (ArrayList<String> group : paths) {
            for (String path : group) {
                // Paths resolve against the storage root, the same root serialize and StorageUtils
                // use.
                File file = new File(StorageUtils.getStorageRoot(), path);

                // Missing files are skipped without a log line.
                if (!file.exists()) {
                    continue;
                }

                // A corrupt file, or one holding another type, is logged and skipped, so one bad
                // copy doesn't hide a readable copy later in the order.
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    return (AppData) in.readObject();
                } catch (IOException | ClassNotFoundException | ClassCastException e) {
                    Log.i(tag, "Unreadable configuration at " + path);
                }
            }
        }

        return null;
    }

    public void serialize(Context context, ArrayList<ArrayList<String>> paths) {
        for (ArrayList<String> group : paths) {
            // This is the fallback when no path in the group has an existing parent directory.
            File file = new File(StorageUtils.getStorageRoot(), group.get(0));

            for (String path : group) {
                File candidate = new File(StorageUtils.getStorageRoot(), path);

                if (candidate.getParentFile().isDirectory()) {
                    file = candidate;
                    break;
                }
            }

            // mkdirs does nothing if the directory exists; if creating it fails, opening the
            // stream throws and the IOException below is logged.
            file.getParentFile().mkdirs();

            // Each group is written on its own, so a failed write is logged and the next group is
            // still written.
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(this);
            } catch (IOException e) {
                Log.i(tag, "Could not write configuration to " + file);
            }
        }
    }

    public boolean getPro() {
        return pro;
    }

    public boolean getVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public boolean getNeedsCellDiscovery() {
        return needsCellDiscovery;
    }

    public void setNeedsCellDiscovery(boolean needsCellDiscovery) {
        this.needsCellDiscovery = needsCellDiscovery;
    }

    public boolean getCreateFullSetOfProblems() {
        return createFullSetOfProblems;
    }

    public void setCreateFullSetOfProblems(boolean createFullSetOfProblems) {
        this.createFullSetOfProblems = createFullSetOfProblems;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCellCount() {
        return cellCount;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }
}
