/*
 * Reports an error through the "error-report" endpoint. An ErrorReportRequest goes out, and
 * replies come back parsed into ErrorReportResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.ErrorReportRequest;
import net.fennora.sytaren.common.httpapi.response.ErrorReportResponse;

public class ErrorReport extends HttpApiBase<ErrorReportRequest, ErrorReportResponse> {


    @NonNull
    @Override
    public String getApiName() {
        return "error-report";
    }

    @NonNull
    @Override
    public Class<ErrorReportResponse> getClazz() {
        return ErrorReportResponse.class;
    }
}
