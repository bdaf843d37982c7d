/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.evveza.boosterpro.process;

class EmptyHolder {
}
