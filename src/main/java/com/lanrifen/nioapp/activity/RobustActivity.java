/*
 * Shows a screen whose title comes from getGreeting and whose modify button raises a long toast.
 * Both onCreate and onClick first ask PatchProxy, with the shared static changeQuickRedirect,
 * whether a patch handles the call, and return early if so.
 */
package com.lanrifen.nioapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanrifen.nioapp.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RobustActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView titleView = null;
    public Button modifyButton = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Robust hot-fix hook: a loaded patch may take over this method
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Returning here leaves super.onCreate and all view setup below to the patch.
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robust);
        // These lookups must follow setContentView, since the views exist only once the layout is
        // inflated.
        titleView = (TextView) findViewById(R.id.tvTitleddd);
        modifyButton = (Button) findViewById(R.id.btnModify);
        modifyButton.setOnClickListener(this);
        titleView.setText(getGreeting());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to VdsAgent before the patch check, so it is recorded even when a
        // patch handles the click.
        VdsAgent.onClick(this, v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6213, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the modify button is wired to this listener, and only its id is acted on.
        if (v.getId() == R.id.btnModify) {
            Toast toast = Toast.makeText(this, " on click", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public final String getGreeting() {
        return "Hello Robust!";
    }
}
