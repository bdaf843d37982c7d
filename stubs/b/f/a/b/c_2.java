// Stand-in for the root shell library that this app reaches only under shrunk names: c_2 is a
// command, its lines and the callbacks that hear how it ran (all empty unless overridden).
package b.f.a.b;

public class c_2 {

    final int id;
    final String[] commands;

    public c_2(int id, String... commands) {
        this.id = id;
        this.commands = commands;
    }

    /** One line that the command printed. */
    public void a(int id, String line) {
    }

    /** The shell ended with this exit code. */
    public void a(int id, int exitCode) {
    }

    /** The command could not run. */
    public void b(int id, String reason) {
    }
}
