/*
 * Builds the path of the certificate keystore file in app-private storage, keyed by user and
 * device, and checks whether a non-empty file exists for the logged-in user.
 */
package app.config.cert;

import app.util.AppContext;
import app.util.DeviceInfo;

import com.pribenia.megasdk.entity.http.response.UserInfo;

import java.io.File;

public class CertificateFiles {

    private static final String CERT_FILE_SUFFIX = "certificate.bks";

    public static String getCertificatePath(String userId) {
        // For example, user u1 on device d9 gives u1_d9_certificate.bks inside getFilesDir.
        String cert_file_name = String.format("%s_%s_%s", userId, getDeviceId(), CERT_FILE_SUFFIX);
        return AppContext.getContext().getFilesDir() + File.separator + cert_file_name;
    }

    public static boolean hasLocalCertificate() {
        if (!UserInfo.getInstance().isLogin()) {
            // Without a login there is no user id to build the path from.
            return false;
        }
        File localFile = new File(getCertificatePath(UserInfo.getInstance().userId));
        return localFile.exists() && localFile.length() > 0;
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId(AppContext.getContext());
    }

}
