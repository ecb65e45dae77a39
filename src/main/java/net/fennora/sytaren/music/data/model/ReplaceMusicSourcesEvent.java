/*
 * Carries a music source identifier and classifies it by exact, case-sensitive match against four
 * fixed tokens; "xmly" and "radio" are the same strings that AudioInfo.equals tests.
 */
package net.fennora.sytaren.music.data.model;

import androidx.annotation.NonNull;

public class ReplaceMusicSourcesEvent {

    private String sources;

    public ReplaceMusicSourcesEvent(String sources) {
        this.sources = sources;
    }

    public String getSources() {
        return sources;
    }

    /**
     * Comparing from the constant means a null source makes every check return false instead of
     * throwing.
     */
    public boolean isLocalMusic() {
        return "local".equals(sources);
    }

    public boolean isQQMusic() {
        return "qplay".equals(sources);
    }

    public boolean isRadioMusic() {
        return "radio".equals(sources);
    }

    public boolean isXMLYMusic() {
        return "xmly".equals(sources);
    }

    @NonNull
    @Override
    public String toString() {
        return "ReplaceMusicSourcesEvent{" +
                "sources='" + sources + '\'' +
                '}';
    }
}
