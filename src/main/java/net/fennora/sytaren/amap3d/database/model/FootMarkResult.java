package net.fennora.sytaren.amap3d.database.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** The footmarks stored on the phone and their summed distance. */
public class FootMarkResult {
    @NonNull
    private final List<FootMarkModel> nativeData;
    private final float distance;

    public FootMarkResult(@NonNull List<FootMarkModel> nativeData) {
        this.nativeData = nativeData;
        float sum = 0;
        for (FootMarkModel model : nativeData) {
            sum += model.getDistance();
        }
        this.distance = sum;
    }

    public FootMarkResult() {
        this(new ArrayList<>());
    }

    @NonNull
    public List<FootMarkModel> getNativeData() {
        return nativeData;
    }

    public float getDistance() {
        return distance;
    }
}
