package net.fennora.sytaren.im.view.i;

/** The group picker of an invitation: told when the invitation was sent. */
public interface SelectGroupView {
    void onInviteUserSuccess();
}
