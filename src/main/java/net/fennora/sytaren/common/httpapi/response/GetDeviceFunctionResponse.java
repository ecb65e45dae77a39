package net.fennora.sytaren.common.httpapi.response;

import java.util.List;

import net.fennora.sytaren.common.httpapi.model.GetDeviceFunctionModel;

/**
 * The device's functions not used yet, as the server answers.
 */
public class GetDeviceFunctionResponse {
    public List<GetDeviceFunctionModel> function_list;
}
