/*
 * Builds the app lists on a background thread. Installed applications are read from PackageManager
 * and tagged as disabled (777) or protected (888). They are then split into installed, system,
 * disabled and protected groups, each sorted largest APK first and headed by a divider item when
 * it is not empty. In onPostExecute, on the main thread, the installed and system groups go to
 * AppsFragment.setApps and the disabled and protected groups go to PasswordDialog.populateList.
 * Whether any app is protected also starts or stops ScreenService and sets the "app_running" flag.
 */
package com.evveza.boosterpro.process;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.evveza.boosterpro.process.protector.ScreenService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppLoadTask extends AsyncTask<String, Void, String> {
    /**
     * Static, so each new task overwrites the context seen by every instance; doInBackground and
     * onPostExecute both read it.
     */
    private static Context appContext;
    private ArrayList<AppItem> userApps;
    private ArrayList<AppItem> orderedApps;
    private ArrayList<AppItem> systemApps;
    private ArrayList<AppItem> disabledApps;
    private ArrayList<AppItem> protectedApps;

    public AppLoadTask(Context appContext) {
        AppLoadTask.appContext = appContext;
    }

    /**
     * Returns the size of the package's public APK file in decimal megabytes, so a 5,000,000 byte
     * file gives 5.0. Throws NameNotFoundException if the package is not installed.
     */
    public static double getApkSizeMb(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return new File(context.getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir).length() / 1E6d;
    }

    @SuppressWarnings("ControlFlowStatementWithoutBraces")
    @Override
    protected void onPreExecute() {

        // The check lets the task run when no swipe layout has been assigned yet.
        if (AppsFragment.swipeRefresh != null) {
            AppsFragment.swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    protected String doInBackground(String... aurl) {
        // This method runs off the main thread, so it only fills the fields; views are touched
        // later in onPostExecute.
        userApps = loadInstalledApps(appContext);
        orderedApps = new ArrayList<>();
        systemApps = new ArrayList<>();
        disabledApps = new ArrayList<>();
        protectedApps = new ArrayList<>();

        // 777 marks disabled apps, 888 marks protected apps
        for (int i = userApps.size() - 1; i >= 0; i--) {
            // Walking backwards lets remove(i) happen without skipping the next item. Disabled is
            // checked before protected. Of the rest, items with isSystem() true move to
            // systemApps.
            if (userApps.get(i).getPriority() == 777) {
                disabledApps.add(userApps.get(i));
                userApps.remove(i);
            } else if (userApps.get(i).getPriority() == 888) {
                protectedApps.add(userApps.get(i));
                userApps.remove(i);
            } else {
                if (userApps.get(i).isSystem()) {
                    systemApps.add(userApps.get(i));
                    userApps.remove(i);
                }
            }
        }

        // After the loop, userApps holds only enabled, unprotected, non-system apps.
        userApps = sortBySize(userApps);

        // Dividers are added only for non-empty groups, so with no user apps but some system apps
        // the list starts with the SYSTEM APPS divider.
        if (userApps.size() > 0) {
            userApps.add(0, new AppItem("", "my_dividerINSTALLED APPS",
                    0.0, null, false, 0, 0, 0, false, null, null));
        }

        if (systemApps.size() > 0) {
            userApps.add(new AppItem("",
                    "my_dividerSYSTEM APPS", 0.0,
                    null, false, 0, 0, 0, false, null, null));
        }

        userApps.addAll(sortBySize(systemApps));

        if (disabledApps.size() > 0) {
            orderedApps.add(new AppItem("", "my_dividerDISABLED APPS",
                    0.0, null, false, 0, 0, 0, false, null, null));
        }
        orderedApps.addAll(sortBySize(disabledApps));

        // commit() blocks until written, which happens here on the background thread.
        SharedPreferences prefs = appContext.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (protectedApps.size() > 0) {
            orderedApps.add(new AppItem("", "my_dividerPROTECTED APPS",
                    0.0, null, false, 0, 0, 0, false, null, null));
            // Any protected app keeps ScreenService started; none stops it, and "app_running"
            // records which case applied.
            appContext.startService(new Intent(appContext, ScreenService.class));
            editor.putBoolean("app_running", true);
        } else {
            appContext.stopService(new Intent(appContext, ScreenService.class));
            editor.putBoolean("app_running", false);
        }
        editor.commit();

        orderedApps.addAll(sortBySize(protectedApps));

        return null;
    }

    ArrayList<AppItem> loadInstalledApps(Context context) {
        ArrayList<AppItem> packages = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> applications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applications) {
            try {
                // Disabled wins over protected: the protected preference is only read for enabled
                // apps, so a disabled protected app gets 777.
                boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                int priority = 0;
                if (!applicationInfo.enabled) {
                    priority = 777;
                } else {
                    boolean protectedApp = false;
                    try {
                        protectedApp = prefs.getBoolean(applicationInfo.packageName + ProcessCommands.protectedKeySuffix, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (protectedApp) {
                        priority = 888;
                    }
                }

                // An exception from here on, such as NameNotFoundException, drops only this app;
                // the outer catch logs it and the loop goes on.
                String label = (String) packageManager.getApplicationLabel(applicationInfo);
                Drawable icon = packageManager.getApplicationIcon(applicationInfo.packageName);
                String packageName = applicationInfo.packageName;
                Double packageSize = getApkSizeMb(context, applicationInfo.packageName);
                AppItem app = new AppItem(packageName, label, packageSize, icon, isSystemApp, 777, priority, 777, false, null, null);

                packages.add(app);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packages;
    }

    @SuppressWarnings("ControlFlowStatementWithoutBraces")
    @Override
    protected void onPostExecute(String passItem) {
        // Runs on the main thread after doInBackground, handing the installed and system list and
        // the disabled and protected list to their views.
        AppsFragment.setApps(appContext, userApps);
        PasswordDialog.populateList(appContext, orderedApps);

        AppsFragment.swipeRefresh.setRefreshing(false);
    }

    // Sorts the list in place, largest size first
    ArrayList<AppItem> sortBySize(ArrayList<AppItem> list) {
        // Bubble sort, descending, that swaps only on strictly smaller, so equal sizes keep their
        // order. For [2, 5, 3], the first pass gives [5, 2, 3] and then [5, 3, 2]. Lists of zero
        // or one item skip the loop. The same list object is returned.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = 0; j < list.size() - i - 1; j++) {
                if (list.get(j).getSizeMb() < list.get(j + 1).getSizeMb()) {
                    AppItem swap = list.get(j);
                    list.set(j, list.get(j + 1));
                    list.set(j + 1, swap);
                }
            }
        }
        return list;
    }
}
