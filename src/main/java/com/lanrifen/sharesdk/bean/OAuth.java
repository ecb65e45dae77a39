package com.lanrifen.sharesdk.bean;

/** Platform registration (platform, app id) and, after a sign-in, the code the platform returned. */
public class OAuth {
    private int platform;
    private String appId;
    private String miniProgramId;
    private String code;

    public OAuth() {
    }

    public OAuth(int platform, String appId, String miniProgramId) {
        this.platform = platform;
        this.appId = appId;
        this.miniProgramId = miniProgramId;
    }

    public int getPlatform() { return platform; }
    public void setPlatform(int platform) { this.platform = platform; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getMiniProgramId() { return miniProgramId; }
    public void setMiniProgramId(String miniProgramId) { this.miniProgramId = miniProgramId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
