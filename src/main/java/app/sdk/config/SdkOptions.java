/*
 * Nests OptionsBuilder, which extends the raw BaseOptionsBuilder without adding methods.
 */
package app.sdk.config;

public interface SdkOptions {

    interface OptionsBuilder<T extends OptionsBuilder> extends BaseOptionsBuilder {

    }
}
