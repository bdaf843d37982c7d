// Stand-in for the expanding list library that this app reaches only under shrunk names: d hears
// that a row was toggled.
package b.e.a.a;

public interface d {

    void a(int position);
}
