/*
 * Base error map: a HashMap from error key to CloudApiError whose constructor fills it through the
 * overridable initItems() hook.
 */
package app.cloud.errors.base;

import com.pribenia.megasdk.impl.converter.base.CloudApiError;

import java.util.HashMap;

public class BaseErrorMap extends HashMap<String, CloudApiError> {
    public BaseErrorMap() {
        // Runs before subclass field initialisers, so overrides must not read subclass instance
        // fields.
        initItems();
    }

    public void initItems() {

    }
}
