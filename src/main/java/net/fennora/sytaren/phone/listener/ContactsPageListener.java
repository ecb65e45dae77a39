package net.fennora.sytaren.phone.listener;

/** Contacts page: the wheel-key moved off it up or down. */
public interface ContactsPageListener {
    void contactsPageUp();

    void contactsPageDown();
}
