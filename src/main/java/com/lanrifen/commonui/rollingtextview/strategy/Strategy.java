package com.lanrifen.commonui.rollingtextview.strategy;

/** How each character travels from the old text to the new one. */
public class Strategy {
    private final boolean carryBit;
    private final Direction direction;

    private Strategy(boolean carryBit, Direction direction) {
        this.carryBit = carryBit;
        this.direction = direction;
    }

    /** Every character steps through the characters between old and new in the char order. */
    public static Strategy NormalAnimation() {
        return new Strategy(false, Direction.SCROLL_UP);
    }

    /** Like an odometer: a higher digit moves on as the lower one passes zero. */
    public static Strategy CarryBitAnimation(Direction direction) {
        return new Strategy(true, direction);
    }

    public Direction getDirection() {
        return direction;
    }
}
