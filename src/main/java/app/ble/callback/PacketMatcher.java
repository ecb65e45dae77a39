/*
 * Declares a single yes/no test that an implementation runs against a given byte array.
 */
package app.ble.callback;

public interface PacketMatcher {
    boolean matches(final byte[] expected);
}
