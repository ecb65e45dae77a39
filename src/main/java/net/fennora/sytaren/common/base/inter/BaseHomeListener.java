package net.fennora.sytaren.common.base.inter;

/** An activity that can go back to its home page. */
public interface BaseHomeListener {
    void back2Home();
}
