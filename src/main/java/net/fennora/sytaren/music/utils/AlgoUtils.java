/*
 * Builds small integer sequences and random picks; getRandoms draws distinct values through
 * getRandom, which uses the shared Random.
 */
package net.fennora.sytaren.music.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AlgoUtils {
    @NonNull
    public static Random random = new Random();

    /**
     * Counts down from count to 1: count 3 gives [3, 2, 1], and zero or less gives an empty list.
     */
    @NonNull
    public static List<Integer> getNegiSeq(int startIndex,int count){
        List<Integer> list =new ArrayList<>();
        for(int i=count;i>0;--i){
            list.add(i);
        }
        return list;
    }

    /**
     * Counts up from 0: count 3 gives [0, 1, 2].
     */
    @NonNull
    public static List<Integer> getPosiSeq(int startIndex,int count){
        List<Integer> list =new ArrayList<>();
        for(int i=0;i<count;++i){
            list.add(i);
        }
        return list;
    }

    public static int getRandom(int start, int end) {
        return random.nextInt(end - start + 1) + start;
    }

    /**
     * Picks without replacement by deleting each drawn value from the pool, so the results are
     * distinct.
     */
    public static List<Integer> getRandoms(int start, int end, int first, int count) {
        List<Integer> randomList = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        if (count > (end - start + 1))
            return null;
        if (first > end || first < start || first < 0) {
            first = -1;
        }
        for (int i = start; i <= end; i++) {
            list.add(i);
        }
        for (int i = 0; i < count; i++) {
            int index = getRandom(0, list.size() - 1);
            randomList.add(list.get(index));
            list.remove(index);
        }
        if (first >= 0) {
            // The Integer cast selects remove(Object), so the value first is removed, then
            // reinserted at index first.
            randomList.remove((Integer) first);
            randomList.add(first, first);
        }
        return randomList;
    }
}
