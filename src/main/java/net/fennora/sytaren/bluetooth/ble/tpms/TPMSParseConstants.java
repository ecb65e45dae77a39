package net.fennora.sytaren.bluetooth.ble.tpms;

/**
 * Fixed command frames of the tyre-pressure monitor that TPMSParser sends as they are.
 *
 * The monitor's command bytes for these four commands are not in this tree, so the table is
 * empty: each frame is null. TPMSPresenter only writes an instruct once the monitor's write
 * characteristic is found, which never happens while its ids are unknown (see TPMSConstants),
 * so these are never sent.
 */
interface TPMSParseConstants {
    byte[] INSTRUCT_QUERY_ID = null;
    byte[] INSTRUCT_QUERY_SETTING = null;
    byte[] INSTRUCT_VOICE_ALARM_CLOSE = null;
    byte[] INSTRUCT_VOICE_ALARM_OPEN = null;
}
