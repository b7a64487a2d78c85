package com.dalrotor.happiness2.home.peikanbing;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.views.SlideRightViewDragHelper;
import com.dalrotor.happiness2.home.hmqrservice.QrServiceHomeActivity;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Ui;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;

/**
 * What the accompany-order tests play: the home grid's tile, the order tabs, the toolbar menu and
 * the slider that does an order's next step.
 */
final class PkbTesting {
    /**
     * Helpers only; no instances.
     */
    private PkbTesting() {
    }

    /** Logs in as zhangsan and taps the home grid's 陪诊接单 tile. */
    static ActivityController<PKBHomeActivity> openHome() throws Exception {
        Activity main = AppTestBase.login("zhangsan", "123456");
        RecyclerView grid = main.findViewById(R.id.home_recycler);
        // The grid is laid out 480×4000 so its tiles exist as views to be clicked by text.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        Ui.click(main, "陪诊接单");
        // Returns the controller of the screen the tile started.
        return QrTesting.follow(main);
    }

    /** The order list of a tab, laid out tall enough to hold every row. */
    static RecyclerView tab(Activity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // Settling after the page change lets the tab's fragment create its view before getView is
        // used.
        pager.setCurrentItem(index);
        Ui.settle();
        // The pager's adapter is cast to the QR-service home's adapter type, so every screen
        // passed in must use it.
        RecyclerView list = ((QrServiceHomeActivity.MyPagerAdapter) pager.getAdapter()).getItem(index)
                .getView().findViewById(R.id.rv_order);
        // A 2000-tall layout makes each row a child. Rows beyond that height would not be
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** "start address → status" of each row of a tab. */
    static List<String> rows(Activity screen, int index) {
        RecyclerView list = tab(screen, index);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_start_address)).getText() + " → "
                    + ((TextView) row.findViewById(R.id.tv_status)).getText());
        }
        return rows;
    }

    /** Taps the toolbar's menu item of the given title. */
    static void menu(Activity screen, String title) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            if (title.contentEquals(toolbar.getMenu().getItem(i).getTitle())) {
                // Fires the item as a tap would. Settling lets its request finish.
                toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(i).getItemId(), 0);
                Ui.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Drags the slider's knob from its start to the end of the track and lets go. */
    static void slide(Activity screen) {
        SlideRightViewDragHelper slider = screen.findViewById(R.id.swipe_right);
        // The knob is the slider's last child.
        View knob = slider.getChildAt(slider.getChildCount() - 1);
        float y = slider.getHeight() / 2f;
        float from = knob.getLeft() + knob.getWidth() / 2f;
        // The knob's centre moves from where it is to half a knob short of the track's end, so its
        // right edge reaches the end. Slider 400 wide, knob 80 at left 0: 40 to 360.
        float to = slider.getWidth() - knob.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves 16 ms apart, each a tenth of the way, then the release at 200 ms.
        for (int i = 1; i <= 10; i++) {
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
        Ui.settle();
    }

    /** Where the slider's knob is now, from the start of its track. */
    static int knobOffset(Activity screen) {
        SlideRightViewDragHelper slider = screen.findViewById(R.id.swipe_right);
        // Padding is subtracted, so 0 means the knob is back at the start of the track.
        return slider.getChildAt(slider.getChildCount() - 1).getLeft() - slider.getPaddingLeft();
    }
}
