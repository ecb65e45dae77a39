package net.fennora.sytaren.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * TBox binding, id, driver model and SIM package info, with listeners notified when they change.
 */
public interface TBoxBridgeInterface {

    void addOnTBoxStatusChangedListener(@NonNull OnTBoxStatusChangedListener listener);

    void clear();

    @Nullable
    String getDriverModel();

    String getSimPayInfo();

    @Nullable
    String getTBoxId();

    boolean isBinded();

    void refreshBindStatus();

    void refreshDriverModel();

    void refreshModelImage();

    void refreshSimPayInfo();

    void refreshTBoxId();

    void removeOnTBoxStatusChangedListener(@NonNull OnTBoxStatusChangedListener listener);

    void setTBoxIdByPxc(@NonNull String dbusId);

    void setTBoxIdByVinNO(@NonNull String code);

    void unboundTbox();

    void unboundTbox(boolean withoutNotify);

    /**
     * Only onTBoxIdChanged must be implemented; all other events default to no-ops.
     */
    interface OnTBoxStatusChangedListener {

        /**
         * The Tbox id has change.
         *
         * @param tboxId Null if the box have unbind.
         */
        void onTBoxIdChanged(@Nullable String tboxId);

        /**
         * The unbind result.
         */
        default void onUnbindResult(boolean succeed) {
        }

        /**
         * The driver model have changed.
         */
        default void onDriverModelChanged(@Nullable String driverModel) {
        }

        /**
         * The model image have changed.
         */
        default void onModelImageChanged(@Nullable String imgUrl) {
        }

        /**
         * The sim card package has change.
         */
        default void onRefreshSimPayInfo(boolean available) {
        }

        /**
         * The tbox id refresh fail.
         */
        default void onRefreshFail() {
        }
    }
}
