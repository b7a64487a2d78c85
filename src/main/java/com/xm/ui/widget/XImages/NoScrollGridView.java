package com.xm.ui.widget.XImages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView normally scrolls inside its own bounds; this subclass asks for all rows so it can sit
 * inside another scrolling container.
 */
public class NoScrollGridView extends GridView 
{
	public NoScrollGridView(Context context)
	{
		super(context);
	}
	public NoScrollGridView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
	}
	//Measure with the largest possible height so the grid shows all rows and does not scroll
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
			//Creating new Height Spec
			int heightSpec  = 	MeasureSpec.makeMeasureSpec(0X1FFFFFFF,
															MeasureSpec.AT_MOST);
			// The AT_MOST spec with a very large size lets the grid report the full height of
			// every row rather than a single row.
			super.onMeasure(widthMeasureSpec, heightSpec);
	}
}
