/*
 * Tab bar that inflates R.layout.xtabbar, builds equally weighted TextView tabs from up to six
 * title attributes, and slides an indicator view under the tapped tab. A tap, real or from
 * Selected, animates the indicator from its last offset to the tab's centre and then reports the
 * tab index and text to the listener. On the first draw tab 0 is selected, because tab positions
 * are known only after layout.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import demo.xm.com.libxmfunsdk.R;

public class XTabBar extends LinearLayout implements View.OnClickListener {
	OnTabBarClickListener _lister = null;

	/**
	 * Six slots match the six title attributes. SetTitles must get no more than six non-empty
	 * leading titles, since a seventh would index past mTextViews.
	 */
	public String[] mTitles = new String[6];
	public TextView[] mTextViews = new TextView[6];
	public int mTextColor;
	public int mBkColor;
	public XTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.xtabbar, this);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.XTabBar);
		mTitles[0] = ta.getString(R.styleable.XTabBar_Text1);
		mTitles[1] = ta.getString(R.styleable.XTabBar_Text2);
		mTitles[2] = ta.getString(R.styleable.XTabBar_Text3);
		mTitles[3] = ta.getString(R.styleable.XTabBar_Text4);
		mTitles[4] = ta.getString(R.styleable.XTabBar_Text5);
		mTitles[5] = ta.getString(R.styleable.XTabBar_Text6);
		mTextColor = ta.getColor(R.styleable.XTabBar_android_textColor, 0xffffffff);
		mBkColor = ta.getColor(R.styleable.XTabBar_tb_backgroud, 4095);
		LinearLayout l = (LinearLayout) this.findViewById(R.id.ll);
		
		// A zero colour leaves the inner layout's own background, but the bar itself always gets
		// mBkColor.
		if (mBkColor != 0) {
			l.setBackgroundColor(mBkColor);
		}
		this.setBackgroundColor(mBkColor);
		ta.recycle();
		mVC = this.findViewById(R.id.viewCircle);

		SetTitles(mTitles);

	}

	@SuppressWarnings("deprecation")
	public void SetTitles(String[] titles) {

		LinearLayout ll = (LinearLayout) this.findViewById(R.id.titleLayout);
		ll.removeAllViews();

		// Building stops at the first null or empty title, so titles after a gap are never shown.
		for (int i = 0; i < titles.length && titles[i] != null
				&& titles[i].length() != 0; i++) {
			LayoutParams lp = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// With wrap_content widths and equal weights, the spare width is shared evenly between
			// the tabs.
			lp.weight = 1;
			TextView tv = new TextView(getContext());
			tv.setBackgroundColor(mBkColor);
			tv.setText(titles[i]);
			tv.setTextSize(16);
			tv.setTextColor(mTextColor);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(lp);
			ll.addView(tv);
			mTextViews[i] = tv;

			tv.setOnClickListener(this);
		}

	}
	
	 @Override  
	 protected void onDraw(Canvas canvas) {  
		 super.onDraw(canvas);
		 // This runs once; it also fires the listener for tab 0.
		 if( _inited )
		 {
			 Selected(0);
			 _inited = false;
		 }
	 }  
	 
	boolean _inited = true;
	/**
	 * Offset of the indicator from its laid-out position, used as the start of the next animation.
	 */
	float _fTox = 0;
	View mVC;

	@Override
	public void onClick(View v) {
		// Slide the indicator under the centre of the clicked tab
		float fTo = v.getLeft() + v.getWidth() / 2
				- (mVC.getLeft() + mVC.getWidth() / 2);
		// Example: a tab at left 200 and width 100 has its centre at 250; an indicator at left 40
		// and width 20 has its centre at 50, so fTo is 200 and the animation runs from the
		// previous offset to 200.
		TranslateAnimation ta = new TranslateAnimation(_fTox, fTo, 0, 0);
		_fTox = fTo;
		ta.setDuration(200);
		// Fill-after keeps the indicator drawn at the end point while its layout position stays
		// the same, which is why each offset is measured from that fixed position.
		ta.setFillAfter(true);
		mVC.startAnimation(ta);

		if( _lister != null )
		{
			TextView tx = (TextView)v;
			String s = tx.getText().toString();
			int i = GetIndexByView(tx);
			_lister.onTabBarClickClick(this, i, s);
		}
	}
	
	/**
	 * Scans the built tabs until the first empty slot and returns 0 when the view is not found, so
	 * an unknown view is reported as tab 0.
	 */
	int GetIndexByView( View v )
	{
		for( int i = 0;i < mTextViews.length ; i++ )
		{
			if( mTextViews[i] == null )
				break;
			if( mTextViews[i].equals(v) )
				return i;
		}
		
		return 0;
	}
	
	/**
	 * Indexes that are out of range or have no built tab are ignored; valid ones act like a tap,
	 * with the animation and the listener call.
	 */
	public void Selected( int i )
	{
		if( i >= 0 && i < mTextViews.length && mTextViews[i] != null )
			this.onClick(mTextViews[i]);
	}
	
	public void setOnTabBarClickListener(OnTabBarClickListener l)
	{
		_lister = l;
	}
	
	public interface OnTabBarClickListener
	{
		void onTabBarClickClick(XTabBar xTabBar, int i, String s);
	}

}
