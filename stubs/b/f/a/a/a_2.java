// Stand-in for the root shell library that this app reaches only under shrunk names: a_2 is the
// exception for denied root access.
package b.f.a.a;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
