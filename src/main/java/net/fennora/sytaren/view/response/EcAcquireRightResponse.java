package net.fennora.sytaren.view.response;

import java.util.List;
import net.fennora.sytaren.view.model.EcAcquireRightModel;

/**
 * Data of the SDK server's API (EcAcquireRightResponse).
 */
public class EcAcquireRightResponse {
    private List<EcAcquireRightModel> right_list;

    public void setRight_list(List<EcAcquireRightModel> right_list) {
        this.right_list = right_list;
    }
}
