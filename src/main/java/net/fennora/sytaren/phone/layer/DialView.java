/*
 * Shows a twelve-key dial pad and a dial button and forwards presses to a DiaviewCallback. All
 * keys share one single-click listener that sends the key's own label text as the character, so a
 * key types whatever its TextView shows. The callback must be set before the first press.
 * onThemeChanged repaints the keys and the dial button from the given theme.
 */
package net.fennora.sytaren.phone.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Arrays;
import java.util.List;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.phone.R;
import net.fennora.sytaren.theme.Theme;

public class DialView extends ConstraintLayout {

    private DiaviewCallback callback;
    private View dialButton;
    private ImageView dialIcon;

    /**
     * Ids of the digit, star and hash keys. The same list is used to wire clicks and to restyle
     * the keys.
     */
    private static final List<Integer> dialButtonIds = Arrays.asList(R.id.tv_phone_dial_num1
            ,R.id.tv_phone_dial_num2
            ,R.id.tv_phone_dial_num3
            ,R.id.tv_phone_dial_num4
            ,R.id.tv_phone_dial_num5
            ,R.id.tv_phone_dial_num6
            ,R.id.tv_phone_dial_num7
            ,R.id.tv_phone_dial_num8
            ,R.id.tv_phone_dial_num9
            ,R.id.tv_phone_dial_numstar
            ,R.id.tv_phone_dial_numzero
            ,R.id.tv_phone_dial_numjing);

    @NonNull
    private final OnSingleClickListener clickListener = new OnSingleClickListener(0){
        @Override
        public void onSingleClick(@NonNull View v) {
            int id = v.getId();
            // A listed TextView sends its displayed text as the character; the dial button, whose
            // id is not in the list, triggers dial().
            if(v instanceof TextView  && dialButtonIds.contains(id)){
                callback.addSingleDialCharacter(((TextView)v).getText().toString());
            }else if(id == R.id.rl_dail_button){
                callback.dial();
            }
        }
    };

    public DialView(Context context) {
        this(context,null,0);
    }

    public DialView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    public DialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The views come from this inflated layout, so every listed id must exist in it for the
        // listener loop below to find each key.
        inflate(context,R.layout.layer_dial_layout,this);
        dialButton = findViewById(R.id.rl_dail_button);
        dialIcon = findViewById(R.id.iv_phone_dial_search_dial);
        for(Integer id : dialButtonIds) {
            findViewById(id).setOnClickListener(clickListener);
        }
        dialButton.setOnClickListener(clickListener);
    }

    public void onThemeChanged(@NonNull Theme theme) {
        dialButton.setBackground(theme.drawable(getContext(),R.drawable.theme_phone_dial));
        dialIcon.setImageDrawable(theme.drawable(getContext(),R.drawable.theme_ivi_tel_btn_ic_dial));

        for(Integer id : dialButtonIds) {
            // Each key is looked up again by id instead of being cached; the assignment assumes
            // every listed id is a TextView.
            TextView view = findViewById(id);
            view.setTextColor(theme.color(R.color.c_t1));
            view.setBackground(theme.drawable(getContext(),R.drawable.theme_phone_dial_number));
        }
    }

    public void setDialViewCallback(DiaviewCallback callback){
        this.callback = callback;
    }

    /**
     * addSingleDialCharacter receives one key label per press, and dial comes only from the dial
     * button.
     */
    public interface DiaviewCallback {
        void addSingleDialCharacter(String character);
        void dial();
    }
}
