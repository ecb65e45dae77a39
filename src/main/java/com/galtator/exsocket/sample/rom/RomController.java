package com.galtator.exsocket.sample.rom;

/**
 * Stand-in for the ROM-side controller that reports app and launcher events of the VM to ExRomService.
 * Where those events come from inside the ROM is not part of this project, so none is produced; the
 * listener is kept for the caller.
 */
public class RomController {

    public interface RomControllerListener {
        void onAppEvent(String args);

        void sendLauncherEvent(int type, String args);
    }

    private static final RomController INSTANCE = new RomController();

    public static RomController getInstance() {
        return INSTANCE;
    }

    public volatile RomControllerListener listener;
    public volatile boolean started;

    public void start() {
        started = true;
    }

    public void setListener(RomControllerListener listener) {
        this.listener = listener;
    }
}
