// Stand-in for DSBridge-Android (wendu.dsbridge): hands a native API's result back to the page's JavaScript.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
