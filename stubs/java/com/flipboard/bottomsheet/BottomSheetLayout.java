package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Flipboard's BottomSheetLayout (com.flipboard:bottomsheet-core, not served): a frame
 * around the screen's content that shows a sheet view at its bottom over a dimmed cover; a tap on
 * the cover or dismissSheet() takes the sheet away.
 */
public class BottomSheetLayout extends FrameLayout {

    private View cover;
    private View sheet;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View sheetView) {
        dismissSheet();
        cover = new View(getContext());
        cover.setBackgroundColor(Color.argb(100, 0, 0, 0));
        cover.setOnClickListener(v -> dismissSheet());
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sheet = sheetView;
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public boolean isSheetShowing() {
        return sheet != null;
    }

    public void dismissSheet() {
        if (sheet != null) {
            removeView(cover);
            removeView(sheet);
            cover = null;
            sheet = null;
        }
    }
}
