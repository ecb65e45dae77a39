package net.fennora.sytaren.ec.twinspace;

/** A cache size at which the user is reminded, and its label; size 0 means never. */
public class TwinSpaceRemind {
    private long size;
    private String showSize;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setShowSize(String showSize) {
        this.showSize = showSize;
    }
}
