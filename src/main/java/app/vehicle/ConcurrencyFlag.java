package app.vehicle;

/**
 * Enum singleton holding one process-wide switch that makes ConcurrencyLock reject overlapping
 * commands.
 */
public enum ConcurrencyFlag {
    INSTANCE;
    
    /**
     * Public and mutable; starts false, so locking is off until a ForDalviRen call enables it.
     */
    public boolean isPreventConcurrence = false;

    public boolean isPreventConcurrence() {
        return this.isPreventConcurrence;
    }

    public void setPreventConcurrence(boolean preventConcurrence) {
        this.isPreventConcurrence = preventConcurrence;
    }
}
