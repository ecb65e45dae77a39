/*
 * Displays a system status message as a notice card. The constructor inflates a fixed layout into
 * this view and caches its title and content text views. setMessage then fills them from a
 * SystemStatusMsgInfo and hides the content line when it has no text.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.im.bean.SystemStatusMsgInfo;

public class VirtualMessageNotice extends RelativeLayout {

    private TextView titleView;
    private TextView contentView;

    public VirtualMessageNotice(@NonNull Context context) {
        this(context, null);
    }

    public VirtualMessageNotice(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualMessageNotice(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_virtual_message_notice, this);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
    }

    /**
     * msgInfo must be non-null. The null checks only guard against views missing from the inflated
     * layout.
     */
    public void setMessage(SystemStatusMsgInfo msgInfo) {
        if (titleView != null) {
            titleView.setText(msgInfo.getTitle());
        }
        if (contentView != null) {
            String content = msgInfo.getContent();
            // Null or empty content collapses the line with GONE, so layout ignores it and the
            // title stands alone.
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(GONE);
            } else {
                contentView.setText(content);
                contentView.setVisibility(VISIBLE);
            }
        }
    }
}
