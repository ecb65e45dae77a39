package net.fennora.sytaren.phone.listener;

import androidx.annotation.Nullable;
import java.util.List;
import net.fennora.sytaren.phone.model.CustomContact;

/**
 * Result of loading the custom contacts.
 */
public interface LoadCustomContactsListener {
    void loadContactsFail();

    void loadContactsSuccess(@Nullable List<CustomContact> contacts);
}
