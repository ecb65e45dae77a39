/*
 * Turns PEM-style text into an RSA private key or an X.509 certificate. The armour lines are
 * stripped, the remaining Base64 body is decoded, and the bytes go to a JCA key or certificate
 * factory. Failures the methods catch are logged and reported as null. It also reads asset files
 * as text.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.pribenia.megasdk.utils.logger.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

public class KeyUtils {

	public static RSAPrivateKey loadPrivateKey(String key) {
		try {
			String privateKeyStr = key.replace(
					"", "").replace("-----END RSA PRIVATE KEY-----", "").replace("", "").replace("-----END PRIVATE KEY-----", "").replaceAll("", "");
			// base64编码的私钥
			byte[] decoded = Base64.decode(privateKeyStr, Base64.DEFAULT);
			// The decoded bytes must be a PKCS#8 structure; anything else makes generatePrivate
			// throw InvalidKeySpecException, which is caught and turned into null. Invalid Base64
			// makes Base64.decode throw IllegalArgumentException, which is not caught.
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(decoded);
			// From API 28 on, the default RSA provider is used; older versions use the overload
			// that names a provider.
			RSAPrivateKey priKey = (RSAPrivateKey) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? KeyFactory
					.getInstance("RSA") : KeyFactory.getInstance("RSA", "")).generatePrivate(pkcs8KeySpec);
			return priKey;
		} catch (NoSuchAlgorithmException | InvalidKeySpecException | NullPointerException | NoSuchProviderException e) {
			e.printStackTrace();
			LogUtil.e("loadPrivateKey error:", e);
			return null;
		}
	}

	public static X509Certificate loadCertificate(String key){
		try {
			String publicKeyStr = key.replace("",
					"").replace("-----END CERTIFICATE-----", "").replaceAll("", "");
			byte[] decoded = Base64.decode(publicKeyStr, Base64.DEFAULT);
			CertificateFactory cf = CertificateFactory.getInstance("");
			// Only CertificateException is caught, so a null key throws NullPointerException from
			// replace instead of returning null.
			return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(decoded));
		} catch (CertificateException e) {
			e.printStackTrace();
			LogUtil.e("loadCertificate error:", e);
			return null;
		}
	}

	/**
	 * Same as AssetUtils.readAsset, except that any exception reaches the caller instead of giving
	 * an empty string.
	 */
	public static String readAsset(Context context, String fileName) throws Exception{
		InputStream is = context.getResources().getAssets().open(fileName);
		InputStreamReader inputStreamReader = new InputStreamReader(is);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		StringBuffer buffer = new StringBuffer("");
		String line;
		while ((line = bufferedReader.readLine()) != null) {
			buffer.append(line);
			buffer.append("\n");
		}
		return buffer.toString().trim();
	}
}
