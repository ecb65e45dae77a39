/*
 * Tests how much of a view is on screen by filling a fresh Rect from getLocalVisibleRect and
 * comparing its edges with the view's own height.
 */
package com.lanrifen.commonui;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibleUtils
{

	public static boolean isVisibleLocal(View view, boolean isOverhead)
	{
		Rect rect = new Rect();
		view.getLocalVisibleRect(rect);
		if (isOverhead)
		{
			// Overhead mode needs the visible top exactly at the view's own top edge, not merely
			// non-negative.
			return rect.top == 0;
		}
		return rect.top >= 0;
	}

	public boolean isVisible(View view)
	{
		Rect rect = new Rect();
		view.getLocalVisibleRect(rect);
		return ((rect.top >= 0) && (rect.bottom <= view.getHeight()));
	}

	public static boolean isGoneToTop(View view)
	{
		Rect rect = new Rect();
		view.getLocalVisibleRect(rect);
		return (rect.top < 0);
	}

	public static boolean isGoneToBottom(View view)
	{
		Rect rect = new Rect();
		view.getLocalVisibleRect(rect);
		return (rect.bottom > view.getHeight());
	}

	public static int getVisibilePercent(View view)
	{
		Rect rect = new Rect();
		view.getLocalVisibleRect(rect);
		int height = view.getHeight();
		// Integer percent of rows shown, truncated: 150 visible of 200 gives 75.
		return rect.height() * 100 / height;
	}

}
