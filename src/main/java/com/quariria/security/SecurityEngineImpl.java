/*
 * Connects app code to a native engine and to a SecurityClient key store, to manage keys,
 * certificates and certificate-based session handshakes. The symmetric-key calls (storeKey,
 * requestAuth, requestSession, encryptData, decryptData) go to native methods through the handle
 * made in the constructor. Their results arrive as a 4-byte big-endian status followed by payload,
 * which is split into an OperationResult. The certificate calls store and verify certificates
 * under aliases built from type prefixes, then run a handshake. A requestAuth* call keeps an
 * ephemeral EC key pair in the keyId's KeyMaterial from mLinks, and the matching requestSession*
 * call does ECDH and derives the session keys. So for one keyId the auth step must come before the
 * session step, and both before encryptWithCertificate or decryptWithCertificate.
 */
package com.quariria.security;

import android.content.Context;
import android.text.TextUtils;

import com.quariria.security.api.SecurityClient;
import com.quariria.security.api.callback.SecurityCallback;
import com.quariria.security.codec.Protocol2.ParsedMessage;
import com.quariria.security.context.DeviceIdProvider;
import com.quariria.security.context.EngineLogger;
import com.quariria.security.context.StorageUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityEngineImpl extends SecurityEngine {

   private static final String TAG = "SecurityEngineImpl";
   /**
    * Number of leading ECDH shared-secret bytes copied into the key-derivation input in
    * calcKeyMaterial.
    */
   private static final byte QUARIRIA_SHARED_KEY_LENGTH = (byte) 32;
   /**
    * Width of the big-endian counter in the derivation input, and of the status prefix that native
    * results carry before their payload.
    */
   private static final byte QUARIRIA_COUNTER_LENGTH = (byte) 4;
   /**
    * Length of an encoded EC public key everywhere in this class; every tag-3 packet section must
    * declare exactly this length.
    */
   private static final byte QUARIRIA_EC_PUBKEY_LENGTH = (byte) 65;
   /**
    * Expected size of the section-2 block in an SE-root session packet: 65 + 4 + 11 = 80 bytes,
    * small enough for the single signed length byte.
    */
   private static final byte QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH = (byte) (QUARIRIA_EC_PUBKEY_LENGTH + QUARIRIA_COUNTER_LENGTH + 11);
   private static final int QUARIRIA_SHA256_OUTPUT_LEN = 32;
   private static final int QUARIRIA_HMAC_SHA256_OUTPUT_LEN = 32;
   private static final int QUARIRIA_HMAC_KEY_LEN = QUARIRIA_HMAC_SHA256_OUTPUT_LEN;
   /**
    * Session key and IV are each 16 bytes, cut from one 32-byte digest in calcKeyMaterial; the IV
    * size is also used for the MAC IV.
    */
   private static final int QUARIRIA_SESSION_KEY_LENGTH = 16;
   private static final int QUARIRIA_SESSION_IV_LENGTH = 16;

   /**
    * Number of digest bytes kept as a short fingerprint; packets declare this value as the tag-2
    * length.
    */
   private static final int QUARIRIA_SHORT_FINGERPRINT_LENGTH = 6;
   /**
    * Own public key followed by the peer's: 2 × 65 = 130 bytes appended after the counter in the
    * derivation input.
    */
   private static final int QUARIRIA_SHARED_INFO_LENGTH = QUARIRIA_EC_PUBKEY_LENGTH * 2;
   private static final int AES_KEY_HEADER_SIZE = 12;
   private static final int QUARIRIA_MAX_SIGNAURE_LENGTH = 512;

   private SecurityClient securityTA;   // TA client
   /**
    * Per-keyId handshake state; only touched inside the synchronized getLink, which creates
    * entries on first use.
    */
   private Map<String, KeyMaterial> mLinks = new HashMap<String, KeyMaterial>();
   /**
    * Becomes true only when nativeClassInit returns 0; while false, initializeNativeLibs tries the
    * load and class init again.
    */
   private static boolean sLibLoaded;
   /**
    * Held weakly so the engine does not keep the Context alive; the alias builders read it back
    * for a reflective call.
    */
   private WeakReference<Context> mContext; //上下文
   /**
    * Public static value overwritten by initDecodeTables in the static initializer; its low three
    * bits seed decodeLookupName in the alias builders.
    */
   public static int decodeKey = 0;

   /**
    * Calls native code, so initializeNativeLibs must have loaded the library first, or the JVM
    * throws UnsatisfiedLinkError; the returned handle is passed to every later native call.
    */
   public SecurityEngineImpl(Context context) {
      mContext = new WeakReference<Context>(context);

      // Key cache and data share one storage path, and the directory is created if absent before
      // its path goes to nativeObjectInit.
      String keyCachePath = StorageUtil.getStoragePath(context);
      String dataPath = StorageUtil.getStoragePath(context);
      String libPath = context.getApplicationInfo().nativeLibraryDir;

      File file = new File(dataPath);
      if (!file.exists()) {
         // A failed mkdirs is only logged; construction continues.
         boolean result = file.mkdirs();
         EngineLogger.logInfo(TAG, "mkdirs result is " + result + "when install SecurityEngineImpl"); //IGNORE
      }


      String deviceId = DeviceIdProvider.getDeviceId(context);
      EngineLogger.logInfo(TAG, "Initialize Quariria Security Engine deviceId '" + deviceId + ", " + dataPath); //IGNORE
      mNativeHandle = nativeObjectInit(context, deviceId, keyCachePath, dataPath, libPath);
      // Fetched here, so methods that do not call initTA still find the client set.
      securityTA = com.quariria.security.api.SecurityClient.getInstance(context);
   }

   /**
    * Returns null only for a null keyId; an absent entry is created and registered, so callers'
    * null checks catch nothing else.
    */
   private synchronized KeyMaterial getLink(String keyId) {
      if (keyId == null) return null;

      KeyMaterial c = mLinks.get(keyId);
      if (c == null) {
         c = new KeyMaterial();

         mLinks.put(keyId, c);
      }
      return c;
   }

   /**
    * Synchronized so concurrent callers do not run class init twice; once nativeClassInit
    * succeeds, later calls return true without reloading.
    */
   static synchronized public boolean initializeNativeLibs() {
      if (!sLibLoaded) {
         System.loadLibrary("quariria-security-engine");
         sLibLoaded = (nativeClassInit() == 0);
      }
      return sLibLoaded;
   }

   public void doDestroy() {
      // Zeroing the handle after release means later native calls get 0 instead of the released
      // handle.
      nativeDestroy(mNativeHandle);
      mNativeHandle = 0;
   }

   /**
    * Fetches the client lazily for entry points that receive a Context.
    */
   private void initTA(Context context) {
      if (securityTA == null) {
         securityTA = SecurityClient.getInstance(context);
      }
   }

   /**
    * Readiness comes from the SecurityClient, not from the native engine.
    */
   @Override
   public boolean isInstalled(Context context) {
      initTA(context);
      return securityTA.isReady();
   }


   @Override
   public void installTAWhiteBox(Context context, SecurityCallback securityCallback) {
      EngineLogger.logDebug(TAG, "call installTAWhiteBox");
      initTA(context);
      securityTA.installTA(context, securityCallback);
   }

   /**
    * Returns null rather than creating the client, unlike isInstalled and installTAWhiteBox.
    */
   @Override
   public TAInfo getTAInfo() {
      if (this.securityTA == null) {
         return null;
      } else {
         return this.securityTA.getTAInfo();
      }
   }

   /**
    * Checks that the SecurityClient holds the key before asking native code. Native output is a
    * 4-byte big-endian status followed by payload, and data is set only when the status is 0. E.g.
    * {0,0,0,0,0x12,0x34} gives resultCode 0 and data {0x12,0x34}; {0,0,0,5,0x12} gives 5 and null
    * data.
    */
   @Override
   public OperationResult getKeyInfo(String keyId) {
      OperationResult result = new OperationResult();
      if (!securityTA.hasKey(keyId)) {
         result.resultCode = -1;
         EngineLogger.logError(TAG, "enter getKeyInfo no aes key");
         return result;
      }

      byte[] data = nativeKeyInfo(mNativeHandle, keyId);
      if (data == null) {
         result.resultCode = -1;
         EngineLogger.logError(TAG, "getKeyInfo:  data == null");
         return result;
      }
      // At least one payload byte is required; a bare 4-byte status is reported as -1.
      if (data.length <= QUARIRIA_COUNTER_LENGTH) {
         result.resultCode = -1;
         result.data = null;
         EngineLogger.logError(TAG, "getKeyInfo:  data.length <= 4");
         return result;
      }
      // ByteBuffer reads big-endian by default, so the first byte is the most significant.
      result.resultCode = ByteBuffer.wrap(Arrays.copyOfRange(data, 0, 4)).getInt();
      if (result.resultCode != 0) {
         result.data = null;
      } else {
         result.data = Arrays.copyOfRange(data, QUARIRIA_COUNTER_LENGTH, data.length);
      }
      return result;
   }

   /**
    * encKey is a MessageHeader followed by the key body. The body goes to the SecurityClient
    * first, and only if that succeeds does nativeStoreKey receive the header with vckInfo and eDf;
    * the native code then becomes the result. Returns -9801 for missing input or an unparsable
    * header, and -1 when the client store returns false or throws.
    */
   @Override
   public int storeKey(String keyId, byte[] vckInfo, byte[] eDf, byte[] encKey) {
      if (TextUtils.isEmpty(keyId) || vckInfo == null || eDf == null || encKey == null) {
         EngineLogger.logError(TAG, "storeKey:  keyId: " + keyId + "|| vckInfo == null || eDf == null || encKey == null");
         return -9801;
      }

      MessageHeader messageHeader = MessageHeader.fromBytes(encKey);
      if (messageHeader == null) {
         return -9801;
      }
      // The body is everything after the fixed-size header, so the client store never receives
      // header bytes.
      int size = encKey.length - MessageHeader.getHeaderSize();
      byte[] messsage = new byte[size];
      System.arraycopy(encKey, MessageHeader.getHeaderSize(), messsage, 0, size);
      int status = -1;
      try {
         // A false return and an exception both leave status at -1, so the native step is skipped.
         boolean ret = securityTA.storeKey(keyId, messsage);
         if (ret) {
            status = 0;
         }
      } catch (Exception e) {
         EngineLogger.logError(TAG, "storeKey: store key failed: " + "Exception----> " + e.getMessage()); //IGNORE
      }

      int result = status;
      if (result == 0) {
         if (encKey.length < MessageHeader.getHeaderSize()) {
            return -2;
         }
         // Only the header goes to native code; the body stays in the SecurityClient under the
         // same keyId.
         byte[] msgHeader = Arrays.copyOfRange(encKey, 0, MessageHeader.getHeaderSize());
         result = nativeStoreKey(mNativeHandle, keyId, vckInfo, eDf, msgHeader);
      }
      return result;
   }


   /**
    * Only the native entry is removed here; the body that storeKey handed to the SecurityClient is
    * not deleted by this call.
    */
   @Override
   public int deleteKey(String keyId) {
      return nativeDeleteKey(mNativeHandle, keyId);
   }

   /**
    * Same status-plus-payload split as getKeyInfo, but the payload is returned whatever the
    * status.
    */
   @Override
   public OperationResult requestAuth(String keyId) {
      OperationResult result = new OperationResult();
      byte[] tmp = nativeRequestAuth(mNativeHandle, keyId);
      if (tmp == null) {
         result.resultCode = -1;
         EngineLogger.logError(TAG, "requestAuth:  data == null");
         return result;
      }
      result.resultCode = ByteBuffer.wrap(Arrays.copyOfRange(tmp, 0, 4)).getInt();
      result.data = Arrays.copyOfRange(tmp, 4, tmp.length);

      return result;
   }

   /**
    * message is passed to native code unchanged; the output is split as in requestAuth.
    */
   @Override
   public OperationResult requestSession(String keyId, byte[] message) {
      OperationResult result = new OperationResult();

      byte[] tmp = nativeRequestSession(mNativeHandle, keyId, message);
      if (tmp == null) {
         result.resultCode = -1;
         EngineLogger.logError(TAG, "requestSession:  data == null");
         return result;
      }
      result.resultCode = ByteBuffer.wrap(Arrays.copyOfRange(tmp, 0, 4)).getInt();
      result.data = Arrays.copyOfRange(tmp, 4, tmp.length);

      return result;
   }

   /**
    * The native status is returned directly, with no OperationResult wrapping.
    */
   @Override
   public int verifySession(String keyId, byte[] message) {
      return nativeVerifySession(mNativeHandle, keyId, message);
   }

   /**
    * Runs in native code and does not use the KeyMaterial of the certificate session; output is
    * split into status and payload as in requestAuth.
    */
   @Override
   public OperationResult encryptData(String keyId, byte[] data) {
      OperationResult result = new OperationResult();
      byte[] tmp = nativeEncryptData(mNativeHandle, keyId, data);
      if (tmp == null) {
         result.resultCode = -1;
         EngineLogger.logError(TAG, "encryptData:  result == null");
         return result;
      }
      result.resultCode = ByteBuffer.wrap(Arrays.copyOfRange(tmp, 0, 4)).getInt();
      result.data = Arrays.copyOfRange(tmp, 4, tmp.length);
      return result;
   }

   /**
    * Mirror of encryptData with the same status-prefix split.
    */
   @Override
   public OperationResult decryptData(String keyId, byte[] data) {
      OperationResult result = new OperationResult();
      byte[] tmp = nativeDecryptData(mNativeHandle, keyId, data);
      if (tmp == null) {
         result.resultCode = -1;
         EngineLogger.logError(TAG, "decryptData： result == null");
         return result;
      }
      result.resultCode = ByteBuffer.wrap(Arrays.copyOfRange(tmp, 0, 4)).getInt();
      result.data = Arrays.copyOfRange(tmp, 4, tmp.length);
      return result;
   }

   /**
    * Writes certData into the SecurityClient under the type's alias. For SeRoot, Device and
    * Vehicle it then reads the entry back as DER and checks it against the stored Root and OEM
    * certificates. Codes are -4 when loading fails, -3 when the check fails and 0 otherwise. Root
    * and OEM types are stored unchecked, and checking a leaf gives -3 until they are present.
    */
   @Override
   public OperationResult storeCertificate(String keyId, CertificateTypes.CertificateType type, byte[] certData) {
      OperationResult result = new OperationResult();
      result.data = null;
      result.resultCode = -1;

      String alias = getCertificateAlias(keyId, type);

      // load data
      if (loadCertificate(alias, certData) < 0) {
         result.resultCode = -4;
         result.errorMessage = "loadCertificate failed, keyId: " + alias;
         EngineLogger.logError(TAG, "storeCertificate:  loadCertificate(keyId_, certData) < 0");
         return result;
      }

      if (type == CertificateTypes.CertificateType.SeRoot
            || type == CertificateTypes.CertificateType.Device
            || type == CertificateTypes.CertificateType.Vehicle) {
         // Verification uses the DER read back from the store, not certData; on failure the stored
         // entry is left in place.
         byte[] cert = getCertDER(alias);
         byte[] errCode = {0};
         if (verifyCertificate(keyId, type, cert, errCode) < 0) {
            result.resultCode = -3;
            result.errorMessage = "verify cert failed, type: " + type.getCode() + ", errCode: " + errCode[0];
            EngineLogger.logError(TAG, " storeCertificate:  verify cert failed, type: " + type.getCode() + ", errCode: " + errCode[0]);
            return result;
         }

      }


      result.resultCode = 0;

      return result;
   }


   /**
    * Removes only the vehicle certificate entry; any exception becomes -6.
    */
   @Override
   public OperationResult deleteVehicleCertificate(String keyId) {

      OperationResult result = new OperationResult();
      result.data = null;
      result.resultCode = -1;

      String alias = getCertificateAlias(keyId, CertificateTypes.CertificateType.Vehicle);

      try {
         securityTA.deleteKey(alias);
         result.resultCode = 0;
      } catch (Exception e) {
         EngineLogger.logError(TAG, "deleteVehicleCertificate:  " + "Exception--> " + e.getMessage()); //IGNORE
         result.resultCode = -6;
         result.errorMessage = "exception when delete keystore item, alias:  " + alias;
         return result;
      }

      return result;
   }

   /**
    * Deletes the certificate first and then its private key; if the first deletion throws, the key
    * deletion is skipped and -6 is returned.
    */
   @Override
   public OperationResult deleteDeviceCertificate(String keyId) {

      OperationResult result = new OperationResult();
      result.data = null;
      result.resultCode = -1;

      CertificateTypes.CertificateType type = CertificateTypes.CertificateType.Device;

      String alias = getCertificateAlias(keyId, type);
      String privAlias = getPrivateKeyAlias(keyId, type);
      try {

         securityTA.deleteKey(alias);
         securityTA.deleteKey(privAlias);
         result.resultCode = 0;

      } catch (Exception e) {
         EngineLogger.logError(TAG, "Failed to deleteDeviceCertificate:  " + "Exception--> " + e.getMessage()); //IGNORE
         result.resultCode = -6;
         result.errorMessage = "exception when delete keystore item, keyId: " + keyId;
         return result;
      }

      return result;
   }

   /**
    * Native code turns the stored DER into a JSON string, which parseCertificateInfoFromStr maps
    * into info. result.data stays null, so the answer is carried only in info. Codes are -6 when
    * no certificate is stored and -18 when native parsing returns null.
    */
   @Override
   public OperationResult getCertificateInfo(String keyId, CertificateTypes.CertificateType type, CertRequestInfo info) {
      OperationResult result = new OperationResult();
      result.data = null;
      result.resultCode = -1;

      String alias = getCertificateAlias(keyId, type);
      byte[] der = getCertDER(alias);
      if (der == null) {
         result.resultCode = -6;
         result.errorMessage = "get cert data from keystore failed, keyid: " + keyId + ", type: " + type;
         EngineLogger.logError(TAG, " getCertificateInfo : der == null");
         return result;
      }

      byte[] certInfo = nativeGetCertificateInfo(mNativeHandle, der);
      if (certInfo == null) {
         result.resultCode = -18;
         result.errorMessage = "nativeGetCertificateInfo failed";
         EngineLogger.logError(TAG, " getCertificateInfo:  certInfo == null");
         return result;
      }

      if (info == null) {
         info = new CertRequestInfo();
      }

      // Both objects are replaced even if info already held them, discarding earlier values.
      info.keyInfo = new NamedValue();
      info.result = new CertificateResult();

      try {
         String certInfoStr = new String(certInfo);
         parseCertificateInfoFromStr(certInfoStr, info);

      } catch (JSONException e) {
         EngineLogger.logError(TAG, "Failed to get cert info: " + e.toString()); //IGNORE
      }

      result.data = null;
      result.resultCode = 0;
      return result;
   }

   /**
    * The DER is put in data even when verification then fails, so callers must check resultCode;
    * -6 means nothing is stored under the alias.
    */
   @Override
   public OperationResult getCertificate(String keyId, CertificateTypes.CertificateType type) {
      OperationResult result = new OperationResult();
      result.data = null;
      result.resultCode = -1;

      byte[] der = getCertDER(getCertificateAlias(keyId, type));
      if (der != null) {
         result.data = der;

         if (type == CertificateTypes.CertificateType.SeRoot
               || type == CertificateTypes.CertificateType.Device
               || type == CertificateTypes.CertificateType.Vehicle) {
            byte[] errCode = {0};
            if (verifyCertificate(keyId, type, der, errCode) < 0) {
               result.resultCode = -3;
               result.errorMessage = "verify cert failed, type " + type.getCode() + ", errCode: " + errCode[0];
               EngineLogger.logError(TAG, "verify cert failed, type " + type.getCode() + ", errCode: " + errCode[0]);
            } else {
               result.resultCode = 0;
            }
         } else {
            result.resultCode = 0;
         }
      } else {
         result.resultCode = -6;
         result.errorMessage = "get cert failed, alias: " + getCertificateAlias(keyId, type);
         EngineLogger.logError(TAG, "getCertificate:  der == null");
      }

      return result;
   }

   /**
    * Builds a CSR in native code from a four-item subject and the bytes that the SecurityClient
    * returns for the type's private-key alias. Only Device and SeRoot pass the first check, the
    * same two types getPrivateKeyAlias accepts.
    */
   @Override
   public OperationResult requestCSR(String keyId, CertificateTypes.CertificateType type, CertRequestInfo info) {
      OperationResult result = new OperationResult();
      result.data = null;
      result.resultCode = -1;


      if (type != CertificateTypes.CertificateType.Device
            && type != CertificateTypes.CertificateType.SeRoot) {   // device key or seRoot key
         result.resultCode = -2;
         result.errorMessage = "wrong key type for csr, type: " + type.getCode();
         EngineLogger.logError(TAG, "requestCSR：  wrong key type for csr, type: " + type.getCode());
         return result;
      }

      if (info == null) {
         result.resultCode = -2;
         result.errorMessage = "null info parameter";
         EngineLogger.logError(TAG, "requestCSR:  null info parameter");
         return result;
      }

      if (info.csr == null) {
         result.resultCode = -2;
         result.errorMessage = "null commonName";
         EngineLogger.logError(TAG, "requestCSR:  null commonName");
         return result;
      }
      // Missing fields are filled in place, so the caller's info object is changed.
      if (info.sessionToken == null) {
         info.sessionToken = "CN";
      }

      if (info.certificateType == null) {
         info.certificateType = "default";
      }

      if (info.authCode == null) {
         info.authCode = "default";
      }


      // create der structure
      LinkedList<SubjectItem> subjectArray = new LinkedList<SubjectItem>();
      // Subject order is O, OU, CN, C, taken from certificateType, authCode, csr and sessionToken.
      // E.g. with only csr = "abc" set, the subject is O=default, OU=default, CN=abc, C=CN.
      subjectArray.add(new SubjectItem("O", info.certificateType));
      subjectArray.add(new SubjectItem("OU", info.authCode));
      subjectArray.add(new SubjectItem("CN", info.csr));
      subjectArray.add(new SubjectItem("C", info.sessionToken));


      String higherAlias = getPrivateKeyAlias(keyId, type);
      // Its return value is not used; only getKeyBytes decides whether the method goes on.
      securityTA.getKeyState(higherAlias);
      byte[] pubKeyData = securityTA.getKeyBytes(higherAlias);
      if (pubKeyData == null) {
         result.resultCode = -16;
         result.errorMessage = "getECPubKeyData failed";
         EngineLogger.logError(TAG, "requestCSR: getECPubKeyData failed   pubKeyData == null");
         return result;
      }

      // create csr
      byte[] csr = nativeCreateCSR(mNativeHandle, keyId, type.getCode(), subjectArray, pubKeyData);

      // A null CSR from native code gives -17.
      if (csr != null) {
         result.data = csr;
         result.resultCode = 0;
      } else {
         result.resultCode = -17;
         result.errorMessage = "nativeCreateCSR failed";
         EngineLogger.logError(TAG, "requestCSR:  nativeCreateCSR failed ");
         return result;
      }

      return result;
   }

   /**
    * First handshake step for the device and vehicle pair. Both stored certificates must pass the
    * chain check before a fresh EC key pair is generated and kept in the keyId's KeyMaterial for
    * the ECDH in requestSessionWithCertificate. The packet carries the device certificate's 6-byte
    * fingerprint, the 65-byte ephemeral public key and a device-key signature over those 71 bytes.
    */
   @Override
   public OperationResult requestAuthWithCertificate(String keyId) {
      OperationResult result = new OperationResult();

      result.resultCode = -1;


      // load certDevice from keyStore
      CertificateTypes.CertificateType type = CertificateTypes.CertificateType.Device;
      byte[] certDevice = getCertDER(getCertificateAlias(keyId, type));
      if (certDevice == null) {
         result.resultCode = -6;
         result.errorMessage = "failed to get device cert data";
         EngineLogger.logError(TAG, "requestAuthWithCertificate:  failed to get device cert data   : certDevice == null");
         return result;
      }

      // verify certDevice
      byte[] errCode = {0};

      if (verifyCertificate(keyId, type, certDevice, errCode) < 0) {
         result.resultCode = -3;
         result.errorMessage = "verify device cert failed, errCode: " + errCode[0];
         EngineLogger.logError(TAG, "requestAuthWithCertificate:  verify device cert failed, errCode: " + errCode[0]);
         return result;
      }
      // load certVehicle
      CertificateTypes.CertificateType vehicleType = CertificateTypes.CertificateType.Vehicle;
      byte[] certVehicle = getCertDER(getCertificateAlias(keyId, vehicleType));
      if (certVehicle == null) {
         result.resultCode = -6;
         result.errorMessage = "failed to get vehicle cert data";
         EngineLogger.logError(TAG, "requestAuthWithCertificate:  failed to get vehicle cert data  certVehicle == null");
         return result;
      }

      // errCode is reused, so a failure here overwrites whatever the device check left in it.
      if (verifyCertificate(keyId, vehicleType, certVehicle, errCode) < 0) {
         result.resultCode = -3;
         result.errorMessage = "verify vehicle cert failed, errCode: " + errCode[0];
         EngineLogger.logError(TAG, "verify vehicle cert failed, errCode: " + errCode[0]);
         return result;
      }

      KeyMaterial ctx = getLink(keyId);
      if (ctx == null) {
         result.resultCode = -2;
         result.errorMessage = "no linkinfo for " + keyId;
         EngineLogger.logError(TAG, "requestAuthWithCertificate:  ctx == null   keyId==" + keyId);
         return result;
      }
      // generate tmp keyPair
      KeyPair kp = securityTA.generateKeyPair();
      if (kp == null) {
         result.resultCode = -13;
         result.errorMessage = "failed to gen tmp keypair";
         EngineLogger.logError(TAG, "failed to gen tmp keypair :  kp == null");
         return result;
      }
      // The pair is stored before the remaining steps, so it stays in the link even if a later
      // step fails; a repeat call replaces it.
      ctx.setKeyPair(kp);

      // get short fingerprint of the device cert
      String alias = getCertificateAlias(keyId, CertificateTypes.CertificateType.Device);
      byte[] cert_fp = getCertFingerprint(alias);

      if (cert_fp == null) {
         result.resultCode = -2;
         result.errorMessage = "failed to getCertFingerprint device";
         EngineLogger.logError(TAG, "failed to getCertFingerprint device    :   cert_fp == null");
         return result;
      }

      // composeAuthPacket copies exactly 65 bytes from this encoding.
      byte[] pubKey = securityTA.encodePublicKey((ECPublicKey) kp.getPublic());
      if (pubKey == null) {
         result.resultCode = -2;
         result.errorMessage = "failed to convertToUncompressedPoint";
         EngineLogger.logErrorMessage( "failed to convertToUncompressedPoint:  encodedPub == null");
         return result;
      }

      // sign (fp | pub)
      byte[] combined = new byte[cert_fp.length + pubKey.length];
      System.arraycopy(cert_fp, 0, combined, 0, cert_fp.length);
      System.arraycopy(pubKey, 0, combined, cert_fp.length, pubKey.length);
      // Signed with the device private key, whose alias is "quariria_device_private_" + keyId.
      byte[] sign = securityTA.sign(getPrivateKeyAlias(keyId, type), combined);
      if (sign == null) {
         result.resultCode = -14;
         result.errorMessage = "failed to sign data";
         EngineLogger.logError(TAG, " failed to sign data : sign == null");
         return result;
      }

      // pack (fp | pub | sign)
      byte[] packet = composeAuthPacket(cert_fp, pubKey, sign);
      if (packet == null) {
         result.resultCode = -15;
         result.errorMessage = "failed to compose packet";
         EngineLogger.logError(TAG, "failed to compose packet  packet == null");
         return result;
      }

      result.resultCode = 0;
      result.data = packet;

      return result;
   }

   /**
    * Second step of the device handshake. It parses the peer packet, verifies its signature over
    * fingerprint and public key with the stored vehicle certificate, and then stores the peer key,
    * which runs ECDH and derives the session keys. The peer key is decoded on the curve of the
    * pair set by requestAuthWithCertificate for the same keyId. No data is returned; codes are -9
    * for a bad packet, -11 for a bad signature and -10 when storing the key fails.
    */
   @Override
   public OperationResult requestSessionWithCertificate(String keyId, byte[] message) {
      OperationResult result = new OperationResult();

      result.resultCode = -1;

      // decompose the packet (fp | pub | sign), verify sign with the vehicle cert
      KeyBundle sessionPacket = parseRemoteSessionPacket(message);
      if (sessionPacket == null) {
         result.resultCode = -9;
         result.errorMessage = "failed to parse packet";
         EngineLogger.logError(TAG, "requestSessionWithCertificate:   sessionPacket == null");
         return result;
      }

      // Rebuilds the same 71-byte layout the signer used: 6 bytes from seed, then 65 from digest.
      byte[] combined = new byte[QUARIRIA_SHORT_FINGERPRINT_LENGTH + QUARIRIA_EC_PUBKEY_LENGTH];
      System.arraycopy(sessionPacket.seed, 0, combined, 0, QUARIRIA_SHORT_FINGERPRINT_LENGTH);
      System.arraycopy(sessionPacket.digest, 0, combined, QUARIRIA_SHORT_FINGERPRINT_LENGTH, QUARIRIA_EC_PUBKEY_LENGTH);

      String pubKeyAlias = getCertificateAlias(keyId, CertificateTypes.CertificateType.Vehicle);
      // wrappedKey holds the section-4 signature here, checked against the vehicle certificate's
      // alias.
      boolean valid = securityTA.verify(pubKeyAlias, combined, sessionPacket.wrappedKey);
      if (!valid) {
         result.resultCode = -11;
         result.errorMessage = "failed to verify packet signature";
         EngineLogger.logError(TAG, "requestSessionWithCertificate:  failed to verify packet signature");
         return result;
      }

      // store remote pubKey
      if (storeRemoteTmpECPublicKey(keyId, sessionPacket.digest) < 0) {
         result.resultCode = -10;
         result.errorMessage = "failed to store remote pubkey";
         EngineLogger.logError(TAG, "requestSessionWithCertificate:  failed to store remote pubkey");
         return result;
      }


      result.resultCode = 0;

      return result;
   }

   /**
    * SE-root variant of the auth step. It checks the SE root certificate and generates an
    * ephemeral key pair into the link. It then signs only the 65-byte public key with the SE root
    * private key and packs the whole certificate instead of a fingerprint.
    */
   @Override
   public OperationResult requestAuthWithSERootCertificate(String keyId) {
      OperationResult result = new OperationResult();

      result.resultCode = -1;

      // load certSeRoot
      CertificateTypes.CertificateType type = CertificateTypes.CertificateType.SeRoot;
      byte[] certSeRoot = getCertDER(getCertificateAlias(keyId, type));
      if (certSeRoot == null) {
         result.resultCode = -6;
         result.errorMessage = "failed to get seroot cert data";
         EngineLogger.logError(TAG, " requestAuthWithSERootCertificate:      failed to get seroot cert data\"");
         return result;
      }

      // verify certSeRoot
      byte[] errCode = {0};
      if (verifyCertificate(keyId, type, certSeRoot, errCode) < 0) {
         result.resultCode = -3;
         result.errorMessage = "verify seroot cert failed, errCode: " + errCode[0];
         EngineLogger.logError(TAG, "requestAuthWithSERootCertificate:   verify seroot cert failed, errCode: " + errCode[0]);
         return result;
      }

      KeyMaterial ctx = getLink(keyId);
      if (ctx == null) {
         result.resultCode = -2;
         result.errorMessage = "no linkinfo for " + keyId;
         EngineLogger.logError(TAG, "requestAuthWithSERootCertificate: ctx == null ");
         return result;
      }

      // generate tmp keyPair
      KeyPair kp = securityTA.generateKeyPair();
      if (kp == null) {
         result.resultCode = -13;
         result.errorMessage = "failed to gen tmp keypair";
         EngineLogger.logError(TAG, " requestAuthWithSERootCertificate:  kp == null ");
         return result;
      }
      ctx.setKeyPair(kp);

      // load certSeRoot & keySeRoot, sign pub
      String certSeRootAlias = getCertificateAlias(keyId, CertificateTypes.CertificateType.SeRoot);
      String keySeRootAlias = getPrivateKeyAlias(keyId, CertificateTypes.CertificateType.SeRoot);

      byte[] pubKey = securityTA.encodePublicKey((ECPublicKey) kp.getPublic());
      byte[] sign = securityTA.sign(keySeRootAlias, pubKey);
      if (sign == null) {
         result.resultCode = -14;
         result.errorMessage = "failed to sign data";
         EngineLogger.logError(TAG, "requestAuthWithSERootCertificate:   sign == null");
         return result;
      }

      // pack (certSeRoot | pub | sign)
      byte[] certSeRootBuf = getCertDER(certSeRootAlias);
      byte[] packet = composeAuthSERootPacket(certSeRootBuf, pubKey, sign);
      if (packet == null) {
         result.resultCode = -15;
         result.errorMessage = "failed to compose packet";
         EngineLogger.logError(TAG, "requestAuthWithSERootCertificate:   packet == null");
         return result;
      }

      result.resultCode = 0;
      result.data = packet;

      return result;
   }

   /**
    * The steps run in a fixed order. The peer's ephemeral key (payload) is stored first, which
    * derives the session keys; those keys then decrypt wrappedKey into the vehicle public key,
    * which verifies the signature over wrappedKey followed by payload. If decryption or
    * verification fails, the link's derived parts are reset with nulls before returning.
    */
   @Override
   public OperationResult requestSessionWithSERootCertificate(String keyId, byte[] message) {
      OperationResult result = new OperationResult();

      result.resultCode = -1;

      KeyMaterial ctx = getLink(keyId);
      if (ctx == null) {
         result.resultCode = -2;
         result.errorMessage = "no linkinfo for " + keyId;
         EngineLogger.logError(TAG, "requestSessionWithSERootCertificate:   ctx == null");
         return result;
      }

      // get EncryptedPayload
      EncryptedPayload sessionSERootPacket = decomposeSessionSERootPacket(message);
      if (sessionSERootPacket == null) {
         result.resultCode = -9;
         result.errorMessage = "failed to decompose packet";
         EngineLogger.logError(TAG, "requestSessionWithSERootCertificate:   sessionSERootPacket == null");
         return result;
      }


      // store remote tmp pubkey
      if (storeRemoteTmpECPublicKey(keyId, sessionSERootPacket.payload) < 0) {
         result.resultCode = -10;
         result.errorMessage = "failed to store remote pubkey";
         EngineLogger.logError(TAG, "requestSessionWithSERootCertificate:   storeRemoteTmpECPublicKey(keyId, sessionSERootPacket.pubKey2) < 0)");
         return result;
      }

      // Uses the keys just derived, with the non-advancing IV from deriveSessionKey(ctx, false).
      byte[] vehiclePubkey = decryptSessionSERootPubKey(ctx, sessionSERootPacket.wrappedKey);
      if (vehiclePubkey == null) {
         result.resultCode = -7;
         result.errorMessage = "failed to decrypt pubkey";
         EngineLogger.logError(TAG, "requestSessionWithSERootCertificate:   vehiclePubKey == null");
         ctx.setCryptoParts(null, null, null, null);
         return result;
      }
      // verify signatures for (pubkey | pubkey2)
      boolean valid = verifySessionSERootSignature(ctx, vehiclePubkey,
            sessionSERootPacket.wrappedKey,
            sessionSERootPacket.payload,
            sessionSERootPacket.iv);
      if (!valid) {
         result.resultCode = -11;
         result.errorMessage = "failed to verify packet signature";
         EngineLogger.logError(TAG, " failed to verify packet signature ");
         ctx.setCryptoParts(null, null, null, null);
         return result;
      }

      result.resultCode = 0;

      return result;
   }

   /**
    * Needs a completed certificate session for keyId; a null getCiphertext marks a link without
    * derived keys and gives -2. Encryption or MAC failure gives -8.
    */
   @Override
   public OperationResult encryptWithCertificate(String keyId, byte[] data) {
      OperationResult result = new OperationResult();

      result.resultCode = -1;

      KeyMaterial ctx = getLink(keyId);
      if (ctx == null || ctx.getCiphertext() == null) {
         result.resultCode = -2;
         result.errorMessage = "no linkinfo for " + keyId;
         EngineLogger.logError(TAG, " encryptWithCertificate:  ctx == null || ctx.getAESKey() == null ");
         return result;
      }
      byte[] encedData = encryptSessionData(keyId, data);

      if (encedData == null) {
         result.resultCode = -8;
         result.errorMessage = "failed to encrypt data";
         EngineLogger.logError(TAG, "encryptWithCertificate:  encedData == null");
         return result;
      }


      result.resultCode = 0;
      result.data = encedData;

      return result;
   }

   /**
    * Counterpart of encryptWithCertificate; -7 covers short input, a MAC mismatch and a decryption
    * failure.
    */
   @Override
   public OperationResult decryptWithCertificate(String keyId, byte[] data) {
      OperationResult result = new OperationResult();

      result.resultCode = -1;

      KeyMaterial ctx = getLink(keyId);
      if (ctx == null || ctx.getCiphertext() == null) {
         result.resultCode = -2;
         result.errorMessage = "no linkinfo for " + keyId;
         EngineLogger.logError(TAG, "decryptWithCertificate:   ctx == null || ctx.getAESKey() == null");
         return result;
      }

      byte[] decedData = decryptSessionData(keyId, data);

      if (decedData == null) {
         result.resultCode = -7;
         result.errorMessage = "failed to decrypt data";
         EngineLogger.logError(TAG, "decryptWithCertificate:  decedData == null");
         return result;
      }

      result.resultCode = 0;
      result.data = decedData;

      return result;
   }

   /**
    * Any exception from handleEvent becomes a null reply, including the IllegalArgumentException
    * that getPrivateKeyAlias throws for unsupported types in event 1003.
    */
   public byte[] onEvent(int evt, byte[] data) {
      try {
         return handleEvent(evt, data);
      } catch (Exception e) {
         EngineLogger.logError(TAG, "onEvent error: " + e.toString()); //IGNORE
      }

      return null;

   }

   /**
    * Event 1001 passes a ParsedMessage's name, payload and extra to the client's decrypt, and 1002
    * passes them to its encrypt; 1003 signs. Unknown codes and null data return null.
    */
   public byte[] handleEvent(int evt, byte[] data) {
      if (data == null) {
         EngineLogger.logError(TAG, "handleEvent:  evt == null ");
         return null;
      }
      byte[] ret = null;
      ParsedMessage msg2;
      switch (evt) {
         // A failure in the client call is logged and turns into a null reply, not an exception.
         case 1001:
            msg2 = new ParsedMessage();
            msg2.reset(data);
            EngineLogger.logError(TAG, "handleEvent: " + msg2.name + ", " + msg2.status + ", " + hexBytes2String(msg2.payload)); //IGNORE
            try {
               ret = securityTA.decrypt(msg2.name, msg2.payload, msg2.extra);
            } catch (Exception e) {
               EngineLogger.logError(TAG, "handleEvent:  QUARIRIA_ENCRYPT 加密失败   " + "Exception--> " + e.getMessage()); //IGNORE
               ret = null;
            }
            break;

         case 1002:
            msg2 = new ParsedMessage();
            msg2.reset(data);
            EngineLogger.logError(TAG, "handleEvent:   QUARIRIA_DECRYPT" + msg2.name + ", " + msg2.status + ", " + hexBytes2String(msg2.payload)); //IGNORE

            try {
               ret = securityTA.encrypt(msg2.name, msg2.payload, msg2.extra);
            } catch (Exception e) {
               EngineLogger.logError(TAG, "handleEvent:  QUARIRIA_DECRYPT 解密失败  " + "Exception--> " + e.getMessage()); //IGNORE
               ret = null;
            }
            break;

         // Layout is one length byte n, n name bytes, one certificate-type byte, then the message.
         // E.g. {2,'k','1',t,m...} gives name "k1", type t and message m...; t must map to SeRoot
         // or Device for the alias lookup to succeed.
         case 1003:
            int nameLen = data[0];
            String name = new String(Arrays.copyOfRange(data, 1, nameLen + 1));
            int certTypeInt = data[nameLen + 1];
            byte[] msg = Arrays.copyOfRange(data, nameLen + 2, data.length);

            CertificateTypes.CertificateType certType = convertToCertType(certTypeInt);
            String privateKeyAlias = getPrivateKeyAlias(name, certType);
            ret = securityTA.sign(privateKeyAlias, msg);
            break;
      }
      return ret;
   }

  /**
   * One Formatter accumulates the output, so each toString returns everything written so far and
   * the last one is the whole string. A byte printed with %X is shown unsigned, so {0x0A, (byte)
   * 0xFF} gives "0AFF".
   */
  private static String hexBytes2String(byte[] arrbyte) {
      String str = "";
      if (arrbyte == null) {
         return str;
      } else {
         Formatter formatter = new Formatter();
         int num = arrbyte.length;
         for (int i = 0; i < num; i++) {
            byte b = arrbyte[i];
            str = formatter.format("%02X", b).toString();
         }
         return str;
      }
   }

   /**
    * Combines this side's ephemeral private key with the peer key stored by
    * storeRemoteTmpECPublicKey; any exception gives null, which the caller turns into -6.
    */
   private byte[] ecdh(KeyMaterial ctx) {

      try {
         PrivateKey priv = ctx.getKeyPair().getPrivate();
         ECPublicKey pub = ctx.getPublicKey();

         return securityTA.deriveSecret(priv, pub);

      } catch (Exception e) {
         EngineLogger.logError(TAG, "ecdh:  " + "Exception--> " + e.getMessage()); //IGNORE
      }

      return null;
   }

   /**
    * Stores certificate data under alias through the client's setKeyVersion; storeCertificate
    * treats a negative return as failure.
    */
   private int loadCertificate(String alias, byte[] data) {

      return securityTA.setKeyVersion(alias, data);
   }

   /**
    * DER bytes of the certificate under alias, or null when none is stored or the lookup throws.
    */
   private byte[] getCertDER(String alias) {

      try {
         Certificate cert = securityTA.getCertificate(alias);

         if (cert == null) {
            EngineLogger.logError(TAG, "getCertDER:   cert == null");
            return null;
         }

         return cert.getEncoded();

      } catch (Exception e) {
         EngineLogger.logError(TAG, "getCertDER failed  " + "Exception--> " + e.getMessage()); //IGNORE
      }
      return null;
   }

   /**
    * The first 6 bytes of the digest of the certificate's DER; e.g. a 32-byte digest d0..d31
    * yields d0..d5.
    */
   private byte[] getCertFingerprint(String alias) {
      byte[] der = getCertDER(alias);

      if (der == null) {
         EngineLogger.logError(TAG, "getCertFingerprint:  der == null ");
         return null;
      }
      byte[] dgst = securityTA.digest(der);

      if (dgst == null) {
         EngineLogger.logError(TAG, "getCertFingerprint:  dgst == null ");
         return null;
      }
      byte[] fp = Arrays.copyOf(dgst, QUARIRIA_SHORT_FINGERPRINT_LENGTH);


      return fp;
   }

   /**
    * Layout is 01 01 01 | 02 06 fingerprint | 03 41 public key | 04 L signature, 80 + L bytes in
    * total; a 72-byte signature gives 152. The 256-byte buffer limits the signature to 176 bytes,
    * and L is written as a single byte.
    */
   public static byte[] composeAuthPacket(byte[] fingerPrint, byte[] pubKey, byte[] sign) {
      byte[] packet;
      packet = new byte[256];
      int idx = 0;

      // add certId
      packet[idx] = 0x1;
      idx += 1;
      packet[idx] = 0x1;
      idx += 1;
      packet[idx] = 0x1;
      idx += 1;

      // add sesToken
      packet[idx] = 0x2;
      idx += 1;
      packet[idx] = QUARIRIA_SHORT_FINGERPRINT_LENGTH;
      idx += 1;
      // fingerPrint must hold at least 6 bytes and pubKey at least 65; exactly that many are
      // copied.
      System.arraycopy(fingerPrint, 0, packet, idx, QUARIRIA_SHORT_FINGERPRINT_LENGTH);
      idx += QUARIRIA_SHORT_FINGERPRINT_LENGTH;

      // add tmpPK
      packet[idx] = 0x3;
      idx += 1;
      packet[idx] = QUARIRIA_EC_PUBKEY_LENGTH;
      idx += 1;
      System.arraycopy(pubKey, 0, packet, idx, QUARIRIA_EC_PUBKEY_LENGTH);
      idx += QUARIRIA_EC_PUBKEY_LENGTH;

      // add signature
      packet[idx] = 0x4;
      idx += 1;
      packet[idx] = (byte) sign.length;
      idx += 1;
      System.arraycopy(sign, 0, packet, idx, sign.length);

      idx += sign.length;

      // Trims the working buffer to the bytes actually written.
      return Arrays.copyOf(packet, idx);
   }

   /**
    * Like composeAuthPacket, but section 2 holds the whole certificate under tag 0x82, whose high
    * bit marks a two-byte big-endian length. E.g. a 600-byte certificate is preceded by 82 02 58.
    * The total is 6 + certificate + 67 + 2 + signature bytes, and anything past 2048 returns null.
    */
   private byte[] composeAuthSERootPacket(byte[] seCert, byte[] tmpPK, byte[] signature) {
      byte[] packet;
      packet = new byte[2048];
      int idx = 0;
      int idxEnd = 2048;
      short dataLength = 0;

      // Taken as a short before the size checks, which then reject certificates that would not fit
      // 2048 bytes.
      dataLength = (short) seCert.length;

      // add certId
      packet[idx] = 0x1;
      idx += 1;
      packet[idx] = 0x1;
      idx += 1;
      packet[idx] = 0x1;
      idx += 1;

      // add dataLength
      packet[idx] = (byte) (0x2 | 0x80);
      idx += 1;
      packet[idx] = (byte)(dataLength >>> 8);
      idx += 1;
      packet[idx] = (byte) dataLength;
      idx += 1;

      // add sesToken
      if ((idx + seCert.length) > idxEnd) {

         EngineLogger.logError(TAG, "composeAuthSERootPacket:  idx + seCert.length > idxEnd: " + idxEnd + "idx: " + idx + "seCert.length: " + seCert.length); //IGNORE

         return null;
      }
      System.arraycopy(seCert, 0, packet, idx, seCert.length);
      idx += seCert.length;

      // add tmpPK
      if ((idx + QUARIRIA_EC_PUBKEY_LENGTH + 2) > idxEnd) {

         EngineLogger.logError(TAG, " composeAuthSERootPacket:  idx + QUARIRIA_EC_PUBKEY_LENGTH + 2 > idxEnd:  " + idxEnd + "idx: " + idx); //IGNORE

         return null;
      }
      // The +2 in the check above accounts for these tag and length bytes.
      packet[idx] = 0x3;
      idx += 1;
      packet[idx] = QUARIRIA_EC_PUBKEY_LENGTH;
      idx += 1;
      System.arraycopy(tmpPK, 0, packet, idx, QUARIRIA_EC_PUBKEY_LENGTH);
      idx += QUARIRIA_EC_PUBKEY_LENGTH;

      // add signature
      if ((idx + signature.length + 2) > idxEnd) {

         EngineLogger.logError(TAG, "composeAuthSERootPacket: idx + sign.length + 2 > idxEnd " + idxEnd + "idx: " + idx); //IGNORE

         return null;
      }
      packet[idx] = 0x4;
      idx += 1;
      packet[idx] = (byte) signature.length;
      idx += 1;
      System.arraycopy(signature, 0, packet, idx, signature.length);

      idx += signature.length;

      return Arrays.copyOf(packet, idx);
   }

   /**
    * Reads 01 01 01 | 02 50 80-byte wrapped key | 03 41 65-byte key | 04 L signature, checking
    * size, tag and declared length before each copy. Any mismatch returns null, and bytes after
    * the signature are ignored. wrappedKey gets section 2, payload section 3 and iv the signature.
    */
   private EncryptedPayload decomposeSessionSERootPacket(byte[] packet) {
      // sections: 1: certId, 2: wrappedKey, 3: tmpPK, 4: signature
      int idx = 0;

      EncryptedPayload sessionSERootPacket = new EncryptedPayload();

      // section 1
      if (idx + 3 > packet.length) {
         return null;
      }

      if (packet[idx] != 0x1) {
         return null;
      }
      idx += 1;
      if (packet[idx] != 0x1) {
         return null;
      }
      idx += 1;
      if (packet[idx] != 0x1) {
         return null;
      }
      idx += 1;

      // section 2
      if (idx + QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH + 2 > packet.length) {
         return null;
      }

      if (packet[idx] != 0x2) {
         return null;
      }
      idx += 1;

      // The declared length must equal 80 exactly; other lengths are rejected, not read.
      if (packet[idx] != QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH) {
         return null;
      }
      idx += 1;

      sessionSERootPacket.wrappedKey = new byte[QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH];
      System.arraycopy(packet, idx, sessionSERootPacket.wrappedKey, 0, QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH);
      idx += QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH;

      // section 3
      if (idx + QUARIRIA_EC_PUBKEY_LENGTH + 2 > packet.length) {
         return null;
      }

      if (packet[idx] != 0x3) {
         return null;
      }
      idx += 1;
      if (packet[idx] != QUARIRIA_EC_PUBKEY_LENGTH) {
         return null;
      }
      idx += 1;

      sessionSERootPacket.payload = new byte[QUARIRIA_EC_PUBKEY_LENGTH];
      System.arraycopy(packet, idx, sessionSERootPacket.payload, 0, QUARIRIA_EC_PUBKEY_LENGTH);
      idx += QUARIRIA_EC_PUBKEY_LENGTH;

      // section 4
      if (idx + 2 > packet.length) {
         return null;
      }
      if (packet[idx] != 0x4) {
         return null;
      }
      idx += 1;

      // Masked so lengths 128 to 255 are read as positive rather than as a negative byte.
      int signLength = packet[idx] & 0xFF;
      idx += 1;
      if (idx + signLength > packet.length) {
         return null;
      }
      sessionSERootPacket.iv = new byte[signLength];
      System.arraycopy(packet, idx, sessionSERootPacket.iv, 0, signLength);

      return sessionSERootPacket;
   }

   /**
    * Accepts only a 65-byte key, which is decoded on the curve of this side's ephemeral key and
    * stored in the link. ECDH with it gives the shared secret, and the 130-byte block of own key
    * followed by peer key is saved before calcKeyMaterial derives the session keys. Returns -2 for
    * bad input and -6 for decode or ECDH failure.
    */
   private int storeRemoteTmpECPublicKey(String keyId, byte[] pubKey) {
      KeyMaterial ctx = null;

      if (keyId == null || pubKey == null || pubKey.length != QUARIRIA_EC_PUBKEY_LENGTH) {
         EngineLogger.logError(TAG, "storeRemoteTmpECPublicKey: keyId == null || pubkey == null || pubkey.length != QUARIRIA_EC_PUBKEY_LENGTH "); //IGNORE

         return -2;
      }

      ctx = getLink(keyId);
      if (ctx == null) {
         EngineLogger.logError(TAG, "storeRemoteTmpECPublicKey:  ctx == null");
         return -2;
      }

      ECPublicKey remotePubKey;

      try {
         // Uses the key pair set by an earlier requestAuth* call for the same keyId.
         ECParameterSpec spec = ((ECPublicKey) ctx.getKeyPair().getPublic()).getParams();
         remotePubKey = securityTA.decodePublicKey(pubKey, spec);
      } catch (Exception e) {
         e.printStackTrace();
         EngineLogger.logErrorMessage( "storeRemoteTmpECPublicKey:  QuaririaTAErrorCode_KeyStore_Wrong");
         return -6;
      }

      ctx.setPublicKey(remotePubKey);

      byte[] shared = ecdh(ctx);

      if (shared == null) {
         EngineLogger.logError(TAG, "storeRemoteTmpECPublicKey:  QuaririaTAErrorCode_KeyStore_Wrong");
         return -6;
      }
      ctx.setSharedSecret(shared);

      // session key (tmpPK | pubKey)
      byte[] sessionKey = new byte[QUARIRIA_SHARED_INFO_LENGTH];
      // Both sides must digest the same 130 bytes to derive matching keys, so the peer has to
      // build this same order.
      byte[] pub = securityTA.encodePublicKey((ECPublicKey) ctx.getKeyPair().getPublic());
      System.arraycopy(pub, 0, sessionKey, 0, QUARIRIA_EC_PUBKEY_LENGTH);
      System.arraycopy(pubKey, 0, sessionKey, QUARIRIA_EC_PUBKEY_LENGTH, QUARIRIA_EC_PUBKEY_LENGTH);
      ctx.setSessionKey(sessionKey);

      return calcKeyMaterial(ctx);
   }

   /**
    * Builds a 166-byte input (32-byte shared secret, 4-byte counter, 130-byte shared info) and
    * digests it twice. Counter 00000001 gives the session key from bytes 0..15 and the session IV
    * from bytes 16..31. Counter 00000002 gives the 32-byte MAC key, and the MAC IV is bytes 16..31
    * of that same digest, equal to the MAC key's second half. Needs digest output and shared
    * secret of at least 32 bytes each.
    */
   private int calcKeyMaterial(KeyMaterial ctx) {
      byte[] keyMaterial = new byte[QUARIRIA_SHARED_KEY_LENGTH + QUARIRIA_COUNTER_LENGTH + QUARIRIA_SHARED_INFO_LENGTH];
      byte[] session_key = new byte[QUARIRIA_SESSION_KEY_LENGTH];
      byte[] session_iv = new byte[QUARIRIA_SESSION_IV_LENGTH];
      byte[] mac_iv = new byte[QUARIRIA_SESSION_IV_LENGTH];
      byte[] mac_key = new byte[QUARIRIA_HMAC_KEY_LEN];

      // front part, shared | counter | sessionKey,  shared = ecdh()
      System.arraycopy(ctx.getSharedSecret(), 0, keyMaterial, 0, QUARIRIA_SHARED_KEY_LENGTH);
      int offset = QUARIRIA_SHARED_KEY_LENGTH;
      // The counter is written big-endian.
      keyMaterial[offset] = 0x0;
      keyMaterial[offset + 1] = 0x0;
      keyMaterial[offset + 2] = 0x0;
      keyMaterial[offset + 3] = 0x1;

      System.arraycopy(ctx.getSessionKey(), 0, keyMaterial, offset + 4, QUARIRIA_SHARED_INFO_LENGTH);
      byte[] ret = securityTA.digest(keyMaterial);

      // first part to get key and iv
      System.arraycopy(ret, 0, session_key, 0, QUARIRIA_SESSION_KEY_LENGTH);
      System.arraycopy(ret, QUARIRIA_SESSION_KEY_LENGTH, session_iv, 0, QUARIRIA_SESSION_IV_LENGTH);

      // second part to get mac key and mac iv
      keyMaterial[offset] = 0x0;
      keyMaterial[offset + 1] = 0x0;
      keyMaterial[offset + 2] = 0x0;
      keyMaterial[offset + 3] = 0x2;

      ret = securityTA.digest(keyMaterial);
      System.arraycopy(ret, 0, mac_key, 0, QUARIRIA_HMAC_KEY_LEN);
      System.arraycopy(ret, QUARIRIA_HMAC_KEY_LEN / 2, mac_iv, 0, QUARIRIA_SESSION_IV_LENGTH);

      // set aes key
      ctx.setCryptoParts(session_key, session_iv, mac_iv, mac_key);

      // Reaching this line always gives 0, which storeRemoteTmpECPublicKey returns as its own
      // result.
      return 0;
   }

   /**
    * Like getCertFingerprint, but hashes the certificate's encoded EC public key instead of the
    * whole DER; null if no certificate is stored or any step throws.
    */
   private byte[] getPubKeyFingerPrint(String alias) {
      try {
         Certificate cert = securityTA.getCertificate(alias);
         if (cert == null) {
            return null;
         }

         byte[] pubKey = securityTA.encodePublicKey((ECPublicKey) cert.getPublicKey());
         byte[] sha256 = securityTA.digest(pubKey);

         return Arrays.copyOf(sha256, QUARIRIA_SHORT_FINGERPRINT_LENGTH);
      } catch (Exception e) {
         EngineLogger.logError(TAG, "getPubKeyFingerPrint: " + e.getMessage()); //IGNORE
      }


      return null;
   }

   /**
    * Reads the layout written by composeAuthPacket: 01 01 01 | 02 06 fingerprint | 03 41 public
    * key | 04 L signature. Each section checks its size first, then tag and length, and any
    * mismatch logs and returns null. seed gets the fingerprint, digest the public key and
    * wrappedKey the signature; trailing bytes are ignored.
    */
   private KeyBundle parseRemoteSessionPacket(byte[] packet) {
      // sections: 1: certId, 2: sesToken, 3: tmpPK, 4: signature
      int idx = 0;

      KeyBundle sessionPacket = new KeyBundle();

      // section 1
      if (!(idx + 3 <= packet.length)) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket:  !(idx + 3 <= data.length)");
         return null;
      }

      if (packet[idx] != 0x1) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: data[idx] != 0x1");
         return null;
      }
      idx += 1;
      if (packet[idx] != 0x1) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: data[idx] != 0x1");
         return null;
      }
      idx += 1;
      if (packet[idx] != 0x1) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: data[idx] != 0x1");
         return null;
      }
      idx += 1;

      // section 2
      if (!(idx + QUARIRIA_SHORT_FINGERPRINT_LENGTH + 2 <= packet.length)) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: !(idx + QUARIRIA_SHORT_FINGERPRINT_LENGTH + 2 <= data.length)");
         return null;
      }

      if (packet[idx] != 0x2) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: data[idx] != 0x2");
         return null;
      }
      idx += 1;

      if (packet[idx] != QUARIRIA_SHORT_FINGERPRINT_LENGTH) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: data[idx] != QUARIRIA_SHORT_FINGERPRINT_LENGTH");
         return null;
      }
      idx += 1;

      sessionPacket.seed = new byte[QUARIRIA_SHORT_FINGERPRINT_LENGTH];
      System.arraycopy(packet, idx, sessionPacket.seed, 0, QUARIRIA_SHORT_FINGERPRINT_LENGTH);
      idx += QUARIRIA_SHORT_FINGERPRINT_LENGTH;

      // section 3
      if (!(idx + QUARIRIA_EC_PUBKEY_LENGTH + 2 <= packet.length)) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: !(idx + QUARIRIA_EC_PUBKEY_LENGTH + 2 <= data.length)");
         return null;
      }

      if (packet[idx] != 0x3) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket:  data[idx] != 0x3");
         return null;
      }
      idx += 1;
      if (packet[idx] != QUARIRIA_EC_PUBKEY_LENGTH) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket:  data[idx] != QUARIRIA_EC_PUBKEY_LENGTH");
         return null;
      }
      idx += 1;

      sessionPacket.digest = new byte[QUARIRIA_EC_PUBKEY_LENGTH];
      System.arraycopy(packet, idx, sessionPacket.digest, 0, QUARIRIA_EC_PUBKEY_LENGTH);
      idx += QUARIRIA_EC_PUBKEY_LENGTH;

      // section 4
      if (!(idx + 2 <= packet.length)) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: !(idx + 2 <= data.length)");
         return null;
      }

      if (packet[idx] != 0x4) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: data[idx] != 0x4");
         return null;
      }
      idx += 1;

      // Masked so lengths 128 to 255 are read as positive.
      int signLength = packet[idx] & 0xFF;
      idx += 1;
      if (!(idx + signLength <= packet.length)) {
         EngineLogger.logError(TAG, "parseRemoteSessionPacket: !(idx + signLen <= data.length)");
         return null;
      }
      sessionPacket.wrappedKey = new byte[signLength];
      System.arraycopy(packet, idx, sessionPacket.wrappedKey, 0, signLength);

      return sessionPacket;
   }

   /**
    * Same bytes as composeAuthPacket, with the same 256-byte limit and single-byte signature
    * length.
    */
   private static byte[] composeSessionPacket(byte[] fingerPrint, byte[] pubKey, byte[] sign) {
      byte[] packet;
      packet = new byte[256];
      int idx = 0;

      // add certId
      packet[idx] = 0x1;
      idx += 1;
      packet[idx] = 0x1;
      idx += 1;
      packet[idx] = 0x1;
      idx += 1;

      // add sesToken
      packet[idx] = 0x2;
      idx += 1;
      packet[idx] = QUARIRIA_SHORT_FINGERPRINT_LENGTH;
      idx += 1;
      System.arraycopy(fingerPrint, 0, packet, idx, QUARIRIA_SHORT_FINGERPRINT_LENGTH);
      idx += QUARIRIA_SHORT_FINGERPRINT_LENGTH;

      // add tmpPK
      packet[idx] = 0x3;
      idx += 1;
      packet[idx] = QUARIRIA_EC_PUBKEY_LENGTH;
      idx += 1;
      System.arraycopy(pubKey, 0, packet, idx, QUARIRIA_EC_PUBKEY_LENGTH);
      idx += QUARIRIA_EC_PUBKEY_LENGTH;

      // add signature
      packet[idx] = 0x4;
      idx += 1;
      packet[idx] = (byte) sign.length;
      idx += 1;
      System.arraycopy(sign, 0, packet, idx, sign.length);

      idx += sign.length;

      return Arrays.copyOf(packet, idx);
   }

   /**
    * Writes the layout that decomposeSessionSERootPacket reads: the first 80 bytes of seCert as
    * section 2, 65 bytes of pubKey2 as section 3, and vehiclePubKey as the last section. The fixed
    * sections use 154 bytes, leaving 102 of the 256-byte buffer for the last one.
    */
   private static byte[] composeSessionSERootPacket(byte[] seCert, byte[] pubKey2, byte[] vehiclePubKey) {
      byte[] packet;
      packet = new byte[256];
      int idx = 0;

      // add certId
      packet[idx] = 0x1;
      idx += 1;
      packet[idx] = 0x1;
      idx += 1;
      packet[idx] = 0x1;
      idx += 1;

      // add vehiclePublicKey
      packet[idx] = 0x2;
      idx += 1;
      packet[idx] = QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH;
      idx += 1;
      System.arraycopy(seCert, 0, packet, idx, QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH);
      idx += QUARIRIA_ENCRYPTED_EC_PUBKEY_LENGTH;

      // add tmpPK
      packet[idx] = 0x3;
      idx += 1;
      packet[idx] = QUARIRIA_EC_PUBKEY_LENGTH;
      idx += 1;
      System.arraycopy(pubKey2, 0, packet, idx, QUARIRIA_EC_PUBKEY_LENGTH);
      idx += QUARIRIA_EC_PUBKEY_LENGTH;

      // add signature
      packet[idx] = 0x4;
      idx += 1;
      packet[idx] = (byte) vehiclePubKey.length;
      idx += 1;
      System.arraycopy(vehiclePubKey, 0, packet, idx, vehiclePubKey.length);

      idx += vehiclePubKey.length;

      return Arrays.copyOf(packet, idx);
   }

   /**
    * Input is ciphertext followed by a 32-byte MAC; e.g. 80 bytes split into 48 of ciphertext and
    * 32 of MAC. The MAC is recomputed over the ciphertext and compared before decryption, so input
    * that does not match returns null undecrypted. The IV comes from deriveSessionKey(ctx, false),
    * which does not advance the counter.
    */
   private byte[] decryptSessionData(String keyId, byte[] encData) {
      if (keyId == null || encData == null || encData.length < QUARIRIA_HMAC_SHA256_OUTPUT_LEN) {
         EngineLogger.logError(TAG, "decryptSessionData:   keyId == null || data == null || data.length < QUARIRIA_HMAC_SHA256_OUTPUT_LEN");
         return null;
      }

      KeyMaterial ctx = getLink(keyId);
      if (ctx == null) {
         EngineLogger.logError(TAG, "decryptSessionData: link == null ");
         return null;
      }
      // 1. derive keys
      SessionKeyInfo sessionKeyInfo = deriveSessionKey(ctx, false);
      if (sessionKeyInfo == null) {
         EngineLogger.logError(TAG, "decryptSessionData: sessionKeyInfo == null ");
         return null;
      }

      // 2. check mac
      int offset = 0;
      byte[] encryptedData = new byte[encData.length - QUARIRIA_HMAC_SHA256_OUTPUT_LEN];
      System.arraycopy(encData, offset, encryptedData, 0, encryptedData.length);
      offset += encryptedData.length;
      byte[] mac = new byte[QUARIRIA_HMAC_SHA256_OUTPUT_LEN];
      System.arraycopy(encData, offset, mac, 0, QUARIRIA_HMAC_SHA256_OUTPUT_LEN);

      byte[] calcedMac = securityTA.combine(encryptedData, sessionKeyInfo.signature);
      if (calcedMac == null) {
         EngineLogger.logError(TAG, "decryptSessionData: calcedMac == null ");
         return null;
      }
      if (!Arrays.equals(mac, calcedMac)) {
         EngineLogger.logError(TAG, "decryptSessionData:  !Arrays.equals(mac, calcedMac)");
         return null;
      }

      // 3. decrypt
      byte[] decData = securityTA.deriveKey(encryptedData, sessionKeyInfo.ciphertext, sessionKeyInfo.iv, false);

      return decData;
   }

   /**
    * Advances the link's IV counter, encrypts with the session key and that IV, then appends a MAC
    * over the ciphertext. The output is ciphertext followed by MAC, the form decryptSessionData
    * expects. Each call uses a new IV, because deriveSessionKey stores the stepped value back into
    * the link.
    */
   private byte[] encryptSessionData(String keyId, byte[] data) {
      if (keyId == null || data == null) {
         EngineLogger.logError(TAG, "encryptSessionData: keyId==" + keyId + "   data==" + data); //IGNORE
         return null;
      }

      KeyMaterial ctx = getLink(keyId);
      if (ctx == null) {
         EngineLogger.logError(TAG, " encryptSessionData:  ctx == null");
         return null;
      }

      // 1. derive keys
      SessionKeyInfo sessionKeyInfo = deriveSessionKey(ctx, true);
      if (sessionKeyInfo == null) {
         EngineLogger.logError(TAG, " encryptSessionData:  sessionKeyInfo == null");
         return null;
      }

      byte[] enced = securityTA.deriveKey(data, sessionKeyInfo.ciphertext, sessionKeyInfo.iv, true);
      if (enced == null) {
         EngineLogger.logError(TAG, " encryptSessionData:  enced == null");
         return null;
      }
      byte[] macCode = securityTA.combine(enced, sessionKeyInfo.signature);
      if (macCode == null) {
         EngineLogger.logError(TAG, " encryptSessionData:  macCode == null");
         return null;
      }

      byte[] encData = new byte[enced.length + macCode.length];
      int offset = 0;
      System.arraycopy(enced, 0, encData, offset, enced.length);
      System.arraycopy(macCode, 0, encData, enced.length, macCode.length);
      return encData;
   }

   /**
    * Gathers the session key and MAC key from the link plus an IV. With generate false the IV is
    * getMac unchanged. With generate true, getIv is passed with 1 to nativeAddToBigNumber, held to
    * 16 bytes and saved back with setIv.
    */
   private SessionKeyInfo deriveSessionKey(KeyMaterial ctx, boolean generate) {
      SessionKeyInfo sessionKeyInfo = new SessionKeyInfo();

      sessionKeyInfo.ciphertext = ctx.getCiphertext();
      sessionKeyInfo.signature = ctx.getSignature();
      if (!generate) {
         sessionKeyInfo.iv = ctx.getMac();
      } else {
         byte[] iv2 = ctx.getIv();
         iv2 = nativeAddToBigNumber(mNativeHandle, iv2, 1);
         // A native result shorter than 16 bytes, or null, aborts the derivation with null.
         if (iv2 == null || iv2.length < QUARIRIA_HMAC_SHA256_OUTPUT_LEN / 2) {
            return null;
         }
         if (iv2.length > QUARIRIA_HMAC_SHA256_OUTPUT_LEN / 2) {
            // A longer result keeps only its first 16 bytes.
            iv2 = Arrays.copyOf(iv2, QUARIRIA_HMAC_SHA256_OUTPUT_LEN / 2);
         }
         sessionKeyInfo.iv = iv2;
         ctx.setIv(iv2);
      }

      return sessionKeyInfo;
   }

   /**
    * Decrypts the 80-byte wrapped key with the derived session key and the non-advancing IV,
    * giving the peer's encoded vehicle key or null.
    */
   private byte[] decryptSessionSERootPubKey(KeyMaterial ctx, byte[] data) {
      SessionKeyInfo keyInfo = deriveSessionKey(ctx, false);
      if (keyInfo == null) {
         EngineLogger.logError(TAG, "decryptSessionSERootPubKey:  keyInfo == null");
         return null;
      }

      return securityTA.deriveKey(data, keyInfo.ciphertext, keyInfo.iv, false);
   }

   /**
    * Signed data is key2 followed by pub, here the wrapped key then the peer's ephemeral key. key
    * is decoded on this side's ephemeral curve before checking; any exception gives false.
    */
   private boolean verifySessionSERootSignature(KeyMaterial ctx, byte[] key, byte[] key2, byte[] pub, byte[] signature) {
      byte[] data = new byte[key2.length + pub.length];

      System.arraycopy(key2, 0, data, 0, key2.length);
      System.arraycopy(pub, 0, data, key2.length, pub.length);

      try {
         ECParameterSpec spec = ((ECPublicKey) ctx.getKeyPair().getPublic()).getParams();
         ECPublicKey remotePubKey = securityTA.decodePublicKey(key, spec);
         return securityTA.verifyWithKey(remotePubKey, data, signature);

      } catch (Exception e) {
         EngineLogger.logError(TAG, "verifySessionSERootSignature:  Exception-->  " + e.getMessage()); //IGNORE
      }

      return false;
   }

   /**
    * The chain is the Root certificate as anchor plus one intermediate. SeRoot and Device use
    * DeviceOEM; other types use VehicleOEM, falling back to DeviceOEM if it is absent. Either one
    * missing gives -6; otherwise the native result is returned with details in errCode[0]. Root
    * and OEM aliases do not include keyId, so one stored set serves every key.
    */
   private int verifyCertificate(String keyId, CertificateTypes.CertificateType type, byte[] certData, byte[] errCode) {
      byte[] caDer = getCertDER(getCertificateAlias(keyId, CertificateTypes.CertificateType.Root));
      if (caDer == null) {
         EngineLogger.logError(TAG, "verifyCertificate: caDer == null ");
         return -6;
      }
      List<byte[]> chain = new LinkedList<byte[]>();
      byte[] chDer;
      if (type != CertificateTypes.CertificateType.SeRoot && type != CertificateTypes.CertificateType.Device) {
         chDer = getCertDER(getCertificateAlias(keyId, CertificateTypes.CertificateType.VehicleOEM));
         if (chDer == null) {
            chDer = getCertDER(getCertificateAlias(keyId, CertificateTypes.CertificateType.DeviceOEM));
         }
      } else {
         chDer = getCertDER(getCertificateAlias(keyId, CertificateTypes.CertificateType.DeviceOEM));
      }
      if (chDer == null) {
         EngineLogger.logError(TAG, "verifyCertificate: chDer == null");
         return -6;
      }
      chain.add(chDer);
      return nativeVerifyCertificate(mNativeHandle, certData, caDer, chain, errCode);
   }

   /**
    * Returns the handle kept in mNativeHandle.
    */
   private native long nativeObjectInit(Object context, String deviceId, String keyCachePath, String dataPath, String libPath);

   private native int nativeDestroy(long handle);

   private static native int nativeClassInit();

   private native String nativeGetSdkVersion();

   private native byte[] nativeKeyInfo(long handle, String keyId);

   private native int nativeStoreKey(long handle, String keyId, byte[] userId, byte[] flowId, byte[] encKey);

   private native int nativeDeleteKey(long handle, String keyId);

   private native int nativeSetAESMode(long handle, int mode);

   private native byte[] nativeRequestAuth(long handle, String keyId);

   private native byte[] nativeRequestSession(long handle, String keyId, byte[] encKey);

   private native int nativeVerifySession(long handle, String keyId, byte[] ops);

   private native int nativeRegisterSession(long handle, String keyId, byte[] ctx, byte[] aesKey);

   private native byte[] nativeEncryptData(long handle, String keyId, byte[] data);

   private native byte[] nativeDecryptData(long handle, String keyId, byte[] data);

   private native byte[] nativeCreateCSR(long handle, String keyId, int type, List<SubjectItem> subjectArray, byte[] pubKey);

   /**
    * errCode is a one-byte out parameter filled by native code.
    */
   private native int nativeVerifyCertificate(long handle, byte[] certData, byte[] ca, List<byte[]> chain, byte[] errCode);

   /**
    * Called by deriveSessionKey with value 1 on the stored IV.
    */
   private native byte[] nativeAddToBigNumber(long handle, byte[] input, int value);

   private native byte[] nativeGetCertificateInfo(long handle, byte[] cert);

   /**
    * Set in the constructor and reset to 0 by doDestroy.
    */
   private long mNativeHandle;

   /**
    * Filled by initDecodeTables and read by decodeLookupName and the alias builders.
    */
   private static byte[] decodeTable;

   static {
      // Runs at class load, so the table and decodeKey are set before any alias is built.
      initDecodeTables();
   }

   // Rebuilds an obfuscated lookup name from the decode table into out[0]
   private static void decodeLookupName(int keySeed, int tableOffset, byte lengthSeed, Object[] out) {
      // The output has lengthSeed × 9 + 14 bytes. The first byte is 103 − 6 × keySeed, and each
      // following byte is the previous value minus the next table byte minus 8, starting 5 entries
      // past the given offset.
      int firstKey = 103 - keySeed * 6;
      byte[] decodeTables = decodeTable;
      tableOffset = tableOffset + 4;
      byte[] result = new byte[lengthSeed * 9 + 14];
      int length = result.length - 1;
      int index = 0;
      if (decodeTables == null) {
         firstKey = firstKey - tableOffset - 8;
      }

      while (true) {
         int next = tableOffset + 1;
         result[index] = ((byte) firstKey);
         if (index == length) {
            break;
         }

         firstKey = firstKey - decodeTables[next] - 8;
         index += 1;
         tableOffset = next;
      }

      // The String(byte[], int) constructor with high byte 0 maps each byte to the char of the
      // same unsigned value.
      out[0] = new String(result, 0);
   }

   /**
    * Device and Vehicle aliases embed keyId; e.g. Device with keyId "k1" gives
    * "quariria_device_device_certk1". Other types get prefix + "_cert_" + the string returned by a
    * no-argument method invoked on the stored Context. That method is found by reflection from
    * names built with decodeLookupName, so those aliases ignore keyId.
    */
   private String getCertificateAlias(String keyId, CertificateTypes.CertificateType type) {
      try {
         String prefix = getPrefix(type);
         String alias;

         if (type == CertificateTypes.CertificateType.Device) {
            alias = prefix + "_device_cert" + keyId;
         } else if (type == CertificateTypes.CertificateType.Vehicle) {
            alias = prefix + "_vehicle_cert" + keyId;
         } else {
            StringBuilder builder = new StringBuilder().append(prefix).append("_cert_");
            Object context = mContext.get();
            String suffix;
            try {
               byte seed = (byte) (decodeKey & 7);
               byte negSeed = (byte) -seed;
               Object[] className = new Object[1];
               decodeLookupName(seed, negSeed, (byte) -negSeed, className);
               Class<?> contextClass = Class.forName((String) className[0]);
               byte[] table = decodeTable;
               byte tableByte = table[38];
               byte offset = (byte) -table[4];
               Object[] methodName = new Object[1];
               decodeLookupName(tableByte, offset, tableByte, methodName);
               suffix = (String) contextClass.getMethod((String) methodName[0], null).invoke(context, null);
            } catch (Throwable e) {
               // An InvocationTargetException carries the method's own error as its cause, so the
               // cause is rethrown instead of the wrapper.
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            alias = builder.append(suffix).toString();
         }

         return alias;
      } catch (Throwable t) {
         // sneakyThrow lets checked throwables escape without a throws clause.
         throw sneakyThrow(t);
      }
   }

   /**
    * Replaces both the table and decodeKey whenever called, not just at class load.
    */
   public static void initDecodeTables() {
      decodeTable = new byte[]{0x13, (byte) 0xc7, (byte) 0xdf, (byte) 0x9f, (byte) 0xeb, 0x2, (byte) 0xea, (byte) 0xfb, (byte) 0xfe, (byte) 0xfd, 0x2e, (byte) 0xc3, (byte) 0xec, (byte) 0xf9, (byte) 0xf2, 0x7, (byte) 0xef, (byte) 0xf2, 0x3e, (byte) 0xe3, (byte) 0xcc, (byte) 0xf9, (byte) 0xf2, 0x7, (byte) 0xe5, (byte) 0xfc, (byte) 0xfa, (byte) 0xe9, 0x1c, (byte) 0xe7, (byte) 0xf6, (byte) 0xf0, 0x2, (byte) 0xf2, (byte) 0xfa, 0xf, (byte) 0xe5, (byte) 0xec, 0x0};
      decodeKey = 0xd1;
   }

   /**
    * Only SeRoot and Device have private-key aliases; other types throw IllegalArgumentException.
    * Device gives "quariria_device_private_" + keyId, e.g. "quariria_device_private_k1". SeRoot
    * appends the same reflective suffix as getCertificateAlias and ignores keyId.
    */
   private String getPrivateKeyAlias(String keyId, CertificateTypes.CertificateType type) {
      try {
         String prefix = getPrefix(type) + "_private_";
         String alias;

         if (type == CertificateTypes.CertificateType.SeRoot) {
            StringBuilder builder = new StringBuilder().append(prefix);
            Object context = mContext.get();
            String suffix;
            try {
               byte seed = (byte) (decodeKey & 7);
               byte negSeed = (byte) -seed;
               Object[] className = new Object[1];
               decodeLookupName(seed, negSeed, (byte) -negSeed, className);
               Class<?> contextClass = Class.forName((String) className[0]);
               byte[] table = decodeTable;
               byte tableByte = table[38];
               byte offset = (byte) -table[4];
               Object[] methodName = new Object[1];
               decodeLookupName(tableByte, offset, tableByte, methodName);
               suffix = (String) contextClass.getMethod((String) methodName[0], null).invoke(context, null);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            alias = builder.append(suffix).toString();
         } else if (type == CertificateTypes.CertificateType.Device) {
            alias = prefix + keyId;
         } else {

            EngineLogger.logError(TAG, "getPrivateKeyAlias:    illegal type while generating private key alias.");

            throw new IllegalArgumentException("illegal type while generating private key alias.");
         }

         return alias;
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Unknow and any unlisted value fall back to the bare "quariria" prefix.
    */
   private String getPrefix(CertificateTypes.CertificateType type) {
      String pre;

      switch (type) {
         case Root:
            pre = "quariria_root";
            break;
         case SeRoot:
            pre = "quariria_se_root";
            break;
         case DeviceOEM:
            pre = "quariria_device_oem";
            break;
         case VehicleOEM:
            pre = "quariria_vehicle_oem";
            break;
         case Device:
            pre = "quariria_device";
            break;
         case Vehicle:
            pre = "quariria_vehicle";
            break;
         case Unknow:
         default:
            pre = "quariria";
      }

      return pre;
   }

   /**
    * Unmatched codes map to Unknow, whose prefix is plain "quariria".
    */
   private CertificateTypes.CertificateType convertToCertType(int intVal) {
      // Starts as Unknow and becomes the first type whose code equals intVal.
      CertificateTypes.CertificateType type = CertificateTypes.CertificateType.Unknow;
      if (intVal == CertificateTypes.CertificateType.Root.getCode()) {
         type = CertificateTypes.CertificateType.Root;
      } else if (intVal == CertificateTypes.CertificateType.SeRoot.getCode()) {
         type = CertificateTypes.CertificateType.SeRoot;
      } else if (intVal == CertificateTypes.CertificateType.VehicleOEM.getCode()) {
         type = CertificateTypes.CertificateType.VehicleOEM;
      } else if (intVal == CertificateTypes.CertificateType.DeviceOEM.getCode()) {
         type = CertificateTypes.CertificateType.DeviceOEM;
      } else if (intVal == CertificateTypes.CertificateType.Device.getCode()) {
         type = CertificateTypes.CertificateType.Device;
      } else if (intVal == CertificateTypes.CertificateType.Vehicle.getCode()) {
         type = CertificateTypes.CertificateType.Vehicle;
      }
      return type;
   }

   /**
    * Fills info with these pairings: serial_number to deviceId, version to timestamp,
    * signature_algorithm to vin, subject to appId, issuer to requestId. The validity fields
    * not_after and not_before go to keyInfo's name and value, and the public-key fields go to
    * result. Missing keys become empty strings or 0 through the opt getters; only text that is not
    * a JSON object throws.
    */
   private void parseCertificateInfoFromStr(String certInfo, CertRequestInfo info) throws JSONException {
      JSONObject certInfoJson = new JSONObject(certInfo);

      info.deviceId = certInfoJson.optString("serial_number");
      info.timestamp = certInfoJson.optLong("version");
      info.vin = certInfoJson.optString("signature_algorithm");
      info.appId = certInfoJson.optString("subject");
      info.requestId = certInfoJson.optString("issuer");

      JSONObject subPubKeyInfo = certInfoJson.optJSONObject("validity");
      if (null != subPubKeyInfo) {
         info.keyInfo.name = subPubKeyInfo.optString("not_after");
         info.keyInfo.value = subPubKeyInfo.optString("not_before");
      } else {
         EngineLogger.logError(TAG, "parseCertificateInfoFromStr:  null == subPubKeyInfo ");
      }

      subPubKeyInfo = certInfoJson.optJSONObject("subject_public_key_info");
      if (null != subPubKeyInfo) {
         info.result.certificateId = subPubKeyInfo.optString("public_key_algorithm");
         // The key text is turned into bytes with the platform default charset.
         info.result.certificate = subPubKeyInfo.optString("public_key").getBytes();
         info.result.resultCode = subPubKeyInfo.optInt("public_key_size");
         info.result.subject = subPubKeyInfo.optString("asn1_oid");
         info.result.status = subPubKeyInfo.optString("nist_curve");
      } else {
         EngineLogger.logError(TAG, "parseCertificateInfoFromStr:  null == subPubKeyInfo ");
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to the type parameter is unchecked and erased, so the original throwable is
      // thrown unchanged; the RuntimeException return type lets callers write throw
      // sneakyThrow(t).
      throw (T) thrown;
   }
}
