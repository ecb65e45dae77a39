package app.network.api;

/** The values of {@link ApiCall.HttpMethod} under the top-level name some callers import. */
public final class HttpMethod {
    public static final ApiCall.HttpMethod GET = ApiCall.HttpMethod.GET;
    public static final ApiCall.HttpMethod POST = ApiCall.HttpMethod.POST;

    private HttpMethod() {
    }
}
