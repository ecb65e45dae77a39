package net.fennora.sytaren.view.model;

/**
 * Data of the SDK server's API (TopStatusViewModel).
 */
public class TopStatusViewModel {
}
