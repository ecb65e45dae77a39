package com.dalviren.rn.process_rn

import com.alibaba.android.arouter.facade.annotation.Route

/** The RN page over a see-through window (declared with a translucent theme in the manifest). */
@Route(path = "/recatnative/DalvirenReactTranActivity")
class DalvirenTranReactActivity : DalvirenReactActivity()
