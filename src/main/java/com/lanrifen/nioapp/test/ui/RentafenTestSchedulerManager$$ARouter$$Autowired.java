package com.lanrifen.nioapp.test.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Fills the fields of a RentafenTestSchedulerManager from ARouter; the target passed to inject must
 * be that type or the cast throws.
 */
public class RentafenTestSchedulerManager$$ARouter$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When an installed patch handles this method, the patch runs instead and the body below is
    // skipped.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6612, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RentafenTestSchedulerManager substitute = (RentafenTestSchedulerManager)target;
    // Resolved by path, so the provider registered under this path must implement
    // RentafenTestScheduler.
    substitute.rentafenTestScheduler = (RentafenTestScheduler) ARouter.getInstance().build("/test/RentafenTestScheduler").navigation();
  }
}
