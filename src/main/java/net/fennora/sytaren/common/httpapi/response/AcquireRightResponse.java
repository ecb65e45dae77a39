package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.AcquireRightModel;

/**
 * The device's rights as the server answers.
 */
public class AcquireRightResponse {
    public List<AcquireRightModel> function_list;
}
