package com.evveza.boosterpro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared set-up for the tests: the phone's processes, the su stand-in's folder, waiting. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs every AsyncTask's background part at once, on the calling thread. */
    public static void directTasks() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The dialog shown last, whichever dialog library built it. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The last dialog's view that shows this text, such as its title or a button. */
    public static TextView shown(String text) {
        TextView view = find(dialog().getWindow().getDecorView(), text);
        if (view == null) {
            fail("the last dialog shows no \"" + text + "\"");
        }
        return view;
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with an APK file of the given size; system apps carry FLAG_SYSTEM. */
    public static void install(String packageName, String label, boolean system, long apkBytes) throws Exception {
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkBytes);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.enabled = true;
        info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context().getPackageManager()).installPackage(info);
        shadowOf(context().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xFF000000 | packageName.hashCode()));
    }

    /** A running process of an installed app; pss in kB. */
    public static ActivityManager.RunningAppProcessInfo process(String packageName, int pid, int importance, int pssKb) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packageName, pid, new String[]{packageName});
        info.importance = importance;
        ProcessMemoryShadow.PSS_KB.put(pid, pssKb);
        return info;
    }

    public static void setProcesses(ActivityManager.RunningAppProcessInfo... processes) {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            list.add(p);
        }
        shadowOf(am).setProcesses(list);
    }

    /** The su stand-in's folder, emptied; with root false su refuses. */
    public static File device(boolean root) throws Exception {
        File dir = new File(System.getenv("DEVICE_ROOT"));
        if (dir.exists()) {
            Files.walk(dir.toPath()).sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
        }
        dir.mkdirs();
        if (!root) {
            new File(dir, "su-denied").createNewFile();
        }
        return dir;
    }

    /** What the su stand-in was sent so far. */
    public static String suLog() throws Exception {
        File log = new File(System.getenv("DEVICE_ROOT"), "su.log");
        return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached");
    }
}
