/*
 * Receives the non-null PalaceGrid entry that was clicked.
 */
package net.fennora.custom.home.palace_grid;

import androidx.annotation.NonNull;

public interface OnPalaceGridClickListener {
    void onPalaceGridClick(@NonNull PalaceGrid palaceGrid);
}
