package net.fennora.sytaren.speech;

/**
 * One line of the voice dialog transcript: type 1 is the assistant's line, other types the user's.
 */
public class SpeechContent {
    private int type;
    private String content;

    public SpeechContent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
