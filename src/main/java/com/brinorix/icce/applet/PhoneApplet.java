/*
 * Answers reader command APDUs as a phone-side card applet. The byte-array process splits off the
 * header and the Lc body, and the other overload dispatches on CLA and INS. GET PROCESS must come
 * before AUTH. It looks up the vehicle key, takes the reader random, and makes a fresh card random
 * and session key. It replies with the ATC and reader random, encrypted under that key, plus
 * identifiers. AUTH decrypts the reader's tag 0x77 and checks that ATC and card random. It then
 * returns an encrypted SHA-256 digest. All of this state lives in fields and carries across calls,
 * so one instance serves one reader conversation at a time.
 */
package com.brinorix.icce.applet;

import com.brinorix.common.utils.AESUtils;
import com.brinorix.common.utils.ByteUtils;
import com.brinorix.common.utils.HexUtils;
import com.brinorix.common.utils.LogUtils;
import com.brinorix.digitalkey.bean.KeyAuthState;
import com.brinorix.digitalkey.yf.KeyAuthStateCallback;
import com.brinorix.icce.ICipherKeyManager;
import com.brinorix.icce.ISessionCipher;
import com.brinorix.icce.VehicleKey;
import com.brinorix.icce.VehicleKeyStorage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PhoneApplet implements ISessionCipher {
    private static final String TAG = "PhoneApplet";

    /**
     * Compared against (CLA << 8) | INS, so it matches only a CLA of 0x00 with INS 0xA4.
     */
    private static final int COMMAND_SELECT = 0xA4;
    private static final int COMMAND_AUTH = 0x8080;
    private static final int COMMAND_GET_PROCESS = 0x80CA;

    private static final String SESSION_KEY_ALG = "AES/CBC/NoPadding";
    public VehicleKey vehicleKey;
    /**
     * Reader random from the latest GET PROCESS; it feeds the session key, the IV and both
     * response digests.
     */
    public byte[] readerRnd;
    /**
     * Regenerated on every GET PROCESS, sent in clear under 0x9F3E, and expected back encrypted in
     * AUTH.
     */
    public byte[] cardRnd = new byte[8];
    /**
     * Last CBC block of the card-key encryption of readerRnd || cardRnd; keeps its previous
     * content if that encryption returns null.
     */
    public byte[] sessionKey = new byte[16];
    /**
     * Fixed identifier sent under tag 0x5A in each GET PROCESS response.
     */
    public byte[] cardSeId = new byte[]{17, 18, 19, 20, 21, 22, 23, 24};
    /**
     * Incremented before each GET PROCESS response, and AUTH must echo exactly the incremented
     * value.
     */
    public int cardAtc = 0;

    public KeyAuthState.AuthState authState = KeyAuthState.AuthState.NONE;

    public ICipherKeyManager cipherKeyManager;

    public final KeyAuthStateCallback keyAuthStateCallBack;

    public PhoneApplet(ICipherKeyManager cipherKeyManager, KeyAuthStateCallback keyAuthStateCallBack) {
        this.cipherKeyManager = cipherKeyManager;
        this.keyAuthStateCallBack = keyAuthStateCallBack;
    }


    /**
     * Marks the key READY and reports it upward, with the vehicle id bytes decoded using the
     * platform default charset.
     */
    public void authSuccess() {
        LogUtils.i(TAG, "COMMAND_AUTH_SUCCESS");
        authState = KeyAuthState.AuthState.READY;
        // 这里通过回调，将钥匙状态告知给上层
        String vehicleId = new String(vehicleKey.getVehicleId());
        keyAuthStateCallBack.onAuthState(new KeyAuthState(vehicleId, authState));
    }

    /**
     * Needs at least four header bytes. Any bytes past the Lc body, such as Le, are ignored.
     */
    public byte[] process(byte[] commandApdu) throws AppletException {
        byte cla = commandApdu[0];
        byte ins = commandApdu[1];
        byte p1 = commandApdu[2];
        byte p2 = commandApdu[3];

        // A bare header carries no body, so the dispatcher gets null data and lc 0.
        if (commandApdu.length == 4) {
            return process(cla, ins, p1, p2, null, 0);
        }

        // Lc is read unsigned. For example, 00 A4 04 00 02 AA BB gives lc 2 and data AA BB.
        int lc = commandApdu[4] & 0xFF;
        // Lc claims more body than the APDU holds, so the command is rejected with status 0x6601.
        if (lc + 5 > commandApdu.length) {
            throw new AppletException(AppletException.ERROR_AUTH_FAIL);
        }
        byte[] data = new byte[lc];
        System.arraycopy(commandApdu, 5, data, 0, lc);
        return process(cla, ins, p1, p2, data, lc);
    }

    /**
     * A null return means no response was produced: an unknown command, a failed check or a
     * missing key. Callers must handle that case rather than expecting a status word.
     */
    public byte[] process(byte cla, byte ins, byte p1, byte p2, byte[] data, int lc) throws AppletException {

        // For example, CLA 0x80 and INS 0xCA combine to 0x80CA, which is GET PROCESS.
        int command = (cla & 0xFF) << 8 | (ins & 0xFF);
        byte ret[] = null;
        switch (command) {
            case COMMAND_SELECT:
                ret = new byte[]{};
                LogUtils.i(TAG, "COMMAND_SELECT");
                return addSuccessSW(ret);
            case COMMAND_AUTH:
                LogUtils.i(TAG, "COMMAND_AUTH");
                ret = auth(data, lc);
                if (ret == null) {
                    return null;
                }
                return addSuccessSW(ret);
            case COMMAND_GET_PROCESS:
                LogUtils.i(TAG, "COMMAND_GET_PROCESS");
                ret = getProcessData(data, lc);
                if (ret == null) {
                    return null;
                }
                return addSuccessSW(ret);
            default:
                return null;
        }
    }

    /**
     * Appends 9000 to the TLV. A null TLV yields just the two status bytes.
     */
    private byte[] addSuccessSW(byte[] tlv) {
        byte[] ret;
        if (tlv != null) {
            ret = new byte[tlv.length + 2];
            System.arraycopy(tlv, 0, ret, 0, tlv.length);
        } else {
            ret = new byte[2];
        }

        // Only success
        ret[ret.length - 2] = (byte) 0x90;
        ret[ret.length - 1] = (byte) 0;

        return ret;
    }

    /**
     * Returns null when the ATC or card random was absent. A mismatch instead throws from inside
     * the parse.
     */
    private byte[] auth(byte[] data, int lc) throws AppletException {
        // 校验auth指令
        boolean authSuccess = verifyAuthData(data, lc);
        if (!authSuccess) {
            return null;
        }
        return createAuthResponse();
    }


    /**
     * Hashes the card auth parameter TLV and the reader random TLV, encrypts the 32-byte digest,
     * and wraps it in tag 0x77. Any exception is logged and turns into null.
     */
    private byte[] createAuthResponse() {
        try {
            byte[] buffer = new byte[512];
            short offset = 0;
            // card auth param (tag 0x9F31)
            offset = TLV.toTLV((short) 0x9F31, vehicleKey.getCardAuthParam(), (short) 0, (short) 8, buffer, offset);
            // reader rnd (tag 0x9F37)
            offset += TLV.toTLV((short) 0x9F37, readerRnd, (short) 0, (short) readerRnd.length, buffer, offset);
            // Offset now equals the total length of both TLVs, because each toTLV result is added
            // to it as the number of bytes written.
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.reset();
            sha256.update(buffer, 0, offset);
            byte[] sha256Bytes = sha256.digest();

            // 加密摘要
            byte[] encrypted = new byte[sha256Bytes.length + 16];
            // The output buffer leaves one extra 16-byte block for the padding added before
            // encryption. Only encryptedLen bytes go into the reply.
            int encryptedLen = sessionEncrypt(sha256Bytes, encrypted);

            LogUtils.i(TAG, "createAuthResponse() - buffer:" + HexUtils.byteArrayToHexString(buffer));
            LogUtils.i(TAG, "createAuthResponse() - sha:" + HexUtils.byteArrayToHexString(sha256Bytes));
            LogUtils.i(TAG, "createAuthResponse() - encrypted:" + HexUtils.byteArrayToHexString(encrypted));

            // The TLVs at the start of buffer are overwritten here, which is fine because they
            // were already hashed.
            offset = TLV.toTLV((short) 0x77, encrypted, (short) 0, (short) encryptedLen, buffer, (short) 0);

            byte[] ret = new byte[offset];
            System.arraycopy(buffer, 0, ret, 0, offset);

            return ret;


        } catch (Exception e) {
            LogUtils.exception(TAG, "createAuthResponse", e);
        }
        return null;
    }

    /**
     * Passes only if some tag 0x77 decrypts to TLVs holding both 0x9F36 and 0x9F3E. Single-element
     * arrays let the lambdas record results, since captured locals cannot be reassigned.
     */
    private boolean verifyAuthData(byte[] data, int lc) throws AppletException {
        final boolean[] atcVerified = {false};
        final boolean[] rndVerified = {false};
        TLV.parseTLV(data, (short) 0, (short) lc,
                (short tag, byte[] value) -> {
                    if (tag == 0x77) {
                        int len = value.length;
                        // AES加解密
                        byte[] decrypted = new byte[len];
                        // The unpadded length is not used. The inner parse scans the whole
                        // decrypted buffer, padding included.
                        sessionDecrypt(value, decrypted);

                        // 解密后校验ATC和card rnd
                        TLV.parseTLV(decrypted, (short) 0, (short) len, (short _tag, byte[] _value) -> {
                            if (_tag == (short) 0x9F36) {
                                if (_value == null || _value.length < 4) {
                                    throw new AppletException(AppletException.ERROR_AUTH_FAIL);
                                }
                                // Reads the first four bytes big-endian; for example, 00 00 01 02
                                // gives 258. Extra bytes are ignored.
                                int atc = (_value[0] & 0xFF) << 24 | (_value[1] & 0xFF) << 16 | (_value[2] & 0xFF) << 8 | _value[3] & 0xFF;
                                if (this.cardAtc != atc) {
                                    throw new AppletException(AppletException.ERROR_AUTH_FAIL);
                                }
                                atcVerified[0] = true;
                            } else if (_tag == (short) 0x9F3E) {
                                // 校验card rnd随机数
                                if (!ByteUtils.equals(cardRnd, _value)) {
                                    throw new AppletException(AppletException.ERROR_AUTH_FAIL);
                                }
                                rndVerified[0] = true;
                            }
                        });
                    }
                });
        // A wrong value already threw, so false here means one of the tags never appeared.
        return atcVerified[0] && rndVerified[0];
    }


    /**
     * If the command lacks 0x9F1E or 0x9F37, the vehicleKey or readerRnd left by an earlier call
     * stays in use.
     */
    private byte[] getProcessData(byte[] data, int lc) throws AppletException {
        // 解析getProcess命令里的TLV
        TLV.parseTLV(data, (short) 0, (short) lc,
                (short tag, byte[] value) -> {
                    if (tag == (short) 0x9F1E) {
                        // 获取到PhoneApplet的车辆钥匙id
                        byte[] keyId = new byte[value.length];
                        // The key id is copied before the lookup, so storage never holds a
                        // reference into the parser's value array.
                        System.arraycopy(value, 0, keyId, 0, value.length);
                        // 在本地查找此keyId所属的VehicleKey
                        vehicleKey = VehicleKeyStorage.getInstance().queryKey(keyId);

                    } else if (tag == (short) 0x9F37) {
                        // 获取到读卡器生成的随机数
                        readerRnd = new byte[value.length];
                        System.arraycopy(value, 0, readerRnd, 0, value.length);
                    }
                });

        // Returns before the session key is derived, so cardRnd and sessionKey keep their earlier
        // values.
        if (vehicleKey == null) {
            LogUtils.e(TAG, "vehicleKey == null , can not find local key");
            return null;
        }

        LogUtils.i(TAG, vehicleKey.toString());

        // 生成会话密钥用于加解密
        createSessionKey();

        // 生成process指令返回的TLV数据
        return createProcessResponse();

    }

    /**
     * Builds 0x77 around five TLVs. The first, 0x73, is the session-encrypted ATC and reader
     * random. The rest are the SE id, card id, card random and private info in clear.
     */
    private byte[] createProcessResponse() {

        // Advances cardAtc as a side effect, so each call to this method consumes one counter
        // value.
        byte[] getProcessTagData = getProcessTagData();

        // 将tlv_get_process 填充到一个16字节的满倍数
        byte[] filledData = new byte[getProcessTagData.length + 16];
        // 进行AES加密tlv_get_process
        int len = sessionEncrypt(getProcessTagData, filledData);

        // 填充返回给读卡器的tlv数据
        byte[] buffer = new byte[512];
        short offset = 0;

        byte[] privateInfo = vehicleKey.getPrivateInfo();
        byte[] cardId = vehicleKey.getCardId();

        LogUtils.i(TAG, "createProcessResponse() - privateInfo:" + HexUtils.byteArrayToHexString(privateInfo));
        // tag_73 加密后的tlv_get_process
        offset = TLV.toTLV((short) 0x73, filledData, (short) 0, (short) len, buffer, offset);
        // tag_5a seid
        offset += TLV.toTLV((short) 0x5A, cardSeId, (short) 0, (short) cardSeId.length, buffer, offset);
        // tag_9f3b card id
        offset += TLV.toTLV((short) 0x9F3B, cardId, (short) 0, (short) cardId.length, buffer, offset);
        // tag_9f3e 卡动态随机数
        offset += TLV.toTLV((short) 0x9F3E, cardRnd, (short) 0, (short) cardRnd.length, buffer, offset);
        // tag_9f05 用于区分角色身份
        offset += TLV.toTLV((short) 0x9F05, privateInfo, (short) 0, (short) privateInfo.length, buffer, offset);

        // The 0x77 wrapper is written into a second buffer because its value is read from the
        // first one.
        byte[] b1 = new byte[512];
        offset = TLV.toTLV((short) 0x77, buffer, (short) 0, offset, b1, (short) 0);

        // 返回tlv数据给读卡器
        byte[] ret = new byte[offset];
        System.arraycopy(b1, 0, ret, 0, offset);
        return ret;
    }

    /**
     * Encodes cardAtc under 0x9F36 and readerRnd under 0x9F37. For example, a counter at 0 is sent
     * as 00 00 00 01.
     */
    private byte[] getProcessTagData() {
        byte[] buffer = new byte[512];
        short offset = 0;

        byte[] atcArray = new byte[4];
        ++cardAtc;
        atcArray[0] = (byte) (cardAtc >> 24 & 0xFF);
        atcArray[1] = (byte) (cardAtc >> 16 & 0xFF);
        atcArray[2] = (byte) (cardAtc >> 8 & 0xFF);
        atcArray[3] = (byte) (cardAtc & 0xFF);

        offset = TLV.toTLV((short) 0x9F36, atcArray, (short) 0, (short) atcArray.length, buffer, offset);
        offset += TLV.toTLV((short) 0x9F37, readerRnd, (short) 0, (short) readerRnd.length, buffer, offset);

        byte[] ret = new byte[offset];
        System.arraycopy(buffer, 0, ret, 0, ret.length);

        return ret;
    }

    /**
     * Must run after vehicleKey and readerRnd are set. IOException from the stream writes is only
     * logged.
     */
    private void createSessionKey() {
        try {
            // 生成随机数
            SecureRandom random = new SecureRandom();
            // Refills the existing 8-byte array, so the card random length stays 8.
            random.nextBytes(cardRnd);

            // 拼接卡动态随机数和读卡器随机数
            ByteArrayOutputStream keyData = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(keyData);
            dos.write(readerRnd);
            dos.write(cardRnd);
            LogUtils.i(TAG, "readerRnd:" + HexUtils.byteArrayToHexString(readerRnd));
            LogUtils.i(TAG, "cardRnd:" + HexUtils.byteArrayToHexString(cardRnd));
            LogUtils.i(TAG, "cardIv:" + HexUtils.byteArrayToHexString(vehicleKey.getCardIv()));

            // 用卡密钥加密卡动态随机数和读卡器随机数
            byte[] raw = keyData.toByteArray();

            byte[] padded = AESUtils.pad80(raw);
            // The encryption uses CBC with no padding under the card key and card IV, so the pad80
            // step above must yield whole 16-byte blocks.
            byte[] encrypted = cipherKeyManager.AESEncrypt(vehicleKey.getCardKeyName(), padded, SESSION_KEY_ALG, vehicleKey.getCardIv());
            // 取最后一块数据作为sessionKey
            if (encrypted != null) {
                // Keeping only the final CBC block ties the key to every input byte.
                System.arraycopy(encrypted, encrypted.length - 16, sessionKey, 0, 16);
            }

        } catch (IOException e) {
            LogUtils.exception(TAG, "createSessionKey", e);
        }
    }

    /**
     * Pads with pad80, then encrypts with the session key and the random-derived IV. It returns
     * the bytes written, or 0 on failure, and out must fit the padded length.
     */
    @Override
    public int sessionEncrypt(byte[] data, byte[] out) {
        byte[] padded = AESUtils.pad80(data);
        return executeAES(padded, out, getCipherIV(), Cipher.ENCRYPT_MODE);

    }

    /**
     * Returns the length left after stripping the 0x80 padding from the decrypted bytes.
     */
    @Override
    public int sessionDecrypt(byte[] data, byte[] out) {
        int len = executeAES(data, out, getCipherIV(), Cipher.DECRYPT_MODE);
        int unpad80 = AESUtils.unpad80(out, len);
        return unpad80;
    }

    /**
     * With NoPadding, the input length must be a multiple of 16. Any exception is logged and
     * reported as 0 bytes.
     */
    private int executeAES(byte[] in, byte[] out, byte[] iv, int mode) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(sessionKey, "AES");

            Cipher cipher = Cipher.getInstance(SESSION_KEY_ALG);
            cipher.init(mode, keySpec, new IvParameterSpec(iv));

            return cipher.doFinal(in, 0, in.length, out, 0);
        } catch (Exception e) {
            LogUtils.exception(TAG, "executeAES", e, in, out, iv, mode);
            return 0;
        }
    }

    /**
     * IV is readerRnd followed by cardRnd. An 8-byte reader random fills all 16 bytes, so each GET
     * PROCESS gives a new IV.
     */
    private byte[] getCipherIV() {
        byte[] iv = new byte[16];

        System.arraycopy(readerRnd, 0, iv, 0, readerRnd.length);
        System.arraycopy(cardRnd, 0, iv, readerRnd.length, cardRnd.length);

        return iv;
    }

    public KeyAuthState.AuthState getAuthState() {
        return authState;
    }

    public void setAuthState(KeyAuthState.AuthState authState) {
        this.authState = authState;
    }
}
