package net.fennora.sytaren.common.base;

/**
 * A view of a presenter.
 */
public interface IBaseView {

}
