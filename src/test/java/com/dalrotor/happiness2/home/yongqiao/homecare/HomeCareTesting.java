package com.dalrotor.happiness2.home.yongqiao.homecare;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.home.bed.BedTesting;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;

import org.robolectric.RuntimeEnvironment;

/** What the home-care tests share: the way to the screens, the elders' codes and the lists. */
final class HomeCareTesting {

    /**
     * ID card numbers that the elders' scanned codes carry.
     */
    static final String WANG = "320102194503120022";
    static final String LI = "320102194208150034";

    private HomeCareTesting() {
    }

    /**
     * The route a deployment's workers pick on the login screen (its requests reach the stand-in
     * through the proxy the tests set).
     */
    static void route(String host) {
        // The host is set both on the running app and in the saved login choice. commit writes
        // synchronously, so the saved value is in place before the next step.
        AppContext.setHOST(host);
        RuntimeEnvironment.getApplication().getSharedPreferences("PasswordRecord", Context.MODE_PRIVATE).edit()
                .putString("host", host).putString("host_name", "测试线路").commit();
    }

    /** The worker's last position fix: near 李国华's home. */
    static void nearLi() throws Exception {
        QrTesting.fresh();
        // The position is kept as strings in AppContext.
        AppContext.la = String.valueOf(QrTesting.LAT);
        AppContext.lo = String.valueOf(QrTesting.LON);
    }

    /** The device's network comes and goes. */
    static void network(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. "On" installs a connected Wi-Fi network.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Opens the tile and returns whichever screen is in front.
     */
    static HomeCareOrderActivity orders(Activity main) throws Exception {
        Tiles.tap(main, "居家养老订单");
        return (HomeCareOrderActivity) BedTesting.front(main);
    }

    /** The new-order screen opened from the orders' menu (it opens the scanner at once). */
    static NewHomeCareOrderActivity newOrder(HomeCareOrderActivity orders) throws Exception {
        BedTesting.menu(orders, "新建订单");
        return (NewHomeCareOrderActivity) BedTesting.front(orders);
    }

    /** Shows the scanner the new-order screen started the elder's code. */
    static void scanElder(Activity screen, String idCard) throws Exception {
        // The ID is placed unescaped inside the JSON, so it must contain no quotes or backslashes.
        QrTesting.scan(screen, QrTesting.elderCode("{\"id_card\":\"" + idCard + "\"}", "YOUR_XXTEA_KEY"));
    }

    /** Adds the service item to the cart, as its row's button does. */
    static void add(NewHomeCareOrderActivity screen, String item) {
        RecyclerView items = BedTesting.laidOut(screen.findViewById(R.id.rv_item));
        // Finds the item's row by name. The row must be laid out, or this fails.
        Ui.click(BedTesting.row(items, R.id.tv_name, item).findViewById(R.id.bt_start_service));
    }

    /** Shows the category's items. */
    static void category(NewHomeCareOrderActivity screen, String name) {
        RecyclerView categories = BedTesting.laidOut(screen.findViewById(R.id.rv_category));
        Ui.click(BedTesting.row(categories, R.id.tv_catogray, name));
    }

    /** Starts the service for the cart. */
    static void start(NewHomeCareOrderActivity screen) {
        // The cart bar's start button has the same id as each row's add button, so the search
        // starts from the bar.
        Ui.click(screen.findViewById(R.id.ll_start_services).findViewById(R.id.bt_start_service));
        Ui.choose("开始");
    }

    /** The list of the host's tab, laid out so its rows exist. */
    static RecyclerView page(HomeCareOrderActivity orders, int index) {
        return BedTesting.page(orders, R.id.vp_bed, index);
    }

    /**
     * The row on the tab whose item name matches.
     */
    static View order(HomeCareOrderActivity orders, int tab, String item) {
        return BedTesting.row(page(orders, tab), R.id.tv_item_name, item);
    }
}
