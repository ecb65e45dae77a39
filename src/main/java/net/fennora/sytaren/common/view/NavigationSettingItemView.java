/*
 * Draws a checkable setting item entirely in onDraw: one of three background drawables with
 * centered text, picked from the enabled and checked flags. The text and enabled flag come from
 * XML attributes, and the text colors come from the phone theme at construction. A click toggles
 * the checked state and notifies the listener only while enabled. setChecked and setEnabled redraw
 * only when the value really changes, and calling setChecked directly never notifies the listener.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class NavigationSettingItemView extends View implements Checkable {
	/**
	 * Interface definition for a callback to be invoked when the checked state
	 * of Checkable#isChecked changed.
	 */
	public interface OnCheckedChangeListener {
		/**
		 * Called when the checked state has changed.
		 * 
		 * @param view
		 *            The view whose state has changed.
		 * @param isChecked
		 *            The new checked state of view.
		 */
		void onCheckedChanged(View view, boolean isChecked);
	}

	/**
	 * Indexed 0 normal, 1 checked, 2 disabled; stateColors keeps the same order so onDraw uses one
	 * index for both the background and the text color.
	 */
	private Drawable[] stateDrawables;
	private int[] stateColors;
	private Paint filterPaint;
	private Paint textPaint;

	/**
	 * Label from the text attribute; onDraw calls toString on it every frame, so it has to be set
	 * in XML.
	 */
	private CharSequence text;
	private boolean checked;
	/**
	 * Kept here rather than in View's own enabled state; it gates click toggling and selects the
	 * disabled look.
	 */
	private boolean enabled;

	private OnCheckedChangeListener checkedChangeListener;

	public NavigationSettingItemView(Context context) {
		this(context, null);
	}

	public NavigationSettingItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigationSettingItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.NavigationSettingItemView, defStyle, 0);
		text = ta.getText(R.styleable.NavigationSettingItemView_text);
		// Defaults to false, so an item without isEnable draws disabled and ignores clicks until
		// setEnabled(true) is called.
		enabled = ta.getBoolean(R.styleable.NavigationSettingItemView_isEnable,
				false);
		ta.recycle();

		initialize();
		setupClickListener();
	}

	private void initialize() {
		Resources res = getResources();
		Theme theme = ThemeManager.get().getPhoneTheme();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(getResources().getDimension(R.dimen.x42));
		filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		stateDrawables = new Drawable[] { res.getDrawable(R.drawable.btn_unselected), // Normal
				res.getDrawable(R.drawable.btn_selected), // Checked
				res.getDrawable(R.drawable.btn_usable) // Disabled
		};
		stateColors = new int[] { theme.color(R.color.C_Text_Scend), theme.color(R.color.C_Text_Focus), theme.color(R.color.C_Text_Fade) };
		checked = false;
	}

	private void setupClickListener() {
		setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Clicks while disabled do nothing; the listener receives the state after the
				// toggle, not before it.
				if (enabled) {
					toggle();
					if (null != checkedChangeListener) {
						checkedChangeListener.onCheckedChanged(NavigationSettingItemView.this, checked);
					}
				}
			}
		});
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Drawable stateDrawable;
		if (enabled) {
			if (checked) {
				stateDrawable = stateDrawables[1]; // Checked
				textPaint.setColor(stateColors[1]);
				filterPaint.setColorFilter(null);
			} else {
				stateDrawable = stateDrawables[0]; // Unchecked
				textPaint.setColor(stateColors[0]);
			}
		} else {
			stateDrawable = stateDrawables[2]; // Disabled
			textPaint.setColor(stateColors[2]);
		}
		textPaint.setTextAlign(Paint.Align.CENTER);
		Rect bounds = new Rect(0, 0, this.getWidth(), this.getHeight());
		Rect textRect = new Rect();
		textPaint.getTextBounds(text.toString(), 0, text.toString().length(),
				textRect);
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Centers the text vertically from font metrics rather than the text bounds; e.g. height
		// 100, top -40, bottom 10 gives (100 + 0 - 10 + 40) / 2 = 65.
		int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
		stateDrawable.setBounds(bounds);
		stateDrawable.draw(canvas);
		canvas.drawText(text.toString(), bounds.centerX(), baseline, textPaint);
	}

	@Override
	public void setChecked(boolean checked) {
		// Redraws only on a real change; the listener is called from the click path, not from
		// here.
		if (this.checked != checked) {
			this.checked = checked;
			invalidate();
		}
	}

	@Override
	public void setEnabled(boolean checked) {
		// The parameter carries the new enabled value despite its name.
		if (this.enabled != checked) {
			this.enabled = checked;
			invalidate();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	/**
	 * Register a callback to be invoked when the checked state of this item is
	 * changed.
	 * 
	 * @param listener
	 *            the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedChangeListener = listener;
	}
}
