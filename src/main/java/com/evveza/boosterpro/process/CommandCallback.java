/*
 * Runs the selected items' shell commands one at a time. Each callback appends a result line to
 * ProcessCommands.terminalOutput, refreshes terminalText, then calls runCommandFor with index + 1
 * until the list runs out, and finally calls showDone. All shared state lives in ProcessCommands'
 * static fields, so handleAction must set terminalText, activityManager and selectedProcesses
 * before the first command runs.
 */
package com.evveza.boosterpro.process;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

final class CommandCallback extends b.f.a.b.c_2 {
        final String command;
        final ArrayList<AppItem> processes;
        final int index;
        final Context context;
        final String suffix;

        CommandCallback(int id, String[] commands, String command, ArrayList<AppItem> processes, int index, Context context, String suffix) {
            super(id, commands);
            this.command = command;
            this.processes = processes;
            this.index = index;
            this.context = context;
            this.suffix = suffix;
        }

        /**
         * The exit code is ignored. Success is judged by checking state again: force-stop fails if
         * the item's pid is still running, and uninstall fails if the package is still
         * installed. Every other command reports success.
         */
        @Override
        public void a(int id, int exitCode) {
            if(this.command.equals("am force-stop ") && ProcessCommands.isPidRunning(ProcessCommands.activityManager.getRunningAppProcesses(), this.processes.get(this.index).getPid())) {
                ProcessCommands.terminalOutput = ProcessCommands.terminalOutput + this.processes.get(this.index).getDescription() + ", result: failed\n";
            }  else if(this.command.equals("pm uninstall -k ") && ProcessCommands.isPackageInstalled(this.context, this.processes.get(this.index).getName())) {
                ProcessCommands.terminalOutput = ProcessCommands.terminalOutput + this.processes.get(this.index).getDescription() + ", result: failed\n";
            } else {
                ProcessCommands.terminalOutput = ProcessCommands.terminalOutput + this.processes.get(this.index).getDescription() + ", result: success\n";
            }

            ProcessCommands.terminalText.setText(ProcessCommands.terminalOutput);
            // The chain continues with ProcessCommands.selectedProcesses, which is the same list
            // that handleAction passed in as processes. For example, with 3 items, indexes 0 and 1
            // start the next command and index 2 ends the run.
            if(this.index + 1 < this.processes.size()) {
                ProcessCommands.runCommandFor(this.context, this.command, this.suffix, ProcessCommands.selectedProcesses, this.index + 1);
            } else if(!this.command.equals("pm disable ") && !this.command.equals("pm uninstall -k ")) {
                ProcessCommands.showDone(this.context, true);
            } else {
                ProcessCommands.showDone(this.context, false);
                ProcessCommands.showDone(this.context, true);
            }

        }

        @Override
        public void b(int id, String reason) {
            // The line carries only the reason, not the item's description, and the chain still
            // moves on to the next item.
            ProcessCommands.terminalOutput = ProcessCommands.terminalOutput + "Terminated: " + reason + "\n";
            ProcessCommands.terminalText.setText(ProcessCommands.terminalOutput);
            if(this.index + 1 < this.processes.size()) {
                ProcessCommands.runCommandFor(this.context, this.command, this.suffix, ProcessCommands.selectedProcesses, this.index + 1);
            } else if(this.command.equals("pm disable ")) {
                ProcessCommands.showDone(this.context, false);
            } else {
                ProcessCommands.showDone(this.context, true);
            }

        }

        @Override
        public void a(int id, String line) {
            Log.e("EVENT", "Output: " + line + "\n");
        }
    }
