package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.ProjectConfigRequest;
import net.fennora.sytaren.common.httpapi.response.ProjectConfigResponse;

/**
 * Asks the SDK server for the configuration of a project key (and whether it has expired).
 */
public class ProjectConfigHttp extends HttpApiBase<ProjectConfigRequest, ProjectConfigResponse> {

    @NonNull
    @Override
    public String getApiName() {
        return "project-config";
    }

    @NonNull
    @Override
    public Class<ProjectConfigResponse> getClazz() {
        return ProjectConfigResponse.class;
    }
}
