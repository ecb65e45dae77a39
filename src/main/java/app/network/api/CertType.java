package app.network.api;

/** The values of {@link ApiCall.CertType} under the top-level name some callers import. */
public final class CertType {
    public static final ApiCall.CertType CER_TYPE_NONE = ApiCall.CertType.CER_TYPE_NONE;
    public static final ApiCall.CertType CER_TYPE_DUMMY = ApiCall.CertType.CER_TYPE_DUMMY;
    public static final ApiCall.CertType CER_TYPE_REAL = ApiCall.CertType.CER_TYPE_REAL;

    private CertType() {
    }
}
