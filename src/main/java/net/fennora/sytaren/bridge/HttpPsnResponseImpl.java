/*
 * Turns HttpResponseCallback results into view-layer response objects and passes them to abstract
 * hooks that subclasses implement. getCallback builds an anonymous callback. For each result it
 * copies the entries into new model objects, wraps them in the matching view response, and calls
 * the hook of the same name with the second argument unchanged. onSuccess and onError are passed
 * straight through.
 */
package net.fennora.sytaren.bridge;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.HttpResponseCallback;
import net.fennora.sytaren.common.httpapi.model.AcquireRightModel;
import net.fennora.sytaren.common.httpapi.model.GetDeviceFunctionModel;
import net.fennora.sytaren.common.httpapi.model.OrederListModel;
import net.fennora.sytaren.common.httpapi.response.AcquireRightResponse;
import net.fennora.sytaren.common.httpapi.response.GetDeviceFunctionResponse;
import net.fennora.sytaren.common.httpapi.response.OrderListResponse;
import net.fennora.sytaren.view.model.EcAcquireRightModel;
import net.fennora.sytaren.view.model.EcGetDeviceFunctionModel;
import net.fennora.sytaren.view.response.EcAcquireRightResponse;
import net.fennora.sytaren.view.response.EcGetDeviceFunctionResponse;

public abstract class HttpPsnResponseImpl {

    /**
     * Each call returns a new callback instance that forwards to this object through
     * HttpPsnResponseImpl.this.
     */
    public HttpResponseCallback getCallback() {
        return new HttpResponseCallback() {
            @Override
            public void onRequestAcquireRight(AcquireRightResponse response, String funtionId) {
                EcAcquireRightResponse ecAcquireRightResponse = new EcAcquireRightResponse();
                List<AcquireRightModel> function_list = response.function_list;
                // convertAcquireRightList appends into this list and returns the same list, so the
                // new ArrayList is the list that ends up in the response.
                List<EcAcquireRightModel> right_list = new ArrayList<>();
                right_list = convertAcquireRightList(right_list, function_list);
                ecAcquireRightResponse.setRight_list(right_list);
                // funtionId is passed as the second argument of the hook unchanged.
                HttpPsnResponseImpl.this.onRequestAcquireRight(ecAcquireRightResponse, funtionId);
            }

            @Override
            public void onAcquireRightResponse(AcquireRightResponse response, String functionCode) {
                EcAcquireRightResponse ecAcquireRightResponse = new EcAcquireRightResponse();
                List<AcquireRightModel> function_list = response.function_list;
                List<EcAcquireRightModel> right_list = new ArrayList<>();
                right_list = convertAcquireRightList(right_list, function_list);
                ecAcquireRightResponse.setRight_list(right_list);
                HttpPsnResponseImpl.this.onAcquireRightResponse(ecAcquireRightResponse, functionCode);
            }

            @Override
            public void onGetDeviceFunctions(GetDeviceFunctionResponse response, String timeMillis) {
                EcGetDeviceFunctionResponse deviceFunctionResponse = new EcGetDeviceFunctionResponse();
                // This list is replaced by the new one that convertList returns.
                List<EcGetDeviceFunctionModel> functionModelList
                        = new ArrayList<>();
                functionModelList = convertList(response.function_list);
                deviceFunctionResponse.setFunction_list(functionModelList);
                HttpPsnResponseImpl.this.onGetDeviceFunctions(deviceFunctionResponse, timeMillis);
            }

            @Override
            public void onGetrequestOrderList(OrderListResponse orderListResponse, String timeMillis) {
                // Fully qualified to keep the view-layer OrderListResponse apart from the imported
                // httpapi class of the same name. The result holds copies, not the original
                // entries.
                net.fennora.sytaren.view.response.OrderListResponse responses = new net.fennora.sytaren.view.response.OrderListResponse();
                List<OrederListModel> list = new ArrayList<>();
                list = convertOrderList(orderListResponse.oredeListModel);
                responses.setOredeListModel(list);
                HttpPsnResponseImpl.this.onGetrequestOrderList(responses, timeMillis);
            }


            @Override
            public void onSuccess(int what, String tag) {
                HttpPsnResponseImpl.this.onSuccess(what, tag);
            }

            @Override
            public void onError(int what, String tag) {
                HttpPsnResponseImpl.this.onError(what, tag);
            }
        };
    }

    /**
     * Copies six fields of each order into a new OrederListModel and keeps the input order. An
     * empty input gives an empty list, and the input must not be null because the for-each loop
     * reads it. Example: two orders in, two new objects out with the same field values, and the
     * input list is left unchanged.
     */
    private List<OrederListModel> convertOrderList( List<OrederListModel> list) {
        List<OrederListModel> ordelist = new ArrayList<>();
        for (OrederListModel orderlist : list) {
            OrederListModel model = new OrederListModel();
            model.function_id = orderlist.function_id;
            model.id = orderlist.id;
            model.platform = orderlist.platform;
            model.platform_order_id = orderlist.platform_order_id;
            model.renew_date = orderlist.renew_date;
            model.product_id = orderlist.product_id;
            ordelist.add(model);
        }
        return ordelist;
    }

    /**
     * Adds one EcAcquireRightModel per AcquireRightModel to the end of list and returns that same
     * list. Example: an empty list and three models give list a size of 3, in the models' order.
     */
    private List<EcAcquireRightModel> convertAcquireRightList(List<EcAcquireRightModel> list, List<AcquireRightModel> modelList) {
        EcAcquireRightModel ecAcquireRightModel;
        for (AcquireRightModel rightModel : modelList) {
            ecAcquireRightModel = new EcAcquireRightModel();
            ecAcquireRightModel.binding_status = rightModel.binding_status;
            ecAcquireRightModel.expired_date = rightModel.expired_date;
            ecAcquireRightModel.function_code = rightModel.function_code;
            ecAcquireRightModel.function_id = rightModel.function_id;
            list.add(ecAcquireRightModel);
        }
        return list;
    }

    /**
     * Builds a fresh list, copying function_code, function_id and biding_status for each entry.
     * The input must not be null.
     */
    private List<EcGetDeviceFunctionModel> convertList( List<GetDeviceFunctionModel> list) {
        EcGetDeviceFunctionModel getDeviceFunctionModel;
        List<EcGetDeviceFunctionModel> funcList = new ArrayList<>();
        for (GetDeviceFunctionModel model : list) {
            getDeviceFunctionModel = new EcGetDeviceFunctionModel();
            getDeviceFunctionModel.function_code = model.function_code;
            getDeviceFunctionModel.function_id = model.function_id;
            getDeviceFunctionModel.biding_status = model.biding_status;
            funcList.add(getDeviceFunctionModel);
        }
        return funcList;
    }

    /**
     * The hooks below get the converted view responses. The second argument is whatever string the
     * HTTP callback delivered.
     */
    @NonNull
    public abstract void onGetDeviceFunctions(EcGetDeviceFunctionResponse response, String function_id);

    @NonNull
    public abstract void onAcquireRightResponse(EcAcquireRightResponse response, String errCode);

    @NonNull
    public abstract void onRequestAcquireRight(EcAcquireRightResponse response, String errCode);

    @NonNull
    public abstract void onError(int what, String tag);

    @NonNull
    public abstract void onSuccess(int what, String tag);

    @NonNull
    public abstract void onGetrequestOrderList(net.fennora.sytaren.view.response.OrderListResponse orderListResponse, String tag);
}
