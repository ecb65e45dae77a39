/*
 * Builds and parses application packets made of a message id byte, a command id byte and a list of
 * tag-length-value items, and carries them over BleFrame frames. Sending runs toByteArray, then
 * optional encryption through ISessionCipher, then split into MTU-sized frames numbered from 0.
 * Receiving starts with from, which checks each frame's split type and that sequence numbers rise
 * by one. It then joins the bodies, decrypts them when the first frame's encryption bit is set,
 * and passes the bytes to fromByteArray and parseTLVItem. Malformed input raises PacketException.
 */
package com.brinorix.icce.ble;

import com.brinorix.common.utils.ByteUtils;
import com.brinorix.common.utils.DemoLog;
import com.brinorix.icce.ISessionCipher;
import com.brinorix.icce.applet.TLV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlePacket {

    public int messageId;
    public int commandId;
    public List<TLVItem> itemList;



    @Override
    public String toString() {
        return "BlePacket(" +
                "messageId=" + getMessageId() +
                ", commandId=" + getCommandId() +
                ", itemList=" + getItemList() +
                ')';
    }

    public int getMessageId() {
        return messageId;
    }

    public int getCommandId() {
        return commandId;
    }

    public List<TLVItem> getItemList() {
        return itemList;
    }

    public BlePacket(int messageId, int commandId, List<TLVItem> itemList) {
        this.messageId = messageId;
        this.commandId = commandId;
        this.itemList = itemList;
    }

    public BlePacket() {

    }

    /**
     * Matches on both ids and on the item list, which compares items in order with TLVItem.equals;
     * two null lists also count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean res = false;
        if (obj instanceof BlePacket) {
            BlePacket packet = (BlePacket) obj;
            res = packet.messageId == messageId && packet.commandId == commandId;
            res = res && ((itemList == null && packet.itemList == null) || (itemList != null && itemList.equals(packet.itemList)));
        }
        return res;
    }

    /**
     * Returns the data of the first item with the given tag, or null when no item has it.
     */
    public byte[] getTagPayload(int tag) {
        for (TLVItem item : itemList) {
            if (item.tag == tag) {
                return item.data;
            }
        }
        return null;
    }

    /**
     * A lone frame must be marked single; two or more frames are read in list order as first,
     * middle (possibly none) and last.
     */
    public static BlePacket from(List<BleFrame> frameList, ISessionCipher sessionCipher) throws PacketException {
        if (frameList.size() == 0) {
            throw new PacketException(" no frames!");
        }

        if (frameList.size() == 1) {
            return fromOneFrame(frameList.get(0), sessionCipher);
        }

        BleFrame firstFrame = frameList.get(0);
        BleFrame lastFrame = frameList.get(frameList.size() - 1);
        List<BleFrame> middleFrames = frameList.subList(1, frameList.size() - 1);

        return fromFrames(firstFrame, middleFrames, lastFrame, sessionCipher);
    }

    private static BlePacket fromOneFrame(BleFrame frame, ISessionCipher sessionCipher) throws PacketException {
        if (frame.splitControl() != 0) {
            throw new PacketException(" One frame split control error!");
        }
        boolean isEncrypted = frame.isEncrypted();
        byte[] body = frame.getBody();
        return isEncrypted ? fromByteArray(body, sessionCipher) : fromByteArray(body);
    }

    private static BlePacket fromFrames(BleFrame let, List<BleFrame> middle, BleFrame ret,
                                        ISessionCipher sessionCipher) throws PacketException {
        // The first frame must have split type 1 and the last must have 3; each middle frame is
        // checked for 2 inside the loop.
        if (let.splitControl() != 1) {
            throw new PacketException(" first frame split control error!");
        }
        if (ret.splitControl() != 3) {
            throw new PacketException(" last frame split control error!");
        }

        int allDataLen = let.bodyLength() + ret.bodyLength() + middle.stream()
                .mapToInt(BleFrame::bodyLength)
                .reduce(0, Integer::sum);
        byte[] allFrameData = new byte[allDataLen];
        // FSNs must be consecutive from the first frame: a first frame with FSN 4 needs middles 5
        // and 6 and a last frame of 7, and with no middles the last must be 5.
        int lastFSN = let.getFSN();
        System.arraycopy(let.getBody(), 0, allFrameData, 0, let.bodyLength());
        int offset = let.bodyLength();
        for (BleFrame frame : middle) {
            if (frame.splitControl() != 2) {
                throw new PacketException(" middle frame split control error!");
            }
            lastFSN++;
            if (lastFSN != frame.getFSN()) {
                throw new PacketException(" middle frame  FSN error!");
            }
            lastFSN = frame.getFSN();
            System.arraycopy(frame.getBody(), 0, allFrameData, offset, frame.bodyLength());
            offset += frame.bodyLength();
        }
        if (lastFSN + 1 != ret.getFSN()) {
            throw new PacketException(" last frame  FSN error!");
        }
        System.arraycopy(ret.getBody(), 0, allFrameData, offset, ret.bodyLength());
        // Only the first frame's encryption bit decides whether the joined bodies are decrypted.
        return let.isEncrypted() ? fromByteArray(allFrameData, sessionCipher) : fromByteArray(allFrameData);
    }

    private static BlePacket fromByteArray(final byte[] in, ISessionCipher sessionCipher) throws PacketException {
        // The output buffer is as long as the ciphertext, and only the first len bytes reported by
        // sessionDecrypt are kept.
        byte[] decrypted = new byte[in.length];
        int len = sessionCipher.sessionDecrypt(in, decrypted);
        byte[] decryptedData = new byte[len];
        System.arraycopy(decrypted, 0, decryptedData, 0, len);
        DemoLog.log("decrypt", decryptedData);
        return fromByteArray(decryptedData);
    }

    public static BlePacket fromByteArray(final byte[] bytes) throws PacketException {
        if (bytes == null || bytes.length < 2) {
            throw new PacketException(" packet too short!");
        }
        BlePacket packet = new BlePacket();
        short offset = 0;
        packet.messageId = bytes[offset] & 0xFF;
        offset++;
        packet.commandId = bytes[offset] & 0xFF;
        offset++;
        // Everything after the two id bytes is parsed as items, so exactly two bytes give an empty
        // list.
        packet.itemList = parseTLVItem(bytes, offset);
        return packet;
    }

    public static List<TLVItem> parseTLVItem(final byte[] bytes, short offset) throws PacketException {
        List<TLVItem> tlvList = new ArrayList<>();
        // The loop runs only while at least two bytes remain, so a single trailing byte is skipped
        // rather than read as a tag.
        while (offset < bytes.length - 1) {
            TLVItem tlvItem = new TLVItem();
            tlvItem.tag = bytes[offset] & 0xFF;
            offset++;
            // TLV.getLengthBytes gives how many bytes hold the length, and TLV.readLength decodes
            // the length from those bytes.
            short lenBytes = TLV.getLengthBytes(bytes, offset, (short) 0);
            tlvItem.length = TLV.readLength(bytes, offset, lenBytes);
            offset += lenBytes;
            // An item claiming more data than remains aborts the whole parse.
            if (tlvItem.length > (bytes.length - offset)) {
                throw new PacketException("tag length overflow! length=" + tlvItem.length);
            }
            tlvItem.data = new byte[tlvItem.length];
            System.arraycopy(bytes, offset, tlvItem.data, 0, tlvItem.length);
            offset += tlvItem.length;
            tlvList.add(tlvItem);
        }
        return tlvList;
    }

    public List<BleFrame> split(int mtu, int transportFrameType, int isSecurity, ISessionCipher sessionCipher) {
        byte[] bleData = toByteArray();
        // With isSecurity 1 the whole serialized packet is encrypted first; the buffer allows 16
        // bytes beyond the plaintext, and only the length returned by sessionEncrypt is kept.
        if (isSecurity == 1) {
            byte[] cipherData = new byte[bleData.length + 16];
            int len = sessionCipher.sessionEncrypt(bleData, cipherData);
            bleData = new byte[len];
            System.arraycopy(cipherData, 0, bleData, 0, len);
        }
        List<BleFrame> frames = new ArrayList<>();
        int control = makeControl(isSecurity, transportFrameType, 0);
        int seq = 0, offset = 0;
        while (offset < bleData.length) {
            // Each body takes at most mtu - 7 bytes so that header plus CRC still fit the MTU.
            // With mtu 20 and 30 bytes of data, the bodies are 13, 13 and 4 bytes, with FSNs 0, 1
            // and 2 and split types 1, 2 and 3.
            int len = Math.min(mtu - 7, bleData.length - offset);
            BleFrame frame = new BleFrame();
            frame.FSN = seq;
            // The length field is set to the body length plus 2.
            frame.length = len + 2;
            frame.SOF = 0x5a;
            frame.body = new byte[len];
            System.arraycopy(bleData, offset, frame.getBody(), 0, len);
            offset += len;
            // 0: single frame, 1: first, 2: middle, 3: last
            int splitType = frame.FSN == 0 && offset == bleData.length ? 0
                    : (frame.FSN == 0 ? 1 :
                    (offset < bleData.length ? 2 : 3));
            // The split type fills the low two bits and is OR-ed into the security and transport
            // bits shared by all frames.
            frame.control = control | splitType;
            frames.add(frame);
            seq++;
        }
        return frames;
    }

    /**
     * One tag-length-value entry; length is what gets encoded as the item's length and also how
     * many data bytes are copied when serializing.
     */
    public static class TLVItem {
        public int tag;
        public int length;
        public byte[] data;

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "BlePacket.TLVItem(" +
                    "tag=" + getTag() +
                    ", length=" + getLength() +
                    ", data=" + Arrays.toString(getData()) +
                    ')';
        }

        public int getTag() {
            return tag;
        }

        public int getLength() {
            return length;
        }

        public byte[] getData() {
            return data;
        }

        public TLVItem(int tag, int length, byte[] data) {
            this.tag = tag;
            this.length = length;
            this.data = data;
        }

        public TLVItem() {
        }

        /**
         * Items are equal when tag, length and data bytes all match.
         */
        @Override
        public boolean equals(Object obj) {
            boolean res = false;
            if (obj instanceof TLVItem) {
                TLVItem item = (TLVItem) obj;
                res = tag == item.tag && length == item.length;
                res = res && ByteUtils.equals(data, item.data);
            }
            return res;
        }
    }

    public byte[] toByteArray() {
        // Two id bytes plus the encoded size of every item.
        final byte[] data = new byte[2 + getByteLength(itemList)];
        int offset = 0;
        data[offset++] = (byte) (this.messageId & 0xff);
        data[offset++] = (byte) (this.commandId & 0xff);
        arraycopy(this.itemList, data, offset);
        return data;
    }

    /**
     * Serializes only the items, without the two id bytes.
     */
    public static byte[] toByteArray(List<TLVItem> tlvList) {
        final byte[] data = new byte[getByteLength(tlvList)];
        arraycopy(tlvList, data, 0);
        return data;
    }

    private static int getByteLength(List<TLVItem> tlvList) {
        int length = 0;
        // Each item costs one tag byte, the size TLV.getLenSize gives for its length, and its data
        // array length.
        for (TLVItem tlvItem : tlvList) {
            length += 1;
            length += TLV.getLenSize((short) tlvItem.length);
            length += tlvItem.data.length;
        }
        return length;
    }

    private static void arraycopy(List<TLVItem> tlvList, byte[] dst, int offset) {
        for (TLVItem tlvItem : tlvList) {
            dst[offset] = (byte) (tlvItem.tag & 0xff);
            offset++;
            // The count returned by TLV.getLenBytes is taken as the number of encoded length bytes
            // at offset, and the data is placed after them.
            int lenSize = TLV.getLenBytes((short) tlvItem.length, dst, (short) offset);
            offset += lenSize;
            System.arraycopy(tlvItem.data, 0, dst, offset, tlvItem.length);
            offset += tlvItem.length;
        }
    }

    private int makeControl(int isSecurity, int transportFrameType, int needResp) {
        // Bit 3 is security, bit 4 the transport frame type and bit 2 need-response, each taken
        // from the low bit of its argument. split passes needResp 0, so security 1 with transport
        // type 1 gives 0x18.
        return (isSecurity & 0x01) << 3 | (transportFrameType & 0x01) << 4 | (needResp & 0x01) << 2;
    }
}
