/*
 * Edits the nickname of the vehicle currently held by MegaApiManagerKit. initData reads that
 * vehicle once, pre-fills the field with its name, limits input to 16 characters without emoji and
 * resets the hint when the field is cleared. submit trims the text, uses the default name when the
 * text is empty and sends the update. On success it shows a toast and closes; on failure it only
 * logs and stays open.
 */
package com.rentafen.car_maintenance.telematics007.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.commonui.widget.CustomToast;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.telematics007.MegaApiManagerKit;
import com.rentafen.toolkit.InputFilterUtils;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.tencent.mars.xlog.Log;

public class EditCarNicknameActivity extends BaseActivity {
    /**
     * Read once in initData; when it is null, submit sends nothing and the screen stays open.
     */
    public MegaVehicleInfo mMegaVehicleInfo;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EditCarNicknameActivity.class);
        activity.startActivity(intent);
    }

    public EditText etValue;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_edit_car_nickname;
    }

    @Override
    public void initView() {
        etValue = findViewById(R.id.etValue);
        findViewById(R.id.tvCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    @Override
    public void initData() {
        mMegaVehicleInfo = MegaApiManagerKit.getInstance().getVehicleManager().getCurrentVehicleInfo();
        String defaultCarName = MegaApiManagerKit.getInstance().getCarName(this, mMegaVehicleInfo);
        // The current name becomes both hint and text, with the cursor at its end; a 6-character
        // name puts the selection at 6.
        if (!TextUtils.isEmpty(defaultCarName)) {
            etValue.setHint(defaultCarName);
            etValue.setText(defaultCarName);
            etValue.setSelection(defaultCarName.length());
        }
        // setFilters replaces any filters already set. Because it runs after setText, a longer
        // pre-filled name is not cut; the emoji and 16-character limits apply only to later edits.
        etValue.setFilters(new InputFilter[]{InputFilterUtils.EmojiFilter, new InputFilter.LengthFilter(16)});
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On clearing, the hint changes to the same default name that submit would save
                // for empty input.
                if (TextUtils.isEmpty(s)) {
                    String defaultCarName = MegaApiManagerKit.getInstance().getCarNameWithDefault(EditCarNicknameActivity.this, null);
                    etValue.setHint(defaultCarName);
                }
            }
        });
    }

    public final void submit() {
        // Trimming turns a name made only of spaces into an empty string, so it falls back to the
        // default name below.
        String carNickname = etValue.getText().toString().trim();
        if (TextUtils.isEmpty(carNickname)) {
            carNickname = MegaApiManagerKit.getInstance().getCarNameWithDefault(EditCarNicknameActivity.this, null);
        }
        if (mMegaVehicleInfo != null) {
            MegaApiManagerKit.getInstance().getVehicleManager().updateVehicleNickname(mMegaVehicleInfo.vehicleId,
                    carNickname, new MegaNormalCallback() {
                        @Override
                        public void done(MegaException e) {
                            // The failure is only logged: no toast appears and the user stays on
                            // the screen to try again.
                            if (e != null) {
                                //爱车昵称保存失败
                                Log.e(TAG, "updateVehicleNickname e:" + e);
                            } else {
                                // The screen closes only after the update call reports success.
                                CustomToast.showToast(currActivity, "保存成功");
                                finish();
                            }
                        }
                    });
        }
    }
}
