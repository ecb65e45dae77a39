/*
 * Contract that the reflectively loaded customer-service class must implement.
 */
package com.lanrifen.common.communication;

import android.content.Context;

public interface ICustomService {
    void openCustomService(Context context,String assignType);
}
