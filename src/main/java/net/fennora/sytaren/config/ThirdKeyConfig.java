/*
 * Declares three non-null getters for a music service's app id and key pair; the interface is
 * marked deprecated.
 */
package net.fennora.sytaren.config;

import androidx.annotation.NonNull;

@Deprecated
public interface ThirdKeyConfig {

    @NonNull
    String getQQMusicAppId();// QQ音乐的key

    @NonNull
    String getQQMusicPublicKey(); // QQ音乐公钥

    @NonNull
    String getQQMusicPrivateKey(); // QQ音乐私钥

}
