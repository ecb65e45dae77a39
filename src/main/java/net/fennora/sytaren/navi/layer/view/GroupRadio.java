/*
 * Tracks which checkable child of this linear layout is checked by remembering its view id, and
 * reports each change to an optional listener. A child that arrives already checked in addView
 * takes over from the previously recorded one. The hierarchy listener then gives each checkable
 * direct child an id and the shared click tracker. A click on an unchecked child makes the tracker
 * uncheck the old child and record the new id, and setChecked does the same from code. The
 * checking flag is shared state that keeps the tracker from reacting while the group itself is
 * unchecking a child.
 */
package net.fennora.sytaren.navi.layer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;

public class GroupRadio extends LinearLayout {
    /**
     * View.NO_ID means no child is recorded as checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True only while the group unchecks a child itself; the tracker returns early while it is
     * set.
     */
    private boolean checking = false;

    private OnCheckedChangeListener checkedChangeListener;
    private OnChildCheckedChangeListener childCheckedChangeListener;

    public GroupRadio(@NonNull Context context) {
        this(context, null);
    }

    public GroupRadio(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupRadio);

        // Orientation comes from android:orientation in XML and defaults to VERTICAL when the
        // attribute is absent.
        setOrientation(a.getInt(R.styleable.GroupRadio_android_orientation, VERTICAL));

        a.recycle();

        // One tracker instance is shared as the click listener of every checkable child, so all
        // clicks go through the same checkedId update.
        childCheckedChangeListener = new CheckedStateTracker();
        super.setOnHierarchyChangeListener(new PassThroughHierarchyChangeListener());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Checkable) {
            final Checkable button = (Checkable) child;
            if (button.isChecked()) {
                // Raises the guard so that unchecking the previous child is not handled as a click
                // by the tracker.
                checking = true;
                if (checkedId != View.NO_ID) {
                    setChildChecked(checkedId, false);
                }
                checking = false;
                // An id is needed because checkedId stores ids, and without one the new child
                // could not be found again.
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                checkedId = child.getId();
            }
        }
        super.addView(child, index, params);
    }

    @Override
    @NonNull
    public CharSequence getAccessibilityClassName() {
        return GroupRadio.class.getName();
    }

    /**
     * Matches direct children on id only, not on checked state, and returns null when no child has
     * that id.
     */
    @Nullable
    public View getCheckedChild(int id) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (id == child.getId()) {
                return child;
            }
        }
        return null;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setChecked(@IdRes int id) {
        // Asking again for the current id does nothing, but NO_ID always passes this check, so
        // clearing twice notifies the listener twice.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setChildChecked(checkedId, false);
        }
        // If no Checkable view has this id, nothing gets checked, yet checkedId still becomes that
        // id.
        if (id != View.NO_ID) {
            View checkedChild = findViewById(id);
            if (checkedChild instanceof Checkable) {
                ((Checkable) checkedChild).setChecked(true);
            }
        }

        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Uses findViewById, so the id may also match a nested view; matches that are not Checkable
     * are ignored.
     */
    private void setChildChecked(int id, boolean checked) {
        View child = findViewById(id);
        if (child instanceof Checkable) {
            ((Checkable) child).setChecked(checked);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(GroupRadio radio, @IdRes int id);
    }

    public abstract class OnChildCheckedChangeListener extends OnSingleClickListener {
        private OnChildCheckedChangeListener() {}

        public abstract void onCheckedChanged(View v, boolean checked);
        @Override
        public final void onSingleClick(View v) {
            if (v instanceof Checkable) {
                Checkable c = (Checkable) v;
                // Only a click on a child that reads as unchecked is reported, and it is reported
                // as a check; nothing here ever reports an uncheck.
                if (!c.isChecked()) {
                    onCheckedChanged(v, true);
                }
            }
        }
    }

    public class CheckedStateTracker extends OnChildCheckedChangeListener {
        private CheckedStateTracker() {
            super();
        }

        @Override
        public void onCheckedChanged(@NonNull View v, boolean checked) {
            // Ignores calls made while the group is unchecking a child.
            if (checking) return;
            checking = true;
            if (checkedId != -1) {
                View childCheck = findViewById(checkedId);
                if (childCheck instanceof Checkable) {
                    ((Checkable) childCheck).setChecked(false);
                }
            }
            checking = false;
            // Example: with child 5 checked, a click on child 7 unchecks 5, sets checkedId to 7
            // and reports 7.
            checkedId = v.getId();
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(GroupRadio.this, checkedId);
            }
        }
    }

    public class PassThroughHierarchyChangeListener implements OnHierarchyChangeListener {
        private PassThroughHierarchyChangeListener() {}

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only checkable direct children are wired, and ids are generated here too for
            // children that did not get one in addView.
            if (parent == GroupRadio.this && child instanceof Checkable) {
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                child.setOnClickListener(childCheckedChangeListener);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // Detaching the tracker stops a removed child from changing checkedId, but checkedId
            // itself is left unchanged.
            if (parent == GroupRadio.this && child instanceof Checkable) {
                child.setOnClickListener(null);
            }
        }
    }
}
