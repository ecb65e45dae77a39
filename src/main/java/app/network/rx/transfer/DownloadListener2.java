/*
 * Base for download callbacks receiving progress, a failure exception or a typed success response.
 * The constructor reads the response class from the subclass's first type argument.
 */
package app.network.rx.transfer;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.megarxhttp.transfer.model.DownLoadFileResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class DownloadListener2<T extends DownLoadFileResponse> {
    private Class<T> entityClass;

    public DownloadListener2() {
        // Requires a subclass that directly supplies type arguments, or the cast fails. When the
        // argument is not a plain class, such as a type variable, `entityClass` stays null.
        Type superclass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        if (null != type && type instanceof Class) {
            entityClass = (Class<T>) type;
        }
    }
    public Class getEntityClass() {
        return entityClass;
    }
    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(MegaException megaException);

    public abstract void onSuccess(T response);


}
