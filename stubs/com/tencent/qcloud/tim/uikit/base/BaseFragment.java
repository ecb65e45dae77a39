// Stand-in for Tencent TUIKit 4.x (source module, not served): base class of TUIKit fragments.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
