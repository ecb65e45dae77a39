package net.fennora.sytaren.view.home2;

/** The title bar of the phone home, which changes as the cards scroll up under it. */
public interface ITitle {
    float getViewHeight();

    void onChanged(boolean movedUp);
}
