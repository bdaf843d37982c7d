// Stand-in for the root shell library that this app reaches only under shrunk names: the shell
// that b.f.a.a_2.b(boolean) opens (callers never name its class).
package b.f.a.b;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

public class Shell {

    private final String program;

    public Shell(String program) {
        this.program = program;
    }

    /**
     * Runs the command's lines, then "exit", through the shell on a background thread. Its
     * callbacks come on the main thread: a(id, line) per output line, then a(id, exitCode); or
     * b(id, reason) when the shell could not run.
     */
    public void a(final c_2 command) throws IOException, TimeoutException, b.f.a.a.a_2 {
        new Thread(() -> run(command), program + "-" + command.id).start();
    }

    private void run(final c_2 command) {
        Handler main = new Handler(Looper.getMainLooper());
        final int id = command.id;
        Process process;
        try {
            process = new ProcessBuilder(program).redirectErrorStream(true).start();
        } catch (IOException e) {
            main.post(() -> command.b(id, "could not start " + program + ": " + e.getMessage()));
            return;
        }
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            for (String line : command.commands) {
                in.write(line + "\n");
            }
            in.write("exit\n");
        } catch (IOException e) {
            // The shell closed its input early: its exit code tells why.
        }
        try (BufferedReader out = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = out.readLine()) != null) {
                final String printed = line;
                main.post(() -> command.a(id, printed));
            }
            final int exitCode = process.waitFor();
            main.post(() -> command.a(id, exitCode));
        } catch (IOException e) {
            process.destroy();
            main.post(() -> command.b(id, "could not read " + program + ": " + e.getMessage()));
        } catch (InterruptedException e) {
            process.destroy();
            main.post(() -> command.b(id, "interrupted"));
        }
    }
}
