/*
 * Declares what a host of a paged grid of PalaceGrid entries offers. This covers paging and item
 * sizing; finding, adding, removing and moving entries by position, instance, key or pattern;
 * listener registration; message delivery to items; layer requests; and release.
 */
package net.fennora.custom.home.palace_grid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.regex.Pattern;

public interface IPalaceGridHolder {
    /**
     * The three layer methods take the same arguments as the matching callbacks of
     * OnLayerActionListener.
     */
    void addLayer(@NonNull Class<?> layerClass, @Nullable Bundle args);

    void replaceLayer(@NonNull Class<?> layerClass, @Nullable Bundle args);

    void replaceAllLayer(@NonNull Class<?> layerClass, @Nullable Bundle args);

    void setMessageHandler(@Nullable Handler handler);
    int getCurrentItem();

    int getPageCount();

    void setCurrentItem(int i);

    void setItemSize(int i, int i2);

    void setItemSize(int i, int i2, int i3, int i4);

    /**
     * The lookup overloads take an entry, a literal key, or a compiled regular expression.
     */
    int findPositionWithPalaceGrid(@NonNull PalaceGrid palaceGrid);

    int findPositionWithPalaceGrid(String key);

    int findPositionWithPalaceGrid(@NonNull Pattern compile);

    void addPalaceGrid(int i, @NonNull PalaceGrid palaceGrid);

    void addPalaceGrid(@NonNull PalaceGrid palaceGrid);

    void addPalaceGridList(int i, @NonNull List<PalaceGrid> list);

    void addPalaceGridList(@NonNull List<PalaceGrid> list);

    void removePalaceGrid(int i);

    /**
     * Removal and moving likewise accept a position, an entry or a string.
     */
    void removePalaceGrid(@NonNull PalaceGrid palaceGrid);

    void removePalaceGrid(@NonNull String str);

    void notifyDataSetChanged();

    void movePalaceGrid(int i, int i2);

    void movePalaceGrid(@NonNull PalaceGrid palaceGrid, int i);

    void movePalaceGrid(@NonNull String str, int i);

    void setOnPageChangeListener(@Nullable OnPageChangeListener onPageChangeListener);

    void setOnPalaceGridClickListener(@Nullable OnPalaceGridClickListener onPalaceGridClickListener);

    void setOnLayoutChangedListener(@Nullable OnLayoutChangedListener onLayoutChangedListener);

    void setOnLayerActionListener(@Nullable OnLayerActionListener onLayerActionListener);

    /**
     * Messages go either to every item or to one item chosen by key or by entry.
     */
    void sendMessage2AllItem(@NonNull Message msg);

    void sendMessage2Item(@NonNull String itemKey, @NonNull Message msg);

    void sendMessage2Item(@NonNull PalaceGrid palaceGrid, @NonNull Message msg);

    void setHorizontalMinPageOffset(float offset);

    void release();
}
