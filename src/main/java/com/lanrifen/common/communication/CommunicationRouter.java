package com.lanrifen.common.communication;

import android.content.Context;

/**
 * Opens the customer service chat under the names older pages call it by; the work is
 * CustomServiceUtils'.
 */
public class CommunicationRouter {
    private static final CommunicationRouter INSTANCE = new CommunicationRouter();

    public static CommunicationRouter getInstance() {
        return INSTANCE;
    }

    public void open(Context context) {
        CustomServiceUtils.getInstance().openCustomService(context);
    }

    public void startCommunication(Context context) {
        CustomServiceUtils.getInstance().openCustomService(context);
    }

    public void openCustomerService(Context context) {
        CustomServiceUtils.getInstance().openCustomService(context);
    }
}
