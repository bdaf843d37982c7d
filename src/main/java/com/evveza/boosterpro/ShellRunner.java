package com.evveza.boosterpro;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a command directly (no shell) and collects its standard output.
 */
public class ShellRunner {

    /**
     * Runs cmd with workDir as its working folder and returns its standard output, the lines
     * joined with "\n" and no newline after the last one. An empty output gives "".
     */
    public String runCommand(String[] cmd, String workDir) throws IOException {
        ProcessBuilder builder = new ProcessBuilder(cmd);
        if (workDir != null) {
            builder.directory(new File(workDir));
        }
        Process process = builder.start();
        StringBuilder result = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (result.length() > 0) {
                    result.append("\n");
                }
                result.append(line);
            }
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            reader.close();
            process.destroy();
        }
        return result.toString();
    }
}
