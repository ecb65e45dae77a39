package net.fennora.sytaren.dialog;

/** Choices made in UserAgreementAndPrivacyPolicyDialog. */
public interface UserAgreeActionListener {
    /** A link in the agreement text was tapped. */
    void onUrlClick(String url);

    void onAgree();

    void onDisagree();

    void onDismiss();
}
