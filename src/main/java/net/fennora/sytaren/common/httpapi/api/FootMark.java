/*
 * Fetches car track data from "footmark". It takes a FootMarkRequest, parses replies into
 * FootMarkResponse, and exposes two public string constants for display modes.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.FootMarkRequest;
import net.fennora.sytaren.common.httpapi.response.FootMarkResponse;

/**
 * @Description: 得到车迹
 */
public class FootMark extends HttpApiBase<FootMarkRequest, FootMarkResponse> {

    public static final String SHOW_DETAILS = "show_details";
    public static final String SHOW_LIST = "show_list";


    @NonNull
    @Override
    public String getApiName() {
        return "footmark";
    }

    @NonNull
    @Override
    public Class<FootMarkResponse> getClazz() {
        return FootMarkResponse.class;
    }
}
