package com.galtator.exsocket.sample.rom;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import com.galtator.exsocket.utils.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs an APK stream through a PackageInstaller session. The session's status broadcast goes to
 * InstallStatusReceiver, which hands the status intent to the given callback.
 */
public class PackageInstallHelper {

    public void installStream(Context context, InputStream in, IntentCallback callback) throws IOException {
        InstallStatusReceiver.setListener(callback);
        PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        int sessionId = packageInstaller.createSession(params);
        PackageInstaller.Session session = packageInstaller.openSession(sessionId);
        try {
            OutputStream out = session.openWrite("base.apk", 0, -1);
            try {
                byte[] buffer = new byte[65536];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                session.fsync(out);
            } finally {
                out.close();
                in.close();
            }
            Intent intent = new Intent(context, InstallStatusReceiver.class);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 31) {
                // the installer fills in the status extras, so the intent must stay mutable
                flags |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, flags);
            session.commit(pendingIntent.getIntentSender());
        } catch (IOException | RuntimeException e) {
            DebugLog.e("install_app", "install session failed: " + e);
            session.abandon();
            throw e;
        } finally {
            session.close();
        }
    }
}
