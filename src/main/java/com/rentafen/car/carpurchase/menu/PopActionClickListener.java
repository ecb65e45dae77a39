/*
 * Single callback that menu entries use to report a tap with a position and a key object.
 */
package com.rentafen.car.carpurchase.menu;

public interface PopActionClickListener {
    /**
     * CarMenu passes 0 for reconfigure and 1 for delete, and the tapped PopMenuAction as the key.
     */
    public void onActionClick(int position, Object key);
}
