package net.fennora.sytaren.bluetooth.ble.scan;

/**
 * Shared marker of the scan presenters. The presenters read no constants from it; the scan
 * filters live in ScanParser.
 */
interface ScanConstants {
}
