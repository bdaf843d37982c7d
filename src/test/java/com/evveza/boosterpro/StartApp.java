/*
 * Renders MainActivity's first screen to a PNG under Robolectric's native graphics, on a 411 by
 * 891 dp screen. The test empties the device folder with root allowed and installs five apps with
 * APK files of the given sizes. It registers their processes with importances and PSS values,
 * which ProcessMemoryShadow reports, and then builds the activity.
 */
package com.evveza.boosterpro;

import static com.evveza.boosterpro.TestSupport.install;
import static com.evveza.boosterpro.TestSupport.process;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evveza.boosterpro.process.BoostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs MainActivity under Robolectric, through its own onCreate,
 * with a few running processes given to the host, and writes its first screen to a PNG file
 * (target/boost-screen.png, or the file named by -Dscreenshot=...).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.device(true);
        // The last argument is the APK size in bytes. Only Phone is a system app.
        install("com.example.mail", "Mail", false, 2500000);
        install("com.example.music", "Music", false, 8000000);
        install("com.example.maps", "Maps", false, 12000000);
        install("com.example.news", "News", false, 4000000);
        install("com.example.phone", "Phone", true, 1000000);
        // pids 101 to 105 carry PSS in kB, so Maps reports 120000 kB.
        TestSupport.setProcesses(
                process("com.example.mail", 101, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED, 48000),
                process("com.example.music", 102, ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE, 91000),
                process("com.example.maps", 103, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED, 120000),
                process("com.example.news", 104, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED, 30000),
                process("com.example.phone", 105, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, 64000));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drawing waits until BoostFragment's static running flag is set, so the process list is
        // filled. waitFor fails after ten seconds otherwise.
        TestSupport.waitFor(() -> BoostFragment.running);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setup laid it out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/boost-screen.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot written to " + out.getAbsolutePath());
    }
}
