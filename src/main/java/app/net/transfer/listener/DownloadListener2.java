package app.net.transfer.listener;

import com.pribenia.megasdk.api.common.callback.MegaException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Progress and outcome of one file transfer. getType tells what the answer of an upload is parsed
 * into: the entity class when set, else the type argument of the subclass.
 */
public abstract class DownloadListener2<T> implements ProgressRequestListener {
    private Class entityClass;

    @Override
    public abstract void onProgress(long currentBytes, long totalBytes, boolean done);

    public void onSuccess(T response) {
    }

    public void onFailure(MegaException exception) {
    }

    public void setEntityClass(Class entityClass) {
        this.entityClass = entityClass;
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public Type getType() {
        if (entityClass != null) return entityClass;
        Type t = getClass().getGenericSuperclass();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : null;
    }
}
