package net.fennora.sytaren.vm.service;

/**
 * The wrapper services of the twin space's native daemons, one per daemon, each declared in its
 * own process (see ApplicationNativeProcessManager, which maps the daemon names to these classes).
 */
public final class ApplicationNativeProcess {

    private ApplicationNativeProcess() {
    }

    /** Runs /sbin/ueventd. */
    public static class Wrapper00 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/vold. */
    public static class Wrapper01 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /sbin/healthd. */
    public static class Wrapper02 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/lmkd. */
    public static class Wrapper03 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/servicemanager. */
    public static class Wrapper04 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/surfaceflinger. */
    public static class Wrapper05 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/audioserver. */
    public static class Wrapper06 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/cameraserver. */
    public static class Wrapper07 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/drmserver. */
    public static class Wrapper08 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/installd. */
    public static class Wrapper09 extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/keystore. */
    public static class Wrapper0A extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/mediadrmserver. */
    public static class Wrapper0B extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/mediaextractor. */
    public static class Wrapper0C extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/mediaserver. */
    public static class Wrapper0D extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/netd. */
    public static class Wrapper0E extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/rild. */
    public static class Wrapper0F extends ApplicationNativeProcessWrapper {
    }

    /** Runs /system/bin/gatekeeperd. */
    public static class Wrapper10 extends ApplicationNativeProcessWrapper {
    }
}
