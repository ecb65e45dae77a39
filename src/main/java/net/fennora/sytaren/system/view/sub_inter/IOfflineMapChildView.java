package net.fennora.sytaren.system.view.sub_inter;

/**
 * One province or city row of the offline map lists.
 */
public interface IOfflineMapChildView {
}
