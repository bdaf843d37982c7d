/*
 * Runs the chosen action on a set of apps and shows progress in an on-screen terminal panel.
 * handleAction fills the shared static state (prefs, terminal views, activity manager, selected
 * items) and writes a header. It then either runs one shell command per item through runCommandFor
 * and CommandCallback, kills processes on a background KillTask, or finishes at once. The paths
 * append result lines to terminalOutput and finish by calling showDone, which reloads the lists
 * through ProcessLoadTask or AppLoadTask. Progress is kept in static fields shared by every
 * caller.
 */
package com.evveza.boosterpro.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.boosterpro.MainActivity;
import com.evveza.boosterpro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class ProcessCommands
{
         /**
          * Appended to a package name to form the preference key that marks it protected; for
          * example, "pkg.name" becomes "pkg.namePW_PROTECTED".
          */
         public static String protectedKeySuffix = "PW_PROTECTED";
         /**
          * Set true when handleAction starts an action and false in showDone.
          */
         static Boolean touchable = true;
         static ActivityManager activityManager;
         static SharedPreferences prefs;
         static ArrayList<AppItem> selectedProcesses;
         /**
          * Running log shown in terminalText: handleAction resets it with a header for each
          * action, and CommandCallback and KillTask append one line per item.
          */
         static String terminalOutput = "";
         static LinearLayout terminalLayout;
         static TextView terminalText;

        /**
         * Scans the whole list without stopping early; any entry with a matching pid gives true,
         * and an empty list gives false.
         */
        static boolean isPidRunning(List<ActivityManager.RunningAppProcessInfo> list, int pid)
        {
            boolean pidRunning = false;
            for (ActivityManager.RunningAppProcessInfo processInfo : list)
            {
                if (processInfo.pid == pid)
                {
                    pidRunning = true;
                }
            }
            return pidRunning;
        }

        /**
         * Fetches the full installed-application list on every call and compares package names
         * exactly, so the uninstall check in CommandCallback queries PackageManager once per item.
         */
        static boolean isPackageInstalled(Context context, String packageName)
        {
            boolean packageInstalled = false;
            List<ApplicationInfo> installed = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo installedApp : installed)
            {
                if (installedApp.packageName.equals(packageName))
                    packageInstalled = true;
            }

            return packageInstalled;
        }

        /**
         * mode true starts ProcessLoadTask and false starts AppLoadTask. The prompt is added only
         * to the displayed text, not to terminalOutput, so later appends do not carry it.
         */
        static void showDone(final Context context, final boolean mode)
        {
            terminalText.setText(terminalOutput + "\nTouch screen to continue");

                    touchable = false;
                    if (mode)
                    {
                        new ProcessLoadTask(context).execute("");
                    } else
                    {
                        new AppLoadTask(context).execute("");
                    };
                }


        /**
         * actionMode values: 1 boost, 2 hibernate, 3 kill, 4 uninstall, 5 clear or restart, 6
         * disable, 7 protect. Any other value only shows the panel and sets its click listener.
         * With null apps, the checked items are collected from the current adapter instead.
         */
        public static void handleAction(final Activity context, int actionMode, ArrayList<AppItem> apps)
        {
            context.getActionBar().hide();

            prefs = context.getSharedPreferences("prefs", 0);
            terminalLayout = (LinearLayout) context.findViewById(R.id.terminalLayout);
            terminalLayout.setVisibility(View.VISIBLE);
            // Reset for this run, because showDone sets it false when the previous run finished.
            touchable = true;
            terminalText = (TextView) context.findViewById(R.id.terminalText);
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "windows_command_prompt.ttf");
            terminalText.setTypeface(tf);
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // A non-null list is used as given, so the caller's list and selectedProcesses are the
            // same object.
            if (apps != null)
            selectedProcesses = apps;
            else
            {
                selectedProcesses = new ArrayList<>();
                // proMode picks AppsFragment's adapter, otherwise ProcessListFragment's. The chosen
                // fragment must already have built its adapter.
                if (MainActivity.proMode)
                {
                    for (AppItem app : AppsFragment.adapter.getItems())
                    {
                        if (app.getSelected())
                        {
                            selectedProcesses.add(app);
                        }
                    }
                } else
                {
                    for (AppItem app : ProcessListFragment.adapter.getItems())
                    {
                        if (app.getSelected())
                        {
                            selectedProcesses.add(app);
                        }
                    }
                }
            }

            if (actionMode == 1)
            {
                // Boost stamps each item with the current time under its name plus pid; for
                // example, "pkg.name" with pid 1234 uses the key "pkg.name1234". Hibernate and
                // kill reset the same key to 0.
                SharedPreferences.Editor editor = prefs.edit();
                for (AppItem p : selectedProcesses)
                {
                    editor.putLong(p.getName() + p.getPid(), System.currentTimeMillis());
                }
                editor.commit();
                terminalOutput = "Please wait...\ncommand: boost" + "\n\n";
                terminalText.setText(terminalOutput);
                // When b.f.a.a_2.b() is true, each item gets a shell command built around its
                // name, for example "echo -17 > /proc/`pidof pkg.name`/oom_adj". Otherwise every
                // item is reported as successful without running anything.
                if (b.f.a.a_2.b())
                {
                    runCommandFor(context, "echo -17 > /proc/`pidof ", "`/oom_adj", selectedProcesses, 0);
                } else
                {
                    for (AppItem app : selectedProcesses)
                    {
                        terminalOutput += app.getDescription() + ", result: success\n";
                    }
                    terminalText.setText(terminalOutput);
                    showDone(context, true);
                }
            } else if (actionMode == 2)
            {
                SharedPreferences.Editor editor = prefs.edit();
                for (AppItem p : selectedProcesses)
                {
                    editor.putLong(p.getName() + p.getPid(), 0);
                }
                editor.commit();
                terminalOutput = "Please wait...\ncommand: hibernate" + "\n\n";
                terminalText.setText(terminalOutput);
                // Hibernate sends "am force-stop <name>", whose result CommandCallback judges by
                // pid; otherwise it uses KillTask without relaunch.
                if (b.f.a.a_2.b())
                {
                    runCommandFor(context, "am force-stop ", "", selectedProcesses, 0);
                } else
                {
                    new KillTask(context, selectedProcesses, false).execute();
                }
            } else if (actionMode == 3)
            {
                SharedPreferences.Editor editor = prefs.edit();
                for (AppItem p : selectedProcesses)
                {
                    editor.putLong(p.getName() + p.getPid(), 0);
                }
                editor.commit();
                terminalOutput = "Please wait...\ncommand: kill" + "\n\n";
                terminalText.setText(terminalOutput);
                // Kill always goes through KillTask without relaunch, whatever b.f.a.a_2.b()
                // returns.
                new KillTask(context, selectedProcesses, false).execute();
            } else if (actionMode == 4)
            {
                terminalOutput = "Please wait...\ncommand: uninstall" + "\n\n";
                terminalText.setText(terminalOutput);
                // Uninstall and disable call runCommandFor directly. runCommandFor returns without
                // running anything when b.f.a.a_2.b() is false, and in that case the panel keeps
                // only the header.
                runCommandFor(context, "pm uninstall -k ", "", selectedProcesses, 0);
            } else if (actionMode == 5)
            {
                // Clear needs both proMode and b.f.a.a_2.b(); otherwise the selection is killed
                // and relaunched through KillTask.
                if (MainActivity.proMode && b.f.a.a_2.b())
                {
                    terminalOutput = "Please wait...\ncommand: clear" + "\n\n";
                    terminalText.setText(terminalOutput);
                    runCommandFor(context, "pm clear ", "", selectedProcesses, 0);
                } else
                {
                    terminalOutput = "Please wait...\ncommand: restart" + "\n\n";
                    terminalText.setText(terminalOutput);
                    new KillTask(context, selectedProcesses, true).execute();
                }
            } else if (actionMode == 6)
            {
                terminalOutput = "Please wait...\ncommand: disable" + "\n\n";
                terminalText.setText(terminalOutput);
                runCommandFor(context, "pm disable ", "", selectedProcesses, 0);
            } else if (actionMode == 7)
            {
                // An empty stored password opens the password dialog, and the protect flags below
                // are written either way.
                if (prefs.getString("myPassword", "").equals(""))
                {
                    PasswordDialog.showPasswordDialog(context);
                }
                terminalOutput = "Please wait...\ncommand: protect" + "\n\n";
                terminalText.setText(terminalOutput);
                SharedPreferences.Editor editor = prefs.edit();

                for (AppItem p : selectedProcesses)
                {
                    terminalOutput += p.getDescription() + ", result: success\n";
                    editor.putBoolean(p.getName() + protectedKeySuffix, true);
                }
                editor.commit();
                terminalText.setText(terminalOutput);
                // Protect finishes at once and reloads both lists: AppLoadTask first, then
                // ProcessLoadTask.
                showDone(context, false);
                showDone(context, true);
            }
            // Set after all branches so that the panel gets the same listener in every action
            // mode.
            terminalLayout.setOnClickListener(new ShowActionBarListener(context));
        }

        public static void runCommandFor(final Context context, final String command, final String suffix, final ArrayList<AppItem> processes, final int index)
        {
            if (!b.f.a.a_2.b())
                return;

            // One command per call, built from prefix, package name and suffix; for example, "pm
            // clear " + "pkg.name" + "" gives "pm clear pkg.name". index must be a valid position
            // in processes.
            String[] commands = {command + processes.get(index).getName() + suffix};
            // The callback carries the list and index so that it can start the next item when this
            // one reports back.
            CommandCallback shell = new CommandCallback(0, commands, command, processes, index, context, suffix);
            try
            {
                // Exceptions are only printed, so the chain stops at this item and showDone is not
                // called.
                b.f.a.a_2.b(true).a(shell);
            } catch (IOException ex)
            {
                ex.printStackTrace();
            } catch (TimeoutException ex)
            {
                ex.printStackTrace();
            } catch (b.f.a.a.a_2 ex)
            {
                ex.printStackTrace();
            }
        }

        /**
         * Background kill: doInBackground kills every item, then checks each one against a single
         * process snapshot and optionally relaunches it. onPostExecute then calls showDone(true)
         * to display the results and reload.
         */
        public static class KillTask extends AsyncTask<String, Void, String>
        {
            Context context;
            ArrayList< AppItem > processes;
            Boolean relaunch;

            KillTask(Context context, ArrayList< AppItem > processes, Boolean relaunch)
            {
                this.context = context;
                this.processes = processes;
                this.relaunch = relaunch;
            }

            @Override
            protected String doInBackground(String... params)
            {
                // All kill requests are sent before one snapshot of running processes, so every
                // item is checked against the same list.
                for (AppItem p : processes)
                    activityManager.killBackgroundProcesses(p.getName());

                List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();

                for (AppItem p : processes)
                {
                    if (isPidRunning(pids, p.getPid()))
                    {
                        terminalOutput += p.getDescription() + ", result: failed\n";
                    } else
                    {
                        // Only items whose pid is gone are relaunched. Any exception from building
                        // or starting the launch intent marks the item as failed.
                        if (relaunch)
                        {
                            try
                            {
                                PackageManager manager = context.getPackageManager();
                                Intent i = manager.getLaunchIntentForPackage(p.getName());

                                context.startActivity(i);
                                terminalOutput += p.getDescription() + ", result: success\n";

                            } catch (Exception ex)
                            {
                                terminalOutput += p.getDescription() + ", result: failed\n";
                            }
                        } else
                        {
                            terminalOutput += p.getDescription() + ", result: success\n";
                        }
                    }
                }

                return "Executed";
            }

            @Override
            protected void onPostExecute(String result)
            {
                // doInBackground only appends to terminalOutput; the text appears when showDone
                // copies it into terminalText.
                showDone(context, true);
            }
        }
    }
