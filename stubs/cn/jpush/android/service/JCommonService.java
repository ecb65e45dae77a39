// Stand-in for JPush's JCommonService (the push channel's service). Push is not rebuilt: the
// service binds to nothing and does no work.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
