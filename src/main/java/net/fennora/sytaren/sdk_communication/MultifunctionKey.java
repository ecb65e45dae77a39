package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;

/**
 * A key event of the car's multifunction (steering wheel) buttons: the key's function code, in
 * the 0x1000 range the car sends (for example 4128), and its action (0 or above, such as down or
 * up). The setters answer 0 when the value is accepted, -1 otherwise.
 */
public class MultifunctionKey {

    private int keyFuntion = -1;
    private int action = -1;

    public int setKeyType(int keyType) {
        if (keyType < 0x1000 || keyType > 0x1FFF) {
            return -1;
        }
        this.keyFuntion = keyType;
        return 0;
    }

    public int setAction(int action) {
        if (action < 0) {
            return -1;
        }
        this.action = action;
        return 0;
    }

    public int getKeyFuntion() {
        return keyFuntion;
    }

    public int getAction() {
        return action;
    }

    @NonNull
    @Override
    public String toString() {
        return "MultifunctionKey{" + keyFuntion + ", " + action + "}";
    }
}
