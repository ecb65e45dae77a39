/*
 * Holds the wrapped AES key and IV bytes as a single pair object.
 */
package app.ble.packet;

public class EncodedAesKeyIv {
    public byte[] encodedAesKey;
    public byte[] encodedAesIv;

    public EncodedAesKeyIv(byte[] encodeAesKey, byte[] encodeAesIv) {
        this.encodedAesKey = encodeAesKey;
        this.encodedAesIv = encodeAesIv;
    }
}
