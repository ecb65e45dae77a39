package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (CustomMade2CTrial).
 */
public class CustomMade2CTrial {
    private String left_trial_days;

    public String getLeft_trial_days() {
        return left_trial_days;
    }
}
