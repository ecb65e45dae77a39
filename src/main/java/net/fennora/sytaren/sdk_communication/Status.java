/*
 * Result of a header or reply read: OK is 0, and each failure kind has a distinct negative code.
 */
package net.fennora.sytaren.sdk_communication;

public enum Status {
    OK(0),
    TimeOut(-1),
    ReadHeadError(-2),
    MagicError(-3),
    ReadDataError(-4),
    LengthError(-5),
    NullReference(-6);

    Status(int v) {
        mVal = v;
    }

    public int getValue() {
        return mVal;
    }

    public int mVal;
}
