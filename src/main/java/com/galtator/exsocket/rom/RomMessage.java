package com.galtator.exsocket.rom;

import android.os.Parcel;

import com.galtator.exsocket.ExConstants;

/**
 * A message the ROM side writes to the engine socket, the counterpart of EngineMessage. Its parcel starts
 * with the message type: 0 = a request ([0][request][serial], payload appended by the caller; the serial
 * pairs the engine's answer with it), 1 = a response ([1][serial][response code]) to the engine's request
 * with that serial.
 */
public class RomMessage {
    public int mType;
    public int mRequest;
    public String mSerial;
    public Parcel mParcel;

    /** A request with a new serial. */
    public RomMessage(int request) {
        mType = 0;
        mRequest = request;
        mSerial = ExConstants.buildUUID();
        mParcel = Parcel.obtain();
        mParcel.writeInt(mType);
        mParcel.writeInt(mRequest);
        mParcel.writeString(mSerial);
    }

    /** The response to the engine's request serial, with a response code. */
    public RomMessage(String serial, int response) {
        mType = 1;
        mRequest = response;
        mSerial = serial;
        mParcel = Parcel.obtain();
        mParcel.writeInt(mType);
        mParcel.writeString(mSerial);
        mParcel.writeInt(response);
    }
}
