package net.fennora.sytaren.phone.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A row of the letter-indexed contact list: either a letter heading (no contact) or a contact
 * filed under its first letter ("#" for names that start with no letter).
 */
public class LetterCustomContact {

    private String letter;
    @Nullable
    private CustomContact customContact;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Nullable
    public CustomContact getCustomContact() {
        return customContact;
    }

    public void setCustomContact(@Nullable CustomContact customContact) {
        this.customContact = customContact;
    }

    @NonNull
    @Override
    public String toString() {
        return "LetterCustomContact{" + letter + ", " + customContact + "}";
    }
}
