package com.dalrotor.happiness2.home.meal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.hmqrservice.QrTesting;
import com.dalrotor.happiness2.testing.AppTestBase;
import com.dalrotor.happiness2.testing.Tiles;
import com.dalrotor.happiness2.testing.Ui;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Meals for an elder: dishes picked by category into the cart, paid from the elder's card, and
 * the purchases listed.
 */
public class MealTest extends AppTestBase {

    /** The dish row with the name in the goods list. */
    private static View dish(Activity meal, String name) {
        // Rows exist only after a measure and layout. At 360×2000 only the rows that fit are
        // searched, so a dish lower down is reported as missing.
        ListView goods = meal.findViewById(R.id.lv_goods);
        goods.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 360, 2000);
        for (int i = 0; i < goods.getChildCount(); i++) {
            if (name.contentEquals(((TextView) goods.getChildAt(i).findViewById(R.id.tv_name)).getText())) {
                return goods.getChildAt(i);
            }
        }
        // A name matching no laid-out row fails the test here, not with a later null.
        throw new AssertionError("no dish " + name);
    }

    /**
     * Reads the backend's stored balance, so the checks below hold for the server and not just the
     * screen.
     */
    private String cardBalance(String oldmanId) {
        for (JsonObject e : backend.records("elders")) {
            if (e.get("oldman_id").getAsString().equals(oldmanId)) {
                return e.get("card_balance").getAsString();
            }
        }
        throw new AssertionError(oldmanId);
    }

    @Test
    public void mealsArePaidFromTheEldersCardAndNeverBeyondIt() throws Exception {
        Activity home = login("zhangsan", "123456");
        MealActivity meal = (MealActivity) Tiles.open(home, "助餐点餐");
        // Paying is refused until an elder has been looked up.
        Ui.click(meal, "tv_pay");
        assertEquals("请先查询老人", Ui.latestToast());

        Ui.click(meal, "bt_search_oldman");
        QrTesting.typeInDialog("3201000000000001");
        Ui.choose("查询");
        assertEquals("王秀英", Ui.textOf(meal, "tv_name"));
        assertEquals("余额：35.50元", Ui.textOf(meal, "tv_balance"));
        Ui.click(meal, "tv_pay");
        // With an elder found but an empty cart, paying is still refused.
        assertEquals("请先选择菜品", Ui.latestToast());

        // the promoted set costs its discount price
        Ui.click(dish(meal, "红烧肉套餐").findViewById(R.id.iv_add));
        Ui.click(dish(meal, "红烧肉套餐").findViewById(R.id.iv_add));
        Ui.click(meal, "汤品");
        Ui.click(dish(meal, "排骨汤").findViewById(R.id.iv_add));
        // Two sets and one soup make three items costing 32.00. The sets cost 24.00 (see below),
        // so the soup costs 8.00.
        assertEquals("3", Ui.textOf(meal, "tv_car"));
        assertEquals("￥32.00", Ui.textOf(meal, "tv_total_money"));

        // the cart sheet changes the counts
        Ui.click(meal, "ll_shopcar");
        ListView cart = meal.findViewById(R.id.lv_cart);
        // The cart lists one row per dish, not per item: three items, two rows.
        assertEquals(2, cart.getAdapter().getCount());
        Ui.click(meal, "tv_clear_cart");
        // An empty cart shows "￥0", not "￥0.00".
        assertEquals("￥0", Ui.textOf(meal, "tv_total_money"));

        // The list was left on the soups, so the set's category is chosen again before adding.
        Ui.click(meal, "主食");
        for (int i = 0; i < 3; i++) {
            Ui.click(dish(meal, "红烧肉套餐").findViewById(R.id.iv_add));
        }
        Ui.click(meal, "tv_pay");
        // Three sets cost 3 × 12.00 = 36.00, more than the 35.50 balance. The purchase is refused
        // and nothing is taken from the card.
        assertEquals("余额不足", Ui.latestToast());
        assertEquals("35.50", cardBalance("1"));

        // Two sets remain: 35.50 − 24.00 = 11.50 is left on the card.
        Ui.click(dish(meal, "红烧肉套餐").findViewById(R.id.iv_remove));
        Ui.click(meal, "tv_pay");
        assertEquals("购买成功", Ui.latestToast());
        assertEquals("11.50", cardBalance("1"));
        assertEquals("余额：11.50元", Ui.textOf(meal, "tv_balance"));
        // A successful purchase empties the cart.
        assertEquals("0", Ui.textOf(meal, "tv_car"));

        Activity history = Ui.start(MealHistoryActivity.class);
        RecyclerView list = Tiles.laidOut(history.findViewById(R.id.rv_history));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_balance)).getText());
        }
        // The new purchase comes first, ahead of the one already stored. Amounts show one decimal:
        // 24.00 as "24.0元".
        assertEquals(List.of("王秀英 24.0元", "李国华 15.0元"), rows);
    }

    @Test
    public void thePurchasesOfTheServiceAreListedWithTheirDishes() throws Exception {
        Activity home = login("zhangsan", "123456");
        Activity history = Tiles.open(home, "助餐记录");
        RecyclerView list = Tiles.laidOut(history.findViewById(R.id.rv_history));
        // Before any purchase in this test, the backend holds this one purchase only.
        assertEquals(1, list.getChildCount());
        View purchase = list.getChildAt(0);
        assertEquals("李国华", ((TextView) purchase.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("15.0元", ((TextView) purchase.findViewById(R.id.tv_balance)).getText().toString());
        RecyclerView dishes = Tiles.laidOut(purchase.findViewById(R.id.rv_meal_history_child));
        // Index 1 is the purchase's second dish. Counts are shown as "X" followed by the number.
        assertEquals("X1", ((TextView) dishes.getChildAt(1).findViewById(R.id.tv_food_num)).getText().toString());
        assertEquals("紫菜蛋汤", ((TextView) dishes.getChildAt(1).findViewById(R.id.tv_food_name)).getText().toString());
    }
}
