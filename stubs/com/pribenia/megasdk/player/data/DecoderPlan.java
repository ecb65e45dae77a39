package com.pribenia.megasdk.player.data;

/**
 * Stand-in for the bundled player's decoder plan: an id, the decoder class name and a description.
 */
public class DecoderPlan {
    private final int idNumber;
    private final String className;
    private final String desc;

    public DecoderPlan(int idNumber, String className, String desc) {
        this.idNumber = idNumber;
        this.className = className;
        this.desc = desc;
    }

    public int getIdNumber() {
        return idNumber;
    }

    public String getDesc() {
        return desc;
    }
}
