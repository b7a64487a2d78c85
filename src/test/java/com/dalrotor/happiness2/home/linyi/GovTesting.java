package com.dalrotor.happiness2.home.linyi;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.home.bed.BedTesting;

/** What the government order tests share: the worker's place and the order hosts' pages. */
public final class GovTesting {

    private GovTesting() {
    }

    /** The last position fix: the worker stands near 李国华's home (far from 王秀英's). */
    public static void nearLiGuohua() {
        // AppContext keeps the position as strings; it must be set before a list checks the
        // worker's distance.
        AppContext.la = "32.0584";
        AppContext.lo = "118.7965";
        AppContext.gpsAddress = "南京市玄武区北京东路40号";
    }

    /** The order list of the host's page at index, laid out so its rows exist. */
    public static RecyclerView page(Activity host, int index) {
        // The host must be a FragmentActivity whose pager is vp_gov, or the cast and lookup fail.
        return BedTesting.page((FragmentActivity) host, R.id.vp_gov, index);
    }
}
