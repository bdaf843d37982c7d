// Stand-in for the root shell library that this app reaches only under shrunk names: a_2 tells
// whether root access is given and whether a su binary is on PATH, and opens a shell.
package b.f.a;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class a_2 {

    static final long TIMEOUT_SECONDS = 10;

    /** Root access given: su runs, reads "exit" and exits 0. */
    public static boolean b() {
        try {
            return askRoot();
        } catch (IOException | TimeoutException e) {
            return false;
        }
    }

    /** A su binary is on PATH: some PATH folder holds an executable file "su". */
    public static boolean c() {
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(File.pathSeparator)) {
            if (dir.isEmpty()) {
                continue;
            }
            File su = new File(dir, "su");
            if (su.isFile() && su.canExecute()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A shell that runs commands through su. When su refuses, this throws b.f.a.a.a_2; when su
     * does not answer in time, TimeoutException. When there is no su to ask, the shell is given all
     * the same and each command reports that su could not start through its b(id, reason).
     */
    public static b.f.a.b.Shell b(boolean root) throws IOException, TimeoutException, b.f.a.a.a_2 {
        boolean given;
        try {
            given = askRoot();
        } catch (IOException e) {
            given = true;
        }
        if (!given) {
            throw new b.f.a.a.a_2("root access denied");
        }
        return new b.f.a.b.Shell("su");
    }

    private static boolean askRoot() throws IOException, TimeoutException {
        Process su = new ProcessBuilder("su").redirectErrorStream(true).start();
        try (OutputStream in = su.getOutputStream()) {
            in.write("exit\n".getBytes());
        } catch (IOException e) {
            // su closed its input without reading: its exit code tells why.
        }
        try {
            if (!su.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                su.destroy();
                throw new TimeoutException("su did not answer");
            }
        } catch (InterruptedException e) {
            su.destroy();
            Thread.currentThread().interrupt();
            return false;
        }
        return su.exitValue() == 0;
    }
}
