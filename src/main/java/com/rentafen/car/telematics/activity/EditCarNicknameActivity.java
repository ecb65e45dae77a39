/*
 * Lets the user rename the current vehicle. The field is prefilled with the manager's default
 * nickname for that vehicle, and input is limited by a nickname filter and 16 characters. The
 * commit button sends the trimmed text to the vehicle manager, and an empty entry falls back to
 * the generic default nickname. Once the field is cleared, the hint shows that same generic
 * default, so it previews what an empty save will store. On success the screen closes; on failure
 * the error is only logged.
 */
package com.rentafen.car.telematics.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.widget.LoadingDialogUtils;
import com.rentafen.car.ViewIds;
import com.rentafen.car.LayoutRes;
import com.rentafen.car.telematics.TelematicsManager;
import com.rentafen.toolkit.InputFilters;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.tencent.mars.xlog.Log;

public class EditCarNicknameActivity extends BaseActivity {

    public EditText nicknameEdit;
    public MegaVehicleInfo vehicleInfo;

    @Override
    public int getLayoutResID() {
        return LayoutRes.activity_edit_car_nickname;
    }

    @Override
    public void initView() {
        nicknameEdit = findViewById(ViewIds.etValue);
        findViewById(ViewIds.tvCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname();
            }
        });
    }

    @Override
    public void initData() {
        // Depends on nicknameEdit having been bound in initView. vehicleInfo may be null, and in
        // that case saveNickname sends nothing.
        vehicleInfo = TelematicsManager.getInstance().getVehicleManager().getCurrentVehicleInfo();
        String defaultNickname = TelematicsManager.getInstance().getDefaultNickname(this, vehicleInfo);
        if (!TextUtils.isEmpty(defaultNickname)) {
            nicknameEdit.setHint(defaultNickname);
            nicknameEdit.setText(defaultNickname);
            nicknameEdit.setSelection(defaultNickname.length());
        }
        // The filters are installed after setText, so the prefilled default is not passed through
        // them; only later edits are filtered and capped at 16 characters.
        nicknameEdit.setFilters(new InputFilter[]{InputFilters.nicknameFilter, new InputFilter.LengthFilter(16)});
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    // Uses the overload with a null String, which gives the generic default rather
                    // than the vehicle-specific one shown at start.
                    String defaultNickname = TelematicsManager.getInstance().getDefaultNickname(EditCarNicknameActivity.this, (String) null);
                    nicknameEdit.setHint(defaultNickname);
                }
            }
        });
    }

    public final void saveNickname() {
        String nickname = nicknameEdit.getText().toString().trim();
        // Whitespace-only input trims to empty, for example "   " becomes empty, and is replaced
        // by the generic default.
        if (TextUtils.isEmpty(nickname)) {
            nickname = TelematicsManager.getInstance().getDefaultNickname(this, (String) null);
        }
        if (vehicleInfo != null) {
            TelematicsManager.getInstance().getVehicleManager().updateVehicleNickname(vehicleInfo.vehicleId, nickname, new MegaNormalCallback() {
                @Override
                public void done(MegaException exception) {
                    // On error the activity stays open with the user's text intact, and nothing is
                    // shown to the user.
                    if (exception != null) {
                        Log.e(TAG, "updateVehicleNickname e:" + exception);
                    } else {
                        LoadingDialogUtils.showMessage(currActivity, "");
                        finish();
                    }
                }
            });
        }
    }

    public static void launch(Activity act) {
        act.startActivity(new Intent(act, EditCarNicknameActivity.class));
    }
}
