package com.galtator.exsocket.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseIntArray;

import com.galtator.exsocket.ArgsParcel;
import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.RomService;
import com.galtator.exsocket.utils.DebugLog;

/**
 * ROM-side client of the RomService binder (ExRomService), the counterpart of the engine side's
 * EngineConnector. startService() starts and binds the given RomService implementation; messages go out
 * through the binder only while it is connected, and are dropped otherwise.
 *
 * sendParcel(type, args) hands the args to RomService.startRomWithArgs(0, type, args), which ExRomService
 * forwards to the engine as message type with its build number (the form of its own sendCommonCmd).
 *
 * The message type that carries a notification JSON (sendCommand) is not held in this repository, so
 * COMMAND_TYPES is left empty: with no type known, sendCommand() logs and drops the message. No type is
 * made up here.
 */
public class RomServiceClient {
    private static final String TAG = "exvmosR";
    /** Message type of each command kind sent through sendCommand; empty, see the class comment. */
    private static final SparseIntArray COMMAND_TYPES = new SparseIntArray();
    private static final int COMMAND_NOTIFICATION = 0;
    private static final int COMMAND_PING = 1;
    private static final int COMMAND_TEXT = 2;
    private static final int COMMAND_STOP = 3;
    private static final int COMMAND_FILE = 4;
    private static final int COMMAND_FILE_INFO = 5;

    private static RomServiceClient instance;

    public Context mContext;
    public RomService service;
    public boolean connected;
    public ServiceConnection serviceConnection;

    public static synchronized RomServiceClient getInstance() {
        if (instance == null) {
            instance = new RomServiceClient();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /** Starts and binds the RomService implementation cls; does nothing while already connected. */
    public void startService(Class cls) {
        if (connected || mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, cls);
        try {
            mContext.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = RomService.RomServiceStub.asInterface(binder);
                connected = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                connected = false;
                service = null;
            }
        };
        if (!mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE) && ExConstants.DEBUG_LOG) {
            DebugLog.d(TAG, "Failed to bind RomService " + cls);
        }
    }

    public void sendParcel(int type, ArgsParcel args) {
        RomService romService = service;
        if (!connected || romService == null) {
            return;
        }
        try {
            romService.startRomWithArgs(0, type, args);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Sends the command kind with the text; dropped while its message type is unknown (see the class comment). */
    private void sendKnown(int command, String text) {
        int type = COMMAND_TYPES.get(command, -1);
        if (type < 0) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d(TAG, "command " + command + ": message type unknown, dropped");
            }
            return;
        }
        sendParcel(type, new ArgsParcel(-1, text));
    }

    public void sendPing() {
        sendKnown(COMMAND_PING, null);
    }

    public void sendText(String text) {
        sendKnown(COMMAND_TEXT, text);
    }

    public void sendStop() {
        sendKnown(COMMAND_STOP, null);
    }

    public void requestFile() {
        sendKnown(COMMAND_FILE, null);
    }

    public void requestFileInfo() {
        sendKnown(COMMAND_FILE_INFO, null);
    }

    /** Sends a notification JSON; dropped while its message type is unknown (see the class comment). */
    public void sendCommand(String json) {
        int type = COMMAND_TYPES.get(COMMAND_NOTIFICATION, -1);
        if (type < 0) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d(TAG, "sendCommand: message type unknown, dropped");
            }
            return;
        }
        sendParcel(type, new ArgsParcel(-1, json));
    }
}
