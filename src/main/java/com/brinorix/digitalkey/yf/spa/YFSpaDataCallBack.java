/*
 * Callback for YFSPAManager that receives entry result codes and each forwarded command reply.
 */
package com.brinorix.digitalkey.yf.spa;

import java.util.List;

public interface YFSpaDataCallBack {
    //进入泊车响应
    void onEnterResponse(List<Integer> codeList);

    //泊车命令响应
    void onCommandResponse(ReceiveData data);
}
