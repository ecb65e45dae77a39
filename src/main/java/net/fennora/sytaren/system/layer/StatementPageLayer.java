/*
 * Shows a statement page in the full-screen mirror container, with a tip text and a body text
 * whose colours and root background come from the current theme.
 */
package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;

public final class StatementPageLayer extends BaseLayer {

    private View vRoot;
    private TextView vStatementTip;
    private TextView vStatementElement;

    @Override
    public int getLayoutId() {
        return R.layout.layer_statement;
    }

    @Override
    public int containerId() {
        // The page is placed in the full-screen mirror container instead of the base class's
        // container.
        return R.id.mirror_full_container;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        vRoot = view.findViewById(R.id.ll_root);
        vStatementTip = (TextView) view.findViewById(R.id.statement_tip);
        vStatementElement = (TextView) view.findViewById(R.id.statement_element);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // An Activity context gets the default layer background and any other context gets the
        // phone variant; the tip and body texts use different colour resources.
        if (getContext() instanceof Activity) {
            vRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default));
        } else {
            vRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
        }

        vStatementTip.setTextColor(theme.color(R.color.c_t12));
        vStatementElement.setTextColor(theme.color(R.color.c_t13));
    }

    @Override
    public String TAG() {
        return "StatementPageLayer";
    }

}
