/*
 * Inflates a small floating-window layout into this LinearLayout and keeps its text view and root
 * layout, so callers can change the label and background.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.utils.L;

/**
 * <pre>
 *     desc   : 悬浮窗小部件
 * </pre>
 */
public class FloatWindowDragView extends LinearLayout {

    private ConstraintLayout rootLayout;
    private TextView textView;

    private Context context;
    private static final String TAG = FloatWindowDragView.class.getSimpleName();


    public FloatWindowDragView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children of this view, so
        // findViewById below searches that subtree.
        View view = inflater.inflate(R.layout.layout_view_float_drag, this);
        textView = view.findViewById(R.id.tv);
        rootLayout = view.findViewById(R.id.cl);
        L.e(TAG, "tvtext === " + textView.getText());
    }

    /**
     * Does nothing if the root layout was not found in the inflated layout.
     */
    public void setBg(int resId){
        if(rootLayout != null){
            rootLayout.setBackgroundResource(resId);
        }
    }

    public void setText(String name){
        if(textView != null){
            textView.setText(name);
        }
    }




    public interface DragClickListener{
        void dragClick();
    }


}
