/*
 * Builds the process list shown by ProcessListFragment. onPreExecute starts the refresh
 * indicators. doInBackground reads every running process into the processes field, empties that
 * list, and refills it with three importance buckets; each bucket is sorted by size and gets a
 * divider row only when it is not empty. onPostExecute hands the result over and starts
 * BoostFragment. The ActivityManager and Context are static, so each new task overwrites the
 * values any other instance uses.
 */
package com.evveza.boosterpro.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads running processes off the UI thread, groups them under divider rows and hands the list to
 * ProcessListFragment when done.
 */
public class ProcessLoadTask extends AsyncTask<String, Void, String> {

    private PackageManager packageManager;
    private static ActivityManager activityManager;
    private ArrayList<AppItem> processes;
    private static Context context;

    public ProcessLoadTask(Context ctx) {
        activityManager = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = ctx.getPackageManager();
        context = ctx;
    }

    /**
     * Reads the total PSS of one pid in kilobytes and converts it to megabytes, e.g. 51200 KB
     * gives 50.0.
     */
    private double getProcessMemoryMb(int pid) {
        int[] pids = new int[1];
        pids[0] = pid;

        int totalPssKb = activityManager.getProcessMemoryInfo(pids)[0].getTotalPss();
        return totalPssKb / 1024.0;
    }

    @Override
    protected void onPreExecute() {
        Log.i("HLAVNI", "onPreExecute ");
        // Skipped when the fragment has not yet set its refresh layout.
        SwipeRefreshLayout refreshLayout = ProcessListFragment.refreshLayout;
        if(refreshLayout != null)
            refreshLayout.setRefreshing(true);
        BoostFragment.showLoading();
    }

    @Override
    protected String doInBackground(String... params) {
        processes = loadRunningProcesses(context);
        ArrayList<AppItem> background = new ArrayList<>();
        ArrayList<AppItem> services = new ArrayList<>();
        ArrayList<AppItem> foreground = new ArrayList<>();
        int c = processes.size();

        // Walks from the last index down and removes each entry after copying it, so a removal
        // never shifts an unvisited index and processes is empty when the loop ends. Only
        // BACKGROUND and SERVICE get their own buckets; every other importance, including visible
        // and perceptible, goes into the foreground bucket.
        while (--c >= 0) {
            if (processes.get(c).getImportance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) background.add(processes.get(c));
            else if (processes.get(c).getImportance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) services.add(processes.get(c));
            else foreground.add(processes.get(c));
            processes.remove(c);
        }

        // Divider descriptions carry the "my_divider" prefix, which ProcessAdapter uses to choose
        // the divider layout and strips for display.
        if (background.size() > 0) {
            processes.add(new AppItem("", "my_dividerIN BACKGROUND", 0.0, null, false, 0, 0, 0, false, null, null));
        }
        processes.addAll(sortByMemory(background));

        if (services.size() > 0) {
            processes.add(new AppItem("", "my_dividerSERVICES", 0.0, null, false, 0, 0, 0, false, null, null));
        }
        processes.addAll(sortByMemory(services));

        if (foreground.size() > 0) {
            processes.add(new AppItem("", "my_dividerIN FOREGROUND", 0.0, null, false, 0, 0, 0, false, null, null));
        }
        processes.addAll(sortByMemory(foreground));

        return null;
    }


    /**
     * Collects one AppItem per running process and uses the process name as the package name for
     * every lookup.
     */
    ArrayList<AppItem> loadRunningProcesses(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        ArrayList<AppItem> availableProcs = new ArrayList<AppItem>();

        List<ActivityManager.RunningAppProcessInfo> procInfos =
                activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            ApplicationInfo ai = null;
            Boolean system = false;
            // If the lookup fails, ai stays null and the process counts as non-system.
            try {
                ai = packageManager.getApplicationInfo(info.processName, 0);
                system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            } catch (final PackageManager.NameNotFoundException e) {
                Log.i("HLAVNI", "notFOUND" + info.processName + "\n");
            }

            try {
                Boolean recentlyBoosted = false;
                // The key joins the process name and pid with no separator, e.g. "com.example" and
                // 1234 give "com.example1234". A missing key reads as 0, which means never
                // boosted.
                long lastUsageTime = prefs.getLong(info.processName + info.pid, 0);
                if (lastUsageTime == 0) recentlyBoosted = false;
                else {
                    try {
                        // Integer hours since the stored time: 23 h 59 min gives 23 and counts as
                        // recently boosted, while 24 h gives 24 and does not.
                        long diff = (System.currentTimeMillis() - lastUsageTime) / (1000 * 60 * 60);
                        if (diff < 24) recentlyBoosted = true;
                    } catch (Exception ignored) {
                    }
                }
                // getApplicationIcon throws NameNotFoundException for a name that is not an
                // installed package, and the catch below drops that process from the list.
                availableProcs.add(new AppItem(
                        info.processName,
                        (String) packageManager.getApplicationLabel(ai),
                        getProcessMemoryMb(info.pid),
                        packageManager.getApplicationIcon(info.processName),
                        system,
                        info.importance,
                        Process.getThreadPriority(info.pid),
                        info.pid, recentlyBoosted, null, null));
            } catch (Exception e) {
            }
        }
        return availableProcs;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("HLAVNI", "onPostExecute " + result);
        // Runs on the UI thread after doInBackground has finished, so it reads the fully rebuilt
        // list.
        ProcessListFragment.setProcesses(context, processes);
        ProcessListFragment.refreshLayout.setRefreshing(false);
        BoostFragment.startBoost(context);
    }

    /**
     * Bubble sort in place, largest first, returning the same list; equal sizes keep
     * their order because only a strictly smaller size is swapped.
     */
    ArrayList<AppItem> sortByMemory(ArrayList<AppItem> array) {
        // Makes n − 1 passes over n items; an empty or single-item list skips the loop and is
        // returned unchanged.
        for (int i = 0; i < array.size() - 1; i++) {
            for (int j = 0; j < array.size() - i - 1; j++) {
                if (array.get(j).getSizeMb() < array.get(j + 1).getSizeMb()) {
                    AppItem temp = array.get(j);
                    array.set(j, array.get(j + 1));
                    array.set(j + 1, temp);
                }
            }
        }
        return array;
    }
}
