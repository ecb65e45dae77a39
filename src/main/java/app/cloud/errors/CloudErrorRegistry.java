/*
 * Gives callers one shared set of four error lookup tables: general, account, vehicle and
 * authorisation. Each table maps a server error key string to a CloudApiError. The maps are
 * static, so they are built once when this class initialises, and every instance returns the same
 * objects. The getters hand out the live maps, so a put or remove through any one of them is seen
 * by all callers.
 */
package app.cloud.errors;

import app.cloud.errors.mapping.AccountErrorMap;
import app.cloud.errors.mapping.AuthErrorMap;
import app.cloud.errors.mapping.ErrorCodeTable;
import app.cloud.errors.mapping.VehicleErrorMap;

import com.pribenia.megasdk.impl.converter.base.CloudApiError;

import java.util.Map;

public class CloudErrorRegistry {
    private static final Map<String, CloudApiError> generalErrors = new ErrorCodeTable();
    private static final Map<String, CloudApiError> accountErrors = new AccountErrorMap();
    private static final Map<String, CloudApiError> vehicleErrors = new VehicleErrorMap();
    private static final Map<String, CloudApiError> authErrors = new AuthErrorMap();

    public static CloudErrorRegistry obtain() {
        return InstanceHolder.getInstance();
    }

    public Map<String, CloudApiError> getAccountErrors() {
        return accountErrors;
    }

    public Map<String, CloudApiError> getVehicleErrors() {
        return vehicleErrors;
    }

    public Map<String, CloudApiError> getGeneralErrors() {
        return generalErrors;
    }

    public Map<String, CloudApiError> getAuthErrors() { return authErrors; }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, on the first getInstance() call; instances
         * made through the default constructor still share the same static maps.
         */
        private static CloudErrorRegistry instance = new CloudErrorRegistry();

        private InstanceHolder() {

        }

        public static CloudErrorRegistry getInstance() {
            return instance;
        }

    }
}
