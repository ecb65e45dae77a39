/*
 * Same download callback shape with an unbounded response type and a plain Exception on failure.
 */
package app.network.rx.transfer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class SimpleDownloadListener<T> {
    private Class<T> entityClass;

    public SimpleDownloadListener() {
        Type superclass = getClass().getGenericSuperclass();
        // `entityClass` is only set when the first type argument is a plain class; otherwise it is
        // null.
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        if (null != type && type instanceof Class) {
            entityClass = (Class<T>) type;
        }
    }
    public Class getEntityClass() {
        return entityClass;
    }
    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(Exception exception);

    public abstract void onSuccess(T response);


}
