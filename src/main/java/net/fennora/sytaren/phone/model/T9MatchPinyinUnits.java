/*
 * Tests whether a string of keypad digits matches a source string split into PinyinUnit segments,
 * and collects the matched source characters. matchPinyinUnits tries each segment in turn as the
 * start and calls matchUnitsFrom. That method recurses over segments and over each segment's base
 * units, taking digits from a shared StringBuffer and appending characters to a shared result
 * buffer. A failed branch puts back the digits it took and removes the characters it added before
 * the next alternative is tried. A match succeeds once every digit is consumed.
 */
package net.fennora.sytaren.phone.model;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Description:  T9 match pinyin
*/

public class T9MatchPinyinUnits {
    /**
     * Returns true when the digits left in searchNumber can be matched from base unit scanIndex of
     * segment unitsIndex onward; unitsIndex advances when a segment is consumed, and scanIndex
     * advances to try the segment's next base unit.
     */
    private static boolean matchUnitsFrom(@Nullable List<PinyinUnit> pinyinUnits, int unitsIndex, int scanIndex, @Nullable String sourceString, @Nullable StringBuffer searchNumber, @Nullable StringBuffer resultSoringBuffer) {
        if ((sourceString == null) || (resultSoringBuffer == null)) {
            return false;
        }

        // All digits are consumed, so the match is complete whatever segments remain.
        if (searchNumber.toString().length() <= 0) {
            return true;
        }

        // Digits remain but no segments are left, so this branch fails.
        if (unitsIndex >= pinyinUnits.size()) {
            return false;
        }

        // Every base unit of this segment has been tried without success.
        if (pinyinUnits.get(unitsIndex).getPinyinBaseUnitIndex() != null) {
            if (scanIndex >= pinyinUnits.get(unitsIndex).getPinyinBaseUnitIndex().size()) {
                return false;
            }
        }

        PinyinBaseUnit pinyinBaseUnit = null;
        if (pinyinUnits.get(unitsIndex).getPinyinBaseUnitIndex() != null) {
            pinyinBaseUnit = pinyinUnits.get(unitsIndex).getPinyinBaseUnitIndex().get(scanIndex);
        }

        // For a pinyin segment, one source character stands for the whole base unit. The first
        // attempt matches only the number's first digit, as an initial, and then moves to the next
        // segment: with number "426" and digits "48", the 4 is taken, the character is appended,
        // and "8" goes on to the next segment.
        if (pinyinUnits.get(unitsIndex).isPinyin()) {
            if (pinyinBaseUnit != null && pinyinBaseUnit.getNumber() != null && searchNumber.toString().startsWith(String.valueOf(pinyinBaseUnit.getNumber().charAt(0)))) {
                searchNumber.delete(0, 1);
                resultSoringBuffer.append(sourceString.charAt(pinyinUnits.get(unitsIndex).getStartPosition()));
                if (true == matchUnitsFrom(pinyinUnits, unitsIndex + 1, 0, sourceString, searchNumber, resultSoringBuffer)) {
                    return true;
                }
                // The initial-only path failed, so the digit is restored and the character removed
                // before a longer match is tried.
                searchNumber.insert(0, pinyinBaseUnit.getNumber().charAt(0));
                resultSoringBuffer.deleteCharAt(resultSoringBuffer.length() - 1);
            }

            if (pinyinBaseUnit == null || pinyinBaseUnit.getNumber() == null) {
                return false;
            }
            // If the remaining digits are a prefix of this number, the character is appended and
            // the search ends as matched. If instead the number is a prefix of the digits, the
            // whole number is consumed and matching moves to the next segment. Otherwise the
            // segment's next base unit is tried.
            if (pinyinBaseUnit.getNumber().startsWith(searchNumber.toString())) {
                resultSoringBuffer.append(sourceString.charAt(pinyinUnits.get(unitsIndex).getStartPosition()));
            } else if (searchNumber.toString().startsWith(pinyinBaseUnit.getNumber())) {
                searchNumber.delete(0, pinyinBaseUnit.getNumber().length());
                resultSoringBuffer.append(sourceString.charAt(pinyinUnits.get(unitsIndex).getStartPosition()));
                if (true == matchUnitsFrom(pinyinUnits, unitsIndex + 1, 0, sourceString, searchNumber, resultSoringBuffer)) {
                    return true;
                }
                searchNumber.insert(0, pinyinBaseUnit.getNumber());
                resultSoringBuffer.deleteCharAt(resultSoringBuffer.length() - 1);
                return false;
            } else {
                if (true == matchUnitsFrom(pinyinUnits, unitsIndex, scanIndex + 1, sourceString, searchNumber, resultSoringBuffer)) {
                    return true;
                }
                return false;
            }
        } else {
            // For a non-pinyin segment, digit k of the number matches source character
            // startPosition + k, so each matched span is copied as a substring of the same length.
            if (pinyinBaseUnit == null || pinyinBaseUnit.getNumber() == null) {
                return false;
            }
            // With number "2345" and digits "23", the segment's first two characters are appended
            // and the match ends.
            if (pinyinBaseUnit.getNumber().startsWith(searchNumber.toString())) {
                resultSoringBuffer.append(sourceString.substring(pinyinUnits.get(unitsIndex).getStartPosition() + 0, pinyinUnits.get(unitsIndex).getStartPosition() + 0 + searchNumber.toString().length()));
            } else if (searchNumber.toString().startsWith(pinyinBaseUnit.getNumber())) {
                searchNumber.delete(0, pinyinBaseUnit.getNumber().length());
                resultSoringBuffer.append(sourceString.substring(pinyinUnits.get(unitsIndex).getStartPosition() + 0, pinyinUnits.get(unitsIndex).getStartPosition() + 0 + pinyinBaseUnit.getNumber().length()));
                if (true == matchUnitsFrom(pinyinUnits, unitsIndex + 1, 0, sourceString, searchNumber, resultSoringBuffer)) {
                    return true;
                }

                searchNumber.insert(0, pinyinBaseUnit.getNumber());
                // Removes exactly the characters appended for this number, leaving the result
                // buffer as it was.
                resultSoringBuffer.delete(resultSoringBuffer.length() - pinyinBaseUnit.getNumber().length(), resultSoringBuffer.length());
                return false;
            } else {
                // Once the result holds earlier characters, a match must continue from the start
                // of this segment, so only the next base unit is tried.
                if (resultSoringBuffer.length() > 0) {
                    if (true == matchUnitsFrom(pinyinUnits, unitsIndex, scanIndex + 1, sourceString, searchNumber, resultSoringBuffer)) {
                        return true;
                    }
                    return false;
                } else if (pinyinBaseUnit.getNumber().contains(searchNumber.toString())) {
                    // For the first segment of a match, the digits may sit anywhere inside the
                    // number: with number "2345" and digits "34", the match is at offset 1, and
                    // two characters from startPosition + 1 are appended.
                    int matchSpanIndex = pinyinBaseUnit.getNumber().indexOf(searchNumber.toString());
                    resultSoringBuffer.append(sourceString.substring(pinyinUnits.get(unitsIndex).getStartPosition() + matchSpanIndex, pinyinUnits.get(unitsIndex).getStartPosition() + matchSpanIndex + searchNumber.toString().length()));
                } else {
                    // Otherwise each tail of the number that begins the digits is tried: with
                    // number "2345" and digits "4567", the tail "45" at offset 2 is consumed, two
                    // characters from startPosition + 2 are appended, and "67" goes to the next
                    // segment. On failure both buffers are restored and the next offset is tried.
                    int numberLen = pinyinBaseUnit.getNumber().length();
                    for (int i = 0; i < numberLen; i++) {
                        String matchKey = pinyinBaseUnit.getNumber().substring(i);
                        if (searchNumber.toString().startsWith(matchKey)) {
                            searchNumber.delete(0, matchKey.length());
                            resultSoringBuffer.append(sourceString.substring(pinyinUnits.get(unitsIndex).getStartPosition() + i, pinyinUnits.get(unitsIndex).getStartPosition() + i + matchKey.length()));
                            if (true == matchUnitsFrom(pinyinUnits, unitsIndex + 1, 0, sourceString, searchNumber, resultSoringBuffer)) {
                                return true;
                            }

                            searchNumber.insert(0, pinyinBaseUnit.getNumber().substring(i));
                            resultSoringBuffer.delete(resultSoringBuffer.length() - matchKey.length(), resultSoringBuffer.length());
                        }
                    }
                    // No tail led to a full match, so the segment's next base unit is tried.
                    if (true == matchUnitsFrom(pinyinUnits, unitsIndex, scanIndex + 1, sourceString, searchNumber, resultSoringBuffer)) {
                        return true;
                    }
                    return false;
                }
            }
        }

        // Reached only after a prefix branch appended the last matched span; clearing the digits
        // marks the search as fully consumed.
        searchNumber.delete(0, searchNumber.length());
        return true;
    }

    /**
     * Returns true for the first starting segment that matches, leaving its characters in
     * resultSoringBuffer. Returns false for null input or when no start works. The caller's
     * searchNumber string is never changed, because each attempt works on a copy.
     */
    public static boolean matchPinyinUnits(@Nullable List<PinyinUnit> pinyinUnits, String sourceString, @Nullable String searchNumber, @Nullable StringBuffer resultSoringBuffer) {
        if ((pinyinUnits == null) || (searchNumber == null) || (resultSoringBuffer == null)) {
            return false;
        }

        StringBuffer searchNumberTmp = new StringBuffer();
        searchNumberTmp.delete(0, searchNumberTmp.length());

        resultSoringBuffer.delete(0, resultSoringBuffer.length());

        int unitCount = pinyinUnits.size();
        StringBuffer searchNumberBuffer = new StringBuffer();
        // Each attempt starts from an empty result and the full digit string, because an attempt
        // cut short by an exception skips its restoring steps.
        for (int i = 0; i < unitCount; i++) {
            resultSoringBuffer.delete(0, resultSoringBuffer.length());
            searchNumberBuffer.delete(0, searchNumberBuffer.length());
            searchNumberBuffer.append(searchNumber);

            // An exception in one attempt, such as an index past the end of sourceString, is
            // swallowed and the next starting segment is tried.
            try {
                if (true == matchUnitsFrom(pinyinUnits, i, 0, sourceString, searchNumberBuffer, resultSoringBuffer)) {
                    return true;
                }
            } catch (Exception ignore) {
            }
        }

        return false;
    }
}
