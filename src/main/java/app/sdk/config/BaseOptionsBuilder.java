/*
 * Declares chained setters for SDK options, each returning the builder's own type T so a chain
 * keeps the subtype.
 */
package app.sdk.config;

import com.pribenia.megasdk.api.common.KeystoreEncryptHelper;
import com.pribenia.megasdk.api.config.MegaEnvironment;

public interface BaseOptionsBuilder<T extends BaseOptionsBuilder> {

    T appDeviceId(String appDeviceId);

    T useLocalUserAccount(boolean use);

    T serverType(MegaEnvironment.ServerType serverType);

    T keystoreEncryptHelper(KeystoreEncryptHelper helper);

    T debug(boolean debug);

    T saveLogToDisk(boolean save);
}
