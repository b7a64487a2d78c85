package com.dalrotor.happiness2.home.meal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders meals for an elder: the elder is looked up by card, dishes are picked by category into
 * a cart (the cart sheet changes the counts) and 结算 pays for them from the elder's card.
 */
public class MealActivity extends AppCompatActivity {

    /**
     * Only the Android log tag; it never reaches the server.
     */
    private static final String TAG = "MealActivity";

    View mView2;
    TextView mTvCar;
    TextView mTvPointAccount;
    LinearLayout mLlShopcar;
    TextView mTvTotalMoney;
    TextView mTvPay;
    RelativeLayout mRlBottom;
    ListView mLvCatogary;
    ListView mLvGoods;
    LinearLayout mLlFirst;
    BottomSheetLayout bottomSheetLayout;
    TextView mTvName;
    TextView mTvBalance;
    Button btSearchOldman;
    TextView tvAge;

    private final AppContext ac = AppContext.getInstance();
    /** The cart: dish id to dish (its count is how many are in the cart). */
    private final SparseArray<MealKindsBean.DataBean.ChildBean> cart = new SparseArray<>();
    /**
     * Null until the dish list loads. Category clicks can only arrive after that, because the
     * category adapter is set at the same time.
     */
    private MealKindsBean kinds;
    private MealCategoryAdapter categoryAdapter;
    private MealGoodsAdapter goodsAdapter;
    private MealCartAdapter cartAdapter;
    /**
     * Empty until a card lookup succeeds. pay refuses to run while it is empty.
     */
    private String oldmanId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mLvCatogary.setOnItemClickListener((parent, view, position, id) -> showCategory(position));
        // Runs before anything loads so that an empty cart shows no badge and a total of ￥0.
        updateCart();
        loadDishes();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.bt_search_oldman) {
            searchOldman();
        } else if (v.getId() == R.id.ll_shopcar) {
            showCart();
        } else if (v.getId() == R.id.tv_pay) {
            pay();
        }
    }

    private void loadDishes() {
        OkHttpUtils.post().url(HttpApi.GET_CATERING_ITEM())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "GET_CATERING_ITEM: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // On any other code, the server's message is shown and the category and goods
                    // lists stay empty.
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    kinds = new Gson().fromJson(response, MealKindsBean.class);
                    List<String> names = new ArrayList<>();
                    for (MealKindsBean.DataBean kind : kinds.getData()) {
                        names.add(kind.getName());
                    }
                    categoryAdapter = new MealCategoryAdapter(MealActivity.this, names);
                    mLvCatogary.setAdapter(categoryAdapter);
                    // Only opens the first category when there is one, since get(0) on an empty
                    // list would throw.
                    if (!names.isEmpty()) {
                        showCategory(0);
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_CATERING_ITEM: " + e);
                }
            }
        });
    }

    private void showCategory(int position) {
        categoryAdapter.setSelectPosition(position);
        categoryAdapter.notifyDataSetChanged();
        // A new goods adapter is made per category. Picks survive switching because the cart holds
        // the same dish objects, so their counts carry over.
        goodsAdapter = new MealGoodsAdapter(this, kinds.getData().get(position).getChild(), categoryAdapter);
        mLvGoods.setAdapter(goodsAdapter);
    }

    /** How many of the dish are in the cart. */
    public int getSelectedItemCountById(int id) {
        MealKindsBean.DataBean.ChildBean dish = cart.get(id);
        return dish == null ? 0 : dish.getCount();
    }

    /**
     * One more (type 1) or one fewer (type 0) of the dish in the cart; refreshGoods redraws the
     * open cart sheet too.
     */
    public void handlerCarNum(int type, MealKindsBean.DataBean.ChildBean dish, boolean refreshGoods) {
        // Dish ids must be numeric, because they key the cart.
        int id = Integer.parseInt(dish.getId());
        // Any type other than 1 takes one away. At zero that does nothing, so a count never goes
        // negative.
        if (type == 1) {
            dish.setCount(dish.getCount() + 1);
            cart.put(id, dish);
        } else if (dish.getCount() > 0) {
            dish.setCount(dish.getCount() - 1);
            // Dropping a dish at zero keeps the cart to dishes with a count above zero. showCart
            // and pay rely on that for their empty checks.
            if (dish.getCount() == 0) {
                cart.remove(id);
            }
        }
        updateCart();
        if (refreshGoods && cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
            // The sheet closes with its last dish, because showCart will not reopen an empty cart.
            if (cart.size() == 0) {
                bottomSheetLayout.dismissSheet();
            }
        }
    }

    private static BigDecimal priceOf(MealKindsBean.DataBean.ChildBean dish) {
        // Only an is_promote of "1" uses the discount price. A missing or empty price counts as 0.
        String price = "1".equals(dish.getIs_promote()) ? dish.getDiscount_price() : dish.getPrice();
        return new BigDecimal(TextUtils.isEmpty(price) ? "0" : price);
    }

    /**
     * Sum of price times count, in BigDecimal so no float rounding creeps in. For 12.5 × 2 and 8 ×
     * 1 the total is 33.0.
     */
    private BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < cart.size(); i++) {
            total = total.add(priceOf(cart.valueAt(i)).multiply(BigDecimal.valueOf(cart.valueAt(i).getCount())));
        }
        return total;
    }

    private void updateCart() {
        int count = 0;
        for (int i = 0; i < cart.size(); i++) {
            count += cart.valueAt(i).getCount();
        }
        mTvCar.setText(String.valueOf(count));
        mTvCar.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // toPlainString keeps large or small totals out of exponent notation.
        mTvTotalMoney.setText("￥" + total().toPlainString());
    }

    /** Flies the "+1" from where it was tapped to the cart. */
    public void setAnim(final View ball, int[] beginLocation) {
        // The ball is added to the decor view so it can fly over every layout. The decor view sits
        // at the window origin, so beginLocation must be window coordinates, the same kind
        // getLocationInWindow gives for the end.
        final ViewGroup root = (ViewGroup) getWindow().getDecorView();
        root.addView(ball, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int[] end = new int[2];
        mLlShopcar.getLocationInWindow(end);
        ball.setX(beginLocation[0]);
        ball.setY(beginLocation[1]);
        ball.animate().x(end[0]).y(end[1]).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each ball is removed when it lands, so repeated taps do not pile up views.
                root.removeView(ball);
            }
        }).start();
    }

    private void showCart() {
        if (cart.size() == 0) {
            AppContext.showToast("购物车是空的");
            return;
        }
        // A second tap on the cart closes the open sheet instead of stacking another.
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
            return;
        }
        View sheet = LayoutInflater.from(this).inflate(R.layout.layout_meal_cart, bottomSheetLayout, false);
        // A new cart adapter is made on every opening. handlerCarNum only refreshes it once it
        // exists.
        cartAdapter = new MealCartAdapter(this, goodsAdapter, cart);
        ((ListView) sheet.findViewById(R.id.lv_cart)).setAdapter(cartAdapter);
        sheet.findViewById(R.id.tv_clear_cart).setOnClickListener(v -> {
            // Counts are zeroed before clearing because the goods list shows the same dish
            // objects. Clearing alone would leave their old counts on screen and in a later cart.
            for (int i = 0; i < cart.size(); i++) {
                cart.valueAt(i).setCount(0);
            }
            cart.clear();
            updateCart();
            goodsAdapter.notifyDataSetChanged();
            bottomSheetLayout.dismissSheet();
        });
        bottomSheetLayout.showWithSheetView(sheet);
    }

    /** The elder is asked for by the number of their card (or ID card). */
    private void searchOldman() {
        final EditText etCard = new EditText(this);
        etCard.setHint("老人卡号或身份证号");
        new AlertDialog.Builder(this).setTitle("查询老人").setView(etCard)
                .setPositiveButton("查询", (dialog, which) -> {
                    if (TextUtils.isEmpty(etCard.getText())) {
                        AppContext.showToast("请输入老人卡号");
                        return;
                    }
                    loadOldman(etCard.getText().toString().trim());
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void loadOldman(String card) {
        OkHttpUtils.post().url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams("from=app", "card=" + card, "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") != 200) {
                        AppContext.showToast(json.getString("msg"));
                        return;
                    }
                    OldmanInfoByCard.DataBean oldman = new Gson().fromJson(response, OldmanInfoByCard.class).getData();
                    // Only a successful lookup replaces the elder. A failed one keeps the previous
                    // elder for paying.
                    oldmanId = oldman.getOldman_id();
                    mTvName.setText(oldman.getName());
                    tvAge.setText(oldman.getAge() + "岁");
                    // An elder without a card or a government account shows a balance of 0.
                    mTvBalance.setText("余额：" + (oldman.getCard_info() == null ? "0" : oldman.getCard_info().getCard_balance()) + "元");
                    mTvPointAccount.setText("政府账户：" + (oldman.getGov_account() == null ? "0" : oldman.getGov_account().getMoney()) + "元");
                    // The card number is kept on the button so a completed payment can look the
                    // elder up again.
                    btSearchOldman.setTag(card);
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "GET_OLDMAN_CARD_INFO: " + e);
                }
            }
        });
    }

    private void pay() {
        if (TextUtils.isEmpty(oldmanId)) {
            AppContext.showToast("请先查询老人");
            return;
        }
        if (cart.size() == 0) {
            AppContext.showToast("请先选择菜品");
            return;
        }
        JSONArray goods = new JSONArray();
        try {
            for (int i = 0; i < cart.size(); i++) {
                // Each dish is sent as {id, count}. The array goes as its JSON text in the goods
                // parameter.
                goods.put(new JSONObject().put("id", cart.valueAt(i).getId()).put("count", cart.valueAt(i).getCount()));
            }
        } catch (JSONException e) {
            DalrotorLog.log_d(TAG, "goods: " + e);
            return;
        }
        OkHttpUtils.post().url(HttpApi.BUY_CATERING_FOR_OLDMAN())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"),
                        "service_id=" + ac.getProperty("user.service_id"), "oldman_id=" + oldmanId,
                        "goods=" + goods, "money=" + total().toPlainString()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppContext.showToast("网络错误：" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The server's message is shown whether or not the payment went through.
                    AppContext.showToast(json.getString("msg"));
                    if (json.getInt("code") == 200) {
                        // On success the cart is emptied the same way as the clear button, then
                        // the elder is reloaded so the new balance shows.
                        for (int i = 0; i < cart.size(); i++) {
                            cart.valueAt(i).setCount(0);
                        }
                        cart.clear();
                        updateCart();
                        goodsAdapter.notifyDataSetChanged();
                        bottomSheetLayout.dismissSheet();
                        loadOldman((String) btSearchOldman.getTag());
                    }
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "BUY_CATERING_FOR_OLDMAN: " + e);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
