package net.fennora.sytaren.module_filedownload;

public final class R {
    private R() { }

    public static final class string {
        public static final int app_name = 0x7f1301eb;

        private string() {}
    }
}
