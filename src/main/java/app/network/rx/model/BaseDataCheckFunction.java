/*
 * Passes an envelope through when its code is 0, and otherwise throws `ApiException` with its code
 * and message.
 */
package app.network.rx.model;

import io.reactivex.functions.Function;

public class BaseDataCheckFunction<T> implements Function<BaseData<T>, BaseData<T>> {

    @Override
    public BaseData<T> apply(BaseData<T> tBaseData) throws Exception {
        if (tBaseData.getCode() != 0) {
            throw new ApiException(tBaseData.getCode(), tBaseData.getMessage());
        }
        return tBaseData;
    }
}
