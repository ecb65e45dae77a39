/*
 * Callback for a click on a media item, passing the clicked MediaItem.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import com.rentafen.car_maintenance.telematics007.model.MediaItem;

public interface CloudItemClickListener {
    void onClickItem(MediaItem item);
}
