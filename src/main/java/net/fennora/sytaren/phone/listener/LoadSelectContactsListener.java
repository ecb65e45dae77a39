package net.fennora.sytaren.phone.listener;

import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.phone.model.CustomContact;

/** Results of loading the phone's contacts and the contacts picked for the car screen. */
public interface LoadSelectContactsListener {
    void loadContactsFail();

    void loadContactsSuccess(@Nullable List<CustomContact> contacts);

    void loadSelectContactsFail();

    void loadSelectContactsSuccess(@Nullable List<CustomContact> contacts);
}
