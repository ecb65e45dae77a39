// Stand-in for update-app (com.vector.update_app): checks for a new app version through the caller's
// HttpManager and downloads the package through it.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
