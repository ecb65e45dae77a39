package app.vehicle.virtualkey;

/** The vehicle package's name of the virtual key store: {@link app.virtualkey.VirtualKeyStore}. */
public class VirtualKeyStore extends app.virtualkey.VirtualKeyStore {
}
