package net.fennora.sytaren.view.response;

import java.util.List;
import net.fennora.sytaren.view.model.EcGetDeviceFunctionModel;

/**
 * Data of the SDK server's API (EcGetDeviceFunctionResponse).
 */
public class EcGetDeviceFunctionResponse {
    private List<EcGetDeviceFunctionModel> function_list;

    public void setFunction_list(List<EcGetDeviceFunctionModel> function_list) {
        this.function_list = function_list;
    }
}
