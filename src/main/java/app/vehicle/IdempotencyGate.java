package app.vehicle;

/** The guard a vehicle command passes before it is sent (login, PIN, one command at a time): {@link ConcurrencyGuard}. */
public class IdempotencyGate extends ConcurrencyGuard {
}
