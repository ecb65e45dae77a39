package net.fennora.sytaren.view.home2;

/** The picture behind the top of the phone home, which fades as the cards scroll over it. */
public interface ITopBackground {
    float getViewHeight();

    void onAlphaChange(float alpha);
}
