package net.fennora.sytaren.common.inter;

/**
 * Told about the phone's calls: ringing, answered and ended.
 */
public interface IPhoneListener {

    void onPhoneRinging(String number);

    void onPhoneAnswer(String number);

    void onPhoneEnd();
}
