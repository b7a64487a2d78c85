/*
 * Title bar view that inflates a fixed layout holding a left icon and text, a title, a right icon
 * and text, a second right icon and an optional extra right view, then styles them from XML
 * attributes. The constructor only reads attributes into fields. onFinishInflate finds the child
 * views, applies the stored values and wires click handlers, so the setters and getters that touch
 * child views need it to have run first. Each image button keeps a normal/selected resource pair
 * and an index that a click flips before the registered listener is called.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.XUtils;

import demo.xm.com.libxmfunsdk.R;

/**
 * 标题栏控件
 */
public class XTitleBar<T> extends RelativeLayout {
    private RelativeLayout rl;
    private ImageView mLeftIv, mRightIv, mSecondRightIv;
    private TextView mLeftTv, mTitle, mRightTv;
    private String _titleText, _leftText, _rightText, _rightTextEllipsize;
    private int _titleColor = 0;
    private float _titleSize = 0;
    /**
     * Normal resource at index 0 and selected resource at index 1. The one index held in _btnValue
     * picks between them for both the left and the right icon.
     */
    private int[] _leftImageID = new int[2];
    private int _leftTextColor = 0;
    private float _leftTextSize = 0;
    private int[] _rightImageID = new int[2];
    private int[] _secondRightImageID = new int[2];
    private int _rightTextColor = 0;

    /**
     * Covers the five views setViewVisibility can toggle. The second right icon is not among them
     * and has its own setter.
     */
    public enum ViewName {
        mLeftIv, mLeftTv, mTitle, mRightIv, mRightTv
    }

    private float _rightTextSize = 0;
    /**
     * Shared by the left and right image buttons. A click on either one flips it, so the other
     * button's next redraw uses the flipped value. It must stay 0 or 1, or indexing the
     * two-element arrays throws.
     */
    private int _btnValue = 0;
    /**
     * Starts from the same ImageValue attribute as _btnValue, but is flipped only by the second
     * right button.
     */
    private int _secondRightBtnValue = 0;
    private int _rightTextMaxEms = 10;
    private boolean _rightTextSingleLine = false;
    private OnLeftClickListener mOnLeftClick;
    private OnRightClickListener mOnRightClick;
    private OnSecondRightClickListener mOnSecondRightClick;

    private int _bgColor = 0;
    private FrameLayout rightExtraViewLayout;
    /**
     * First child inflated from the TitleRightExtraViewLayout resource, cast unchecked to T. It
     * stays null when that attribute is absent.
     */
    private T rightExView;
    private int rightExViewId;

    public XTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view means the child views already exist here, but onFinishInflate
        // looks them up.
        LayoutInflater.from(context).inflate(R.layout.item_title_bar, this,
                true);

        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.XTitleBar);
        _titleText = ta.getString(R.styleable.XTitleBar_TitleText);
        _titleColor = ta
                .getColor(R.styleable.XTitleBar_TitleTextColor, 0);
        // getDimension returns pixels, so the 18sp default is converted with sp2px to match. The
        // size is later applied with COMPLEX_UNIT_PX, so it is not scaled twice.
        _titleSize = ta.getDimension(R.styleable.XTitleBar_TitleTextSize, XUtils.sp2px(context, 18.0f));
        _btnValue = ta.getInteger(R.styleable.XTitleBar_ImageValue, 0);
        _secondRightBtnValue = ta.getInteger(R.styleable.XTitleBar_ImageValue, 0);
        _leftImageID[0] = ta.getResourceId(R.styleable.XTitleBar_LeftBtn_Nor, 0);
        _leftImageID[1] = ta.getResourceId(R.styleable.XTitleBar_LeftBtn_Sel, 0);
        _leftText = ta.getString(R.styleable.XTitleBar_LeftText);
        _leftTextColor = ta.getColor(R.styleable.XTitleBar_LeftTextColor, 0);
        _leftTextSize = ta.getDimension(R.styleable.XTitleBar_LeftTextSize, XUtils.sp2px(context, 18.0f));
        _rightImageID[0] = ta.getResourceId(R.styleable.XTitleBar_RightBtn_Nor, 0);
        _rightImageID[1] = ta.getResourceId(R.styleable.XTitleBar_RightBtn_Sel, 0);
        _secondRightImageID[0] = ta.getResourceId(R.styleable.XTitleBar_SecondRightBtn_Nor, 0);
        _secondRightImageID[1] = ta.getResourceId(R.styleable.XTitleBar_SecondRightBtn_Sel, 0);
        _rightText = ta.getString(R.styleable.XTitleBar_RightText);
        _rightTextColor = ta.getColor(R.styleable.XTitleBar_RightTextColor, 0);
        _rightTextSize = ta.getDimension(R.styleable.XTitleBar_RightTextSize, XUtils.sp2px(context, 18.0f));
        _rightTextMaxEms = ta.getInt(R.styleable.XTitleBar_RightTextMaxEms, 10);
        _rightTextSingleLine = ta.getBoolean(R.styleable.XTitleBar_RightTextSingleLine, false);
        _rightTextEllipsize = ta.getString(R.styleable.XTitleBar_RightTextEllipsize);
        // A resolved background color of 0 later counts as "not set".
        _bgColor = ta.getColor(R.styleable.XTitleBar_android_background, 0);
        rightExViewId = ta.getResourceId(R.styleable.XTitleBar_TitleRightExtraViewLayout, 0);
        ta.recycle();
    }

    private void initView() {
        rl = (RelativeLayout) findViewById(R.id.item_title_bar);
        mLeftIv = (ImageView) findViewById(R.id.left_ib);
        mLeftTv = (TextView) findViewById(R.id.left_tv);
        mTitle = (TextView) findViewById(R.id.title);
        mRightIv = (ImageView) findViewById(R.id.right_ib);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mSecondRightIv = (ImageView) findViewById(R.id.second_right_Iv);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        // Color and size are applied only when title text was given in XML. Otherwise the layout's
        // own styling stays.
        if (null != _titleText) {
            if (null != mTitle) {
                mTitle.setText(_titleText);
                mTitle.setTextColor(_titleColor);
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, _titleSize);
            }
        }
        if (null != _leftText) {
            // Left text may be hidden in the layout, so it is made visible once text is supplied.
            if (mLeftTv.getVisibility() != View.VISIBLE) {
                mLeftTv.setVisibility(View.VISIBLE);
            }
            mLeftTv.setText(_leftText);
            mLeftTv.setTextColor(_leftTextColor);
            mLeftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _leftTextSize);
        }
        // Only the normal resource is checked for being non-zero. A missing selected resource is
        // still used once the index becomes 1.
        if ((0 != _leftImageID[0]) && (null != mLeftIv)) {
            mLeftIv.setBackgroundResource(_leftImageID[_btnValue]);
        }
        if (null != _rightText) {
            mRightTv.setText(_rightText);
            mRightTv.setTextColor(_rightTextColor);
            mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _rightTextSize);
            mRightTv.setMaxEms(_rightTextMaxEms);
            // Truncation is always at the end, and the text is cut to at most _rightTextMaxEms
            // ems.
            mRightTv.setEllipsize(TextUtils.TruncateAt.END);
            mRightTv.setSingleLine(_rightTextSingleLine);
        }
        if ((0 != _rightImageID[0]) && (null != mRightIv)) {
            mRightIv.setBackgroundResource(_rightImageID[_btnValue]);
        }
        if ((0 != _secondRightImageID[0]) && (null != mSecondRightIv)) {
            mSecondRightIv.setBackgroundResource(_secondRightImageID[_secondRightBtnValue]);
        }
        if (null != mLeftIv) {
            mLeftIv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Example: with _btnValue 0, a left click sets it to 1 and shows
                    // _leftImageID[1]. A following right click sets it back to 0 and shows
                    // _rightImageID[0].
                    _btnValue = _btnValue == 0 ? 1 : 0;
                    mLeftIv.setBackgroundResource(_leftImageID[_btnValue]);
                    if (null != mOnLeftClick) {
                        mOnLeftClick.onLeftclick();
                    }
                }
            });
        }
        // The left text shares the left icon's listener but does not flip any index.
        if (null != mLeftTv) {
            mLeftTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mOnLeftClick) {
                        mOnLeftClick.onLeftclick();
                    }
                }
            });
        }
        if (null != mRightIv) {
            mRightIv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Flips the same index as the left icon, then redraws only this icon.
                    _btnValue = _btnValue == 0 ? 1 : 0;
                    mRightIv.setBackgroundResource(_rightImageID[_btnValue]);
                    if (null != mOnRightClick) {
                        mOnRightClick.onRightClick();
                    }
                }
            });
        }
        if (null != mRightIv) {
            mRightIv.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so the click listener above
                    // still fires.
                    return false;
                }
            });
        }
        if ((null != mSecondRightIv)) {
            mSecondRightIv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Toggles independently of the left and right icons, so it can be used as an
                    // on/off state read back through getSecondRightValue.
                    _secondRightBtnValue = _secondRightBtnValue == 0 ? 1 : 0;
                    mSecondRightIv.setBackgroundResource(_secondRightImageID[_secondRightBtnValue]);
                    if (null != mOnSecondRightClick) {
                        mOnSecondRightClick.onSecondRightClick();
                    }
                }
            });
        }
        if (null != mRightTv) {
            mRightTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mOnRightClick) {
                        mOnRightClick.onRightClick();
                    }
                }
            });
        }
        // A color of 0 is treated as unset, so a fully transparent color given in XML is not
        // applied by this step.
        if (0 != _bgColor)
            setBackgroundColor(_bgColor);

        rightExtraViewLayout = (FrameLayout) findViewById(R.id.right_ex_view_layout);
        // Only the first child of the inflated layout is kept in rightExView, and the container is
        // shown only when a layout was given.
        if (rightExViewId != 0) {
            LayoutInflater.from(getContext()).inflate(rightExViewId, rightExtraViewLayout, true);
            rightExView = (T) rightExtraViewLayout.getChildAt(0);
            rightExtraViewLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Both resources are replaced, then the icon is redrawn with the current shared index, so the
     * selected look stays as it was.
     */
    public void setLeftBtnResource(int resid_nomal, int resid_sel) {
        _leftImageID[0] = resid_nomal;
        _leftImageID[1] = resid_sel;
        if (null != mLeftIv) {
            mLeftIv.setBackgroundResource(_leftImageID[_btnValue]);
        }
    }

    /**
     * Like the other setters that touch child views, this throws if called before onFinishInflate
     * has set the view fields.
     */
    public void setLeftVisible(int value) {
        mLeftIv.setVisibility(value);
    }

    public void setSecondRightIvVisible(int value) {
        mSecondRightIv.setVisibility(value);
    }

    /**
     * Sets the state without calling the listener. btnValue must be 0 or 1.
     */
    public void setSecondRightValue(int btnValue) {
        _secondRightBtnValue = btnValue;
        mSecondRightIv.setBackgroundResource(_secondRightImageID[_secondRightBtnValue]);
    }

    public int getSecondRightValue() {
        return _secondRightBtnValue;
    }

    public void setTitleText(String value) {
        mTitle.setText(value);
    }

    public String getTitleText() {
        return mTitle.getText().toString();
    }

    public void setLeftTitleText(String value) {
        mLeftTv.setText(value);
    }

    public void setRightTitleText(String value) {
        mRightTv.setText(value);
    }

    public String getRightTitleText() {
        // Leading and trailing whitespace is stripped from the returned text.
        return (mRightTv.getText().toString().trim());
    }

    /**
     * Writes the shared index, so the right icon also uses this value the next time it is redrawn.
     */
    public void setLeftBtnValue(int btnValue) {
        _btnValue = btnValue;
        mLeftIv.setBackgroundResource(_leftImageID[_btnValue]);
    }

    public ImageView getLeftBtn() {
        return mLeftIv;
    }

    /**
     * Writes the same shared index as setLeftBtnValue. Whichever setter runs last decides both
     * icons' next state.
     */
    public void setRightBtnValue(int btnValue) {
        _btnValue = btnValue;
        mRightIv.setBackgroundResource(_rightImageID[_btnValue]);
    }

    public ImageView getRightBtn() {
        return mRightIv;
    }

    public ImageView getSecondRightBtn() {
        return mSecondRightIv;
    }

    /**
     * The left icon and the left text share one listener field, so this and setLeftTvClick
     * overwrite each other.
     */
    public void setLeftClick(OnLeftClickListener listener) {
        this.mOnLeftClick = listener;
    }

    public void setLeftTvClick(OnLeftClickListener listener) {
        this.mOnLeftClick = listener;
    }

    /**
     * The right icon and the right text share one listener field, so whichever of this or
     * setRightTvClick runs last serves both views.
     */
    public void setRightIvClick(OnRightClickListener listener) {
        this.mOnRightClick = listener;
    }

    public void setRightTvClick(OnRightClickListener listener) {
        this.mOnRightClick = listener;
    }

    /**
     * Despite the name, this listener fires from the second right icon's click, since no second
     * right text view is wired.
     */
    public void setSecondRightTvClick(OnSecondRightClickListener listener) {
        this.mOnSecondRightClick = listener;
    }

    public void setViewVisibility(ViewName viewName, int visibility) {
        // A null name is ignored rather than throwing.
        if (viewName != null) {
            switch (viewName) {
                case mLeftIv:
                    mLeftIv.setVisibility(visibility);
                    break;
                case mLeftTv:
                    mLeftTv.setVisibility(visibility);
                    break;
                case mTitle:
                    mTitle.setVisibility(visibility);
                    break;
                case mRightIv:
                    mRightIv.setVisibility(visibility);
                    break;
                case mRightTv:
                    mRightTv.setVisibility(visibility);
                    break;
            }
        }
    }

    public interface OnLeftClickListener {
        void onLeftclick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnSecondRightClickListener {
        void onSecondRightClick();
    }
}
