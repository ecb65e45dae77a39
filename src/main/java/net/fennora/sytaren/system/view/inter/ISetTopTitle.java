package net.fennora.sytaren.system.view.inter;

/**
 * A page that sets the title of the top bar.
 */
public interface ISetTopTitle {
    void setTopTitle();
}
