// Stand-in for the dialog library that this app reaches only under shrunk names: d names a
// dialog button.
package b.a.a;

public enum d {
    POSITIVE,
    NEGATIVE
}
