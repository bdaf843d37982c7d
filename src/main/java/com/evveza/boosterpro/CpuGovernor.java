/*
 * Switches cpu0's kernel frequency governor by running shell commands through su against the
 * cpufreq sysfs files. runSuCommand sits under every other method. The set methods read the
 * available-governors line and write the first name from their own preference list that appears in
 * it. If no listed name appears, they fall back to restoreDefaultGovernor, which writes the
 * "defaultGovernor" preference or "ondemand".
 */
package com.evveza.boosterpro;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuGovernor {
    // Run system commands as root.
    private static String runSuCommand (String command) {
        String returnlines = "";
        String line = "";
        Process sh = null;
        try {
            sh = Runtime.getRuntime().exec("su");
            DataOutputStream dos = new DataOutputStream(sh.getOutputStream());
            dos.writeBytes(command);
            // The exit lets the su shell terminate so waitFor can return.
            dos.writeBytes("exit\n");
            dos.flush();
            try {
                sh.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
                returnlines = "failed";
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(sh.getInputStream()));
            while (null != (line = reader.readLine())) {
                if(line.isEmpty())
                    break;
                returnlines += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (sh != null)
                sh.destroy();
        }
        return returnlines;
    }

    // Return all supported CPU Governors supplied by the kernel.
    public static String getAvailableGovernors() {
        // The kernel lists names separated by spaces. If su fails the result is empty, every
        // contains check below fails, and the default is restored.
        return runSuCommand("cat /sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors\n");
    }

    // Sets the first supported aggressive CPU governor, else restores the default.
    public static void setAggressiveGovernor(Context context) {
        String availableGovernorsLine = getAvailableGovernors();

        // contains is a substring test, so longer names must come first. For example, a line
        // "smartassV2 ondemand" also contains "smartass", but the smartassV2 branch is taken
        // first; likewise interactivex is checked before interactive.
        if (availableGovernorsLine.contains("smartassV2")) {
            runSuCommand("echo \"smartassV2\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("interactivex")) {
            runSuCommand("echo \"interactivex\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("smartass")) {
            runSuCommand("echo \"smartass\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("interactive")) {
            runSuCommand("echo \"interactive\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("intellidemand")) {
            runSuCommand("echo \"intellidemand\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("savagedzen")) {
            runSuCommand("echo \"savagedzen\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("hotplug")) {
            runSuCommand("echo \"hotplug\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("pegasusq")) {
            runSuCommand("echo \"pegasusq\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else {
            // Restore default
            restoreDefaultGovernor(context);
        }
    }

    public static void restoreDefaultGovernor(Context context) {
        // Reads the governor saved under "defaultGovernor", or "ondemand" if none, and writes it
        // into the same scaling_governor file.
        String governor=context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("defaultGovernor", "ondemand");
        runSuCommand("echo \""+governor+"\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        // Reads the preference a second time and logs it at error level.
        Log.e("EVENT", "stock:"+context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("defaultGovernor","ondemand")+"\n");
    }

    // Sets the performance CPU governor if supported, else restores the default.
    public static void setPerformanceGovernor(Context context) {
        String availableGovernorsLine = getAvailableGovernors();

        if (availableGovernorsLine.contains("performance")) {
            runSuCommand("echo \"performance\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        } else {
            restoreDefaultGovernor(context);
        }
    }

    // Sets the first supported power saving CPU governor, else restores the default.
    public static void setPowerSaveGovernor(Context context) {
        String availableGovernorsLine = getAvailableGovernors();

        // smartassV2 comes last here, so it is chosen only when none of the more economical names
        // is present.
        if (availableGovernorsLine.contains("conservative")) {
            runSuCommand("echo \"conservative\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("wheatley")) {
            runSuCommand("echo \"wheatley\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("ondemandx")) {
            runSuCommand("echo \"ondemandx\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("smoothass")) {
            runSuCommand("echo \"smoothass\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("lagfree")) {
            runSuCommand("echo \"lagfree\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("scary")) {
            runSuCommand("echo \"scary\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else if (availableGovernorsLine.contains("smartassV2")) {
            runSuCommand("echo \"smartassV2\" > /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
        }
        else {
            // Restore default
            restoreDefaultGovernor(context);
        }
    }

    // Returns the current CPU governor.
    public static String getCurrentGovernor() {
        // Returns the name without its trailing newline, under the same output rules as
        // runSuCommand.
        return runSuCommand("cat /sys/devices/system/cpu/cpu0/cpufreq/scaling_governor\n");
    }
}
