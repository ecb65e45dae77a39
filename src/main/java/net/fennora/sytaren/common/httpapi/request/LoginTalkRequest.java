package net.fennora.sytaren.common.httpapi.request;

/**
 * Body of the walkie-talkie sign-in: the app project and the user.
 */
public class LoginTalkRequest extends BaseRequest {
    private String appProject;
    private LoginRequestOnSdk user;

    public void setAppProject(String appProject) {
        this.appProject = appProject;
    }

    public void setuser(LoginRequestOnSdk user) {
        this.user = user;
    }
}
