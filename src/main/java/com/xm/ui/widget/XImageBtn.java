/*
 * Button whose background switches between two drawables by pressed state: the selected one while
 * pressed, the normal one otherwise. Both come from the XImageBtn attributes or from resource ids
 * via SetImages, and the selected image falls back to the normal one when it is not given.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import demo.xm.com.libxmfunsdk.R;

public class XImageBtn extends Button
{	 
	private Drawable _normal = null;
	private Drawable _selected = null;
	public XImageBtn(Context context, AttributeSet attrs)
	{ 
		super(context, attrs);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XImageBtn);
		_normal = ta.getDrawable(R.styleable.XImageBtn_NormalImage);
		_selected = ta.getDrawable(R.styleable.XImageBtn_SelectedImage);
		if( _selected == null)
			_selected = _normal;
		
		// The default button background is cleared, so only the drawables chosen in
		// drawableStateChanged are shown.
		setBackgroundDrawable(null); 
		setPadding(1, 1, 1, 1);
 
		ta.recycle();
	} 

	public void SetImages(int normal, int selected)
	{
		Resources res = getResources();
		
		_normal = res.getDrawable(normal);
		_selected = res.getDrawable(selected);
		// Refreshing the state calls drawableStateChanged, so the new images show at once.
		refreshDrawableState();
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();  
		
		if( isPressed() )
		{
			setBackgroundDrawable(_selected);
		}else{
			setBackgroundDrawable(_normal);
		}
	}
	
}
