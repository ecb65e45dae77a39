/*
 * Builds messages serialized into a fresh Parcel at construction, each starting with an int
 * message type. Type 1 carries just the command, type 3 adds a generated uuid and a Parcelable,
 * and type 0 carries a given string and number without a command.
 */
package com.galtator.exsocket.engine;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtator.exsocket.ExConstants;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class EngineMessage {

    public Parcel parcel;
    public String uuid;
    public String desc;
    public int number;
    public int command;
    /**
     * Field initializers run before each constructor body, so only the command-only constructor
     * keeps 1; the others overwrite it before writing the header.
     */
    public int messageType = 1;
    public Random random = new Random();
    public AtomicInteger nonce = new AtomicInteger(0);

    public EngineMessage(int command) {
        this.command = command;
        this.parcel = Parcel.obtain();
        parcel.writeInt(messageType);
        parcel.writeInt(this.command);
    }

    public EngineMessage(int command, Parcelable parcelable) {
        messageType = 3;
        this.command = command;
        this.parcel = Parcel.obtain();
        parcel.writeInt(messageType);
        parcel.writeInt(this.command);
        uuid = ExConstants.buildUUID();
        parcel.writeString(uuid);
        parcel.writeParcelable(parcelable, 0);
    }

    public EngineMessage(int command, Parcelable parcelable, String desc) {
        messageType = 3;
        this.command = command;
        this.parcel = Parcel.obtain();
        parcel.writeInt(messageType);
        parcel.writeInt(this.command);
        nonce.set(random.nextInt());
        uuid = ExConstants.buildUUID();
        parcel.writeString(uuid);
        parcel.writeParcelable(parcelable, 0);
        this.desc = desc;
    }

    /**
     * Writes type 0, then the string, then the number; no command is written.
     */
    public EngineMessage(String str, int num) {
        messageType = 0;
        this.parcel = Parcel.obtain();
        parcel.writeInt(messageType);
        uuid = str;
        parcel.writeString(uuid);
        number = num;
        parcel.writeInt(number);
    }

}
