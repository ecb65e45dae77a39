/*
 * Resolves the observer's concrete item type from the direct generic superclass, so a subclass
 * must bind T to a class.
 */
package app.network.rx;

import io.reactivex.Observer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypedObserver<T> implements Observer<T> {
    public Class<T> entityClass;

    public Class getEntityClass() {
        // For `new HttpErrorObserver<User>(){}`, the superclass is `HttpErrorObserver<User>` and
        // this yields `User.class`. A subclass without type arguments fails the cast.
        Type superclass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        entityClass = (Class<T>) type;
        return entityClass;
    }
}
