/*
 * Receives the three layer requests, each carrying a non-null layer class and optional arguments,
 * matching the layer methods of IPalaceGridHolder.
 */
package net.fennora.custom.home.palace_grid;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface OnLayerActionListener {
    void onAddLayer(@NonNull Class<?> layerClass, @Nullable Bundle args);
    void onReplaceLayer(@NonNull Class<?> layerClass, @Nullable Bundle args);
    void onReplaceAllLayer(@NonNull Class<?> layerClass, @Nullable Bundle args);
}
