/*
 * Two-entry authorisation error map. Its incorrect_password key reuses account code 1000309 with a
 * different message, so the table the caller picks decides the text shown.
 */
package app.cloud.errors.mapping;

import app.cloud.errors.base.BaseErrorMap;

import com.pribenia.megasdk.impl.converter.base.CloudApiError;

public class AuthErrorMap extends BaseErrorMap {
  @Override public void initItems() {
    put("incorrect_password", new CloudApiError(1000309, "原密码有误"));
    put("vehicle_inconsistent", new CloudApiError(1000440, "授权与车辆信息不一致"));
  }
}
