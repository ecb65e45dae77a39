package net.fennora.sytaren.common.inter;

import java.util.List;
import java.util.Map;

/** Answers a navigation request made by speech: a destination, nearby places, or a failure code. */
public interface NaviActionListener {
    void naviSuccessAction(String taskId, int type, String name, double[] latLng);

    void naviSuccess(String taskId, List<Map<String, String>> poiData);

    void naviFail(String taskId, int code);
}
