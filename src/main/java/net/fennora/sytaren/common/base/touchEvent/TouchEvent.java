/*
 * Holds one pointer's touch sample: an id, an action code (A_UP, A_DOWN or A_MOVE) and an x/y
 * position. Setters let one instance be reused for later samples, and toString prints the action
 * by name through getActionName.
 */
package net.fennora.sytaren.common.base.touchEvent;

public class TouchEvent {
    public static final int A_UP = 0;
    public static final int A_DOWN = 1;
    public static final int A_MOVE = 2;

    private int id;
    @ValidTouchAction
    private int action;
    private float x;
    private float y;

    /**
     * Starts with no pointer (id -1) in the up state, with the position at 0,0.
     */
    public TouchEvent() {
        this.id = -1;
        this.action = A_UP;
    }

    public TouchEvent(int id, @ValidTouchAction int action, float x, float y) {
        this.id = id;
        this.action = action;
        this.x = x;
        this.y = y;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAction(@ValidTouchAction int action) {
        this.action = action;
    }

    public void setPosition(float newX, float newY) {
        x = newX;
        y = newY;
    }

    public int getId() {
        return id;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    /**
     * Compares only the action code; id and position are ignored.
     */
    public boolean equalAction(@ValidTouchAction int action) {
        return this.action == action;
    }


    @Override
    public String toString() {
        return "PointerEvent{" + getActionName(action) +
                "(" + id + ") (" + x + "," + y + ")}";
    }

    /**
     * Any code outside the three constants yields an empty string, so 5 prints as "" in toString.
     */
    public static String getActionName(int action) {
        switch (action) {
            case A_DOWN:
                return "A_DOWN";
            case A_UP:
                return "A_UP";
            case A_MOVE:
                return "A_MOVE";
        }
        return "";
    }
}
