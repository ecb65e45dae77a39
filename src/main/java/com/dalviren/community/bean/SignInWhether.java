package com.dalviren.community.bean;

/** Whether the user signed in today. */
public class SignInWhether {
    private boolean signIn;

    public boolean isSignIn() { return signIn; }
}
