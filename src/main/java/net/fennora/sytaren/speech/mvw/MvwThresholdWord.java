/*
 * Pairs a wake-up word with a threshold level that defaults to 1000. Collections match entries by
 * word only, while isExtraEquals also compares the level, which tells apart two entries for the
 * same word with different levels.
 */
package net.fennora.sytaren.speech.mvw;

import java.util.Objects;

/**
 * @Description: mvw阈值词bean
 */
public class MvwThresholdWord {
    private String word;
    private int thresholdLevel = 1000;

    public MvwThresholdWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getThresholdLevel() {
        return thresholdLevel;
    }

    public void setThresholdLevel(int thresholdLevel) {
        this.thresholdLevel = thresholdLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvwThresholdWord that = (MvwThresholdWord) o;
        //判断阈值词是否相同，但不判断阈值是否相同
        return Objects.equals(word, that.word);
    }

    /**
     * Calls equals on this side's word, so it needs a non-null word here unless both references
     * are the same object.
     */
    public boolean isExtraEquals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvwThresholdWord that = (MvwThresholdWord) o;
        //判断阈值词是否相同，并判断阈值是否相同
        return word.equals(that.word)  && thresholdLevel == that.thresholdLevel;
    }

    /**
     * Hashes only the word to match equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(word);
    }

    @Override
    public String toString() {
        return "MvwFunctionWord{" +
                "word='" + word + '\'' +
                ", thresholdLevel=" + thresholdLevel +
                '}';
    }

}
