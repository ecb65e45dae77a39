package net.fennora.sytaren.system.view.inter;

/**
 * A page whose list adapter is set up on request.
 */
public interface IBaseAdapter {
    void onSetAdapter();
}
