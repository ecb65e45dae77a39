/*
 * Reads a reply whose data is a JSON array of HistoryWaningVideo entries, with one list element
 * per array item.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.pribenia.megasdk.api.vehicle.entity.HistoryWaningVideo;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

import java.util.List;

public class HistoryWaningResponse extends BaseResponse {
    public List<HistoryWaningVideo> data;

}
