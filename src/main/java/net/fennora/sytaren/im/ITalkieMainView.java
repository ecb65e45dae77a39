/*
 * Lets a main view supply its title as an Android string resource id.
 */
package net.fennora.sytaren.im;

import androidx.annotation.StringRes;

public interface ITalkieMainView{

    @StringRes
    int getTitle();
}
