package app.network.rx;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Typed answer of an SDK HTTP call; the JSON answer is parsed into the type argument of the subclass. */
public abstract class ApiCallback2<T> implements MegaResponseCallback<T> {

    public Type getRealType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != ApiCallback2.class) c = c.getSuperclass();
        if (c != null) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
