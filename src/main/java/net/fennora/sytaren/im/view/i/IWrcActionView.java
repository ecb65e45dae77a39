package net.fennora.sytaren.im.view.i;

/** A view driven by the steering-wheel remote's keys; answers whether it used the key. */
public interface IWrcActionView {
    boolean onLeftDown(int speed);

    boolean onLeftUp(int speed);

    boolean onRightDown(int speed);

    boolean onRightUp(int speed);
}
