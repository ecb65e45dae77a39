package net.fennora.sytaren.phone.listener;

/** Letter index of the contact list: a letter picked, or back pressed. */
public interface LetterListener {
    void searchLetter(String letter);

    void onClickBack();
}
