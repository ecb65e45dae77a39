package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (VoicePackgeInfo).
 */
public class VoicePackgeInfo {
    private String audition_url;
    private String description;
    private String file_url;
    private String gender;
    private int id;
    private String img_url;
    private String name;
    private String role_id;

    public String getAudition_url() {
        return audition_url;
    }

    public String getDescription() {
        return description;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getRole_id() {
        return role_id;
    }
}
