/*
 * Sells services to an elderly cardholder: the service catalogue is loaded once, then shown as a
 * category list beside an item list with quantities. A card is identified by an NFC tag, a QR
 * result or an ID-card event. Each one posts message 0 to mHandler, which starts a card-info
 * request; the reply fills name, ids, balance and credit and posts message 1 to show them. The
 * item adapter reports cart totals and the selected ids to handlerForShoppingCart. The payment
 * dialog sets buyType and isCash, and the next button turns the cart into a BUY_SERVICE request. A
 * successful purchase calls cleanInfor to reset the person and the cart.
 */
package com.dalrotor.happiness2.home.homegovbuy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.CategoryAdapter;
import com.dalrotor.happiness2.basic.adapter.ConsumerServicesNumbserAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityWithTTSNFC;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.NewOldmanInfo;
import com.dalrotor.happiness2.basic.bean.NewServiceItem;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政府购买服务
 */

public class ConsumerServicesActivity extends BaseActivityWithTTSNFC {

    /**
     * Shows the children of the category in view; its adapter is replaced each time the catalogue
     * lists are rebuilt, in initData and cleanInfor.
     */
    private RecyclerView mRvItem;
    /**
     * Displays the running total; whether that is prices or integration depends on buyType.
     */
    private TextView tvPrice;
    private Button btNext;

    //传递数据的集合
    private ArrayList<String> moneyList;
    /**
     * Names of the selected items, taken from the cart message. The next button treats null or
     * empty as nothing selected, and the confirm dialog prints it through List.toString.
     */
    private ArrayList<String> serviceNameList;
    //传递server_id的集合
    private ArrayList<String> server_id;
    /**
     * Its current label is copied into the confirm dialog as the payment-method text.
     */
    private Button btWayOfPay;
    /**
     * Cash total of the cart as last reported by handlerForShoppingCart; cleanInfor sets it back
     * to 0.
     */
    private float prices = 0;
    /**
     * Points total of the cart, delivered in the same cart message as prices.
     */
    private float integration = 0;
    Context mContext;

    private RecyclerView mRvCategory;
    String TAG = "ConsumerServicesActivity";


    /**
     * Only the 余额 choice sets this true. bugService reads it to choose between prices and
     * integration and to send type 1 or 2.
     */
    private boolean isCash = true;//true = 现金 false  =  积分
    /**
     * Set together with isCash by the payment dialog. A value of 3 sends the next button to the
     * voucher dialog, and the cart handler shows the points total only for 2.
     */
    private int buyType = 1;//1 余额  2 积分  3 券  4 现金

    /**
     * Fills the header from the Intent extras, then fetches the catalogue and builds both lists
     * from it.
     */
    @Override
    protected void initData() {
        mContext = this;
        // getExtras() returns null when the Intent carries no extras. The NullPointerException is
        // caught so the catalogue request below still runs.
        try {
            newOldmanInfo = (NewOldmanInfo) getIntent().getExtras().getSerializable("oldmaninfor");//获取传递过来的Serializable
            Card_id = getIntent().getStringExtra("Card_id");
            DalrotorLog.log_d(TAG, "card_id:" + Card_id);
            tvName.setText(getIntent().getStringExtra("name"));
            tvBalance.setText("余额：" + getIntent().getFloatExtra("balance", 0));
            tvIntegration.setText("积分：" + getIntent().getIntExtra("credit", 0));

            Glide.with(getBaseContext()).load(photoPath).transform(new CropCircleTransformation()).placeholder(FileUtil.getRandomAvatar(this)).into(ivAvatar);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        MathUtil.MD5("from=app" + "&user_id=" + ac.getProperty("user.user_id") + HttpApi.MD5KEY);
        OkHttpUtils
                .post()
                .url(HttpApi.GET_SERVICE_ITEM())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, jsonObject.toString());
                            // Only code 200 is parsed as a catalogue; any other code shows and
                            // speaks the server's msg.
                            if (jsonObject.getInt("code") == 200) {
                                NewServiceItem newServiceItem = new Gson().fromJson(jsonObject.toString(), NewServiceItem.class);
                                if (newServiceItem.getData() != null && newServiceItem.getData().size() > 0) {
                                    // Every child gets a count of 0 and is tagged with the index
                                    // of its category. Later callbacks find the owning category
                                    // from dateList.get(0).getPosition(); for example, each child
                                    // of category 2 gets position 2.
                                    dataList = newServiceItem.getData();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        for (int j = 0; j < dataList.get(i).getChild().size(); j++) {
                                            dataList.get(i).getChild().get(j).setNumber(0);
                                            dataList.get(i).getChild().get(j).setPosition(i);
                                        }
                                    }
                                    mCategoryAdapter = new CategoryAdapter(dataList, mContext);
                                    mRvCategory.setAdapter(mCategoryAdapter);
                                    // A category click rebuilds maps for that category and hands
                                    // the clicked children plus maps to the item adapter. If the
                                    // clicked list is empty, maps keeps its previous content.
                                    mCategoryAdapter.setOnItemClickLitener(new CategoryAdapter.OnItemClickLitener() {
                                        @Override
                                        public void onItemClick(List<NewServiceItem.DataBean.ChildBean> dateList) {
                                            if (dateList.size() > 0) {
                                                maps = new ArrayList<>();
                                                for (int i = 0; i < dataList.get(dateList.get(0).getPosition()).getChild().size(); i++) {
                                                    // Only children whose is_open equals 开启 get an
                                                    // entry, so maps can be shorter than the child list.
                                                    if (dataList.get(dateList.get(0).getPosition()).getChild().get(i).getIs_open().equals("开启")) {
                                                        Map<String, Boolean> map = new HashMap<>();
                                                        map.put(dataList.get(dateList.get(0).getPosition()).getChild().get(i).getId(), false);
                                                        maps.add(map);
                                                    }
                                                }
                                            }
                                            mItemAdapter.update(dateList, maps);
                                        }
                                    });
                                    // Category 0 is shown first, so its open children seed maps
                                    // before the item adapter is created.
                                    maps = new ArrayList<>();
                                    for (int i = 0; i < dataList.get(0).getChild().size(); i++) {
                                        if (dataList.get(0).getChild().get(i).getIs_open().equals("开启")) {
                                            Map<String, Boolean> map = new HashMap<>();
                                            map.put(dataList.get(0).getChild().get(i).getId(), false);
                                            maps.add(map);
                                        }
                                    }
                                    // handlerForShoppingCart is the channel through which the item
                                    // adapter sends totals and selections back to this screen.
                                    mItemAdapter = new ConsumerServicesNumbserAdapter(mContext, handlerForShoppingCart, maps, dataList.get(0).getChild());
                                    mRvItem.setAdapter(mItemAdapter);
                                    // When a quantity changes, the edited children replace the
                                    // child list of the category found through their position tag.
                                    // The category adapter is then refreshed so it reflects the
                                    // new counts.
                                    mItemAdapter.setOnNumChangeClickLitener(new ConsumerServicesNumbserAdapter.OnNumChangeClickLitener() {
                                        @Override
                                        public void onNumChangeClick(List<NewServiceItem.DataBean.ChildBean> dateList) {
                                            dataList.get(dateList.get(0).getPosition()).setChild(dateList);
                                            mCategoryAdapter.update(dataList);
                                        }
                                    });
                                } else {
                                    AppContext.showToast("没有服务项目");
                                }
                            } else {
                                AppContext.showToast(jsonObject.getString("msg"));
                                ttsSpeak(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Catalogue from the last successful load. Both adapters' callbacks and cleanInfor share it,
     * and cleanInfor rebuilds the lists from it without reloading.
     */
    List<NewServiceItem.DataBean> dataList;


    /**
     * A detected NFC tag first clears the previous person and cart. The tag id is then turned into
     * a numeric card number, and message 0 starts the lookup.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //判断是否是NFC请求，获取纯数字卡号，发送handle消息 0
        if (mNFCApi != null && mNFCApi.NFCCheckTagApi(intent)) {

            cleanInfor();//清除数据
            Card_id = MathUtil.get10CardNumber(mNFCApi.getNFC_ID());//获取纯数字卡号
            DalrotorLog.log_d(TAG, "onNewIntent: " + Card_id);
            // what 0 selects the lookup branch of mHandler, which reads the Card_id field when it
            // runs.
            Message message = mHandler.obtainMessage(0, 0, 0, Card_id);//0
            mHandler.sendMessage(message);//传递消息

        }
    }

    /**
     * 响应碰触二维码、身份证等功能
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(MessageEvent event) {
        // 碰触二维码传来的Card_id
        if (!TextUtils.isEmpty(event.qrresult)) {
            // A QR result is used as the card id as it stands, and the previous person and cart
            // are not cleared first.
            try {
                Card_id = event.qrresult;
                DalrotorLog.log_d(TAG, "onMainThread: " + Card_id);
                DalrotorLog.log_d(TAG, "onMainThread: " + event.qrresult);
                Message message = mHandler.obtainMessage(0, 0, 0, Card_id);//0
                mHandler.sendMessage(message);//传递消息
            } catch (Exception e) {
                AppContext.showToast("请扫爱普雷德加密二维码");
            }
        }

        // ID-card numbers take the same route as QR results: store as Card_id, then post message
        // 0.
        if (!TextUtils.isEmpty(event.idCard)) {
            try {
                Card_id = event.idCard;
                DalrotorLog.log_d(TAG, "onMainThread: " + Card_id);
                DalrotorLog.log_d(TAG, "onMainThread: " + event.idCard);
                Message message = mHandler.obtainMessage(0, 0, 0, Card_id);//0
                mHandler.sendMessage(message);//传递消息
            } catch (Exception e) {
                AppContext.showToast("请扫爱普雷德加密二维码");
            }
        }

        // 碰触身份证传来的Card_id
        if (!TextUtils.isEmpty(event.idCard)) {
            Message message = mHandler.obtainMessage(0, 0, 0, Card_id);//0
            mHandler.sendMessage(message);//传递消息

        }
    }

    /**
     * Builds the two vertical lists with dividers and wires the next button and the payment-method
     * dialog.
     */
    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_consumer_service);


        mRvItem = (RecyclerView) findViewById(R.id.rv_consumerService);
        mRvItem.setLayoutManager(new LinearLayoutManager(this));
        mRvItem.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mRvCategory = (RecyclerView) findViewById(R.id.rv_category);
        mRvCategory.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));


        btNext = (Button) findViewById(R.id.bt_next);
        // At least one item must be selected. buyType 3 then opens the voucher form; any other
        // type needs a looked-up person (name non-null) before bugService.
        btNext.setOnClickListener(view -> {

            if (serviceNameList != null && serviceNameList.size() > 0) {
                if (buyType == 3) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ConsumerServicesActivity.this);
                    LinearLayout mLinearLayout = (LinearLayout) (getLayoutInflater().inflate(R.layout.dialog_consumerservicebyticket, null));
                    EditText etName = (EditText) mLinearLayout.findViewById(R.id.et_name);
                    EditText etPS = (EditText) mLinearLayout.findViewById(R.id.et_ps);
                    builder.setView(mLinearLayout);
                    builder.setTitle("用券消费");

                    builder.setPositiveButton("确认", (dialog, which) -> {
                        // Both the name and remark fields must be filled before the request is
                        // sent.
                        if ((TextUtils.isEmpty(etName.getText())) || TextUtils.isEmpty(etPS.getText())) {
                            Toast.makeText(ConsumerServicesActivity.this, "填写内容不得为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Voucher purchases send the cash total, not the points total.
                            submiePrice = prices;
                            // money_type 2 means the cart holds items with custom amounts, as
                            // flagged by the cart message.
                            money_type = (hasCustomMoney ? "2" : "1");
                            // Each list is sent through List.toString with the brackets removed.
                            // For example, ids [3, 7] become "3, 7", and an empty list becomes an
                            // empty string.
                            OkHttpUtils
                                    .post()
                                    .url(HttpApi.BUY_SERVICE())
                                    .params(MathUtil.getParams("from=app"
                                            , "user_id=" + ac.getProperty("user.user_id")
                                            , "oldman_id=" + oldman_id
                                            , "card_id=" + Card_id
                                            , "type=" + buyType
                                            , "money=" + submiePrice
                                            , "remark=" + etPS.getText().toString()
                                            , "lat=" + AppContext.la
                                            , "lon=" + AppContext.lo
                                            , "money_type=" + money_type
                                            , "money_custom=" + moneyList.toString().replace("[", "").replace("]", "")
                                            , "service_item_id=" + server_id.toString().replace("[", "").replace("]", ""))
                                    )
                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            DalrotorLog.log_d(TAG, e.toString());
                                            AppContext.showToast("服务器错误，请稍后再试");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                DalrotorLog.log_d(TAG, jsonObject.toString());
                                                if (jsonObject.getInt("code") == 200) {
                                                    AppContext.showToast("购买成功");
                                                    ttsSpeak("消费成功 老人账户余额为：" + balance + " 元");
                                                    // Resets the person and cart so the next card starts
                                                    // from an empty order.
                                                    cleanInfor();
                                                } else {
                                                    AppContext.showToast(jsonObject.getString("msg"));
                                                    ttsSpeak(jsonObject.getString("msg"));
                                                }


                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                } else {
                    if (name == null) {
                        Snackbar.make(view, "请先刷卡或扫码录入老人信息", Snackbar.LENGTH_SHORT).show();
                    } else {
                        bugService();
                    }
                }
            } else {
                Snackbar.make(view, "请至少选择一个购买项目", Snackbar.LENGTH_SHORT).show();
            }
        });

        // The dialog index maps to buyType as 0→1 余额, 1→2 积分, 2→3 券.
        String[] wayTopay = {"余额", "积分", "券"};//支付方式
        btWayOfPay = (Button) findViewById(R.id.bt_wayOfPay);
        btWayOfPay.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(ConsumerServicesActivity.this);
            builder.setTitle("请选择支付方式");
            builder.setItems(wayTopay, (dialog, which) -> {
                // Each branch updates the button label, the shown total, isCash and buyType
                // together. The voucher choice shows the cash total but sets isCash false.
                switch (which) {
                    case 0: {
                        btWayOfPay.setText("余额");
                        tvPrice.setText("" + prices);
                        isCash = true;
                        buyType = 1;
                        break;
                    }
                    case 1: {
                        btWayOfPay.setText("积分");
                        tvPrice.setText("" + integration);
                        isCash = false;
                        buyType = 2;
                        break;
                    }
                    case 2: {
                        btWayOfPay.setText("券");
                        tvPrice.setText("" + prices);
                        isCash = false;
                        buyType = 3;
                        break;
                    }
                    case 3: {
                        btWayOfPay.setText("现金");
                        tvPrice.setText("" + prices);
                        isCash = false;
                        buyType = 4;
                        break;
                    }
                }
                //记录付款方式，然后更新按钮字，最后更新金额


            });// 设置按钮条目集点击事件
            builder.setNegativeButton("取消", null);
            builder.show();
        });
        tvPrice = (TextView) findViewById(R.id.tv_price);

    }

    /**
     * The adapters are rebuilt only when dataList has been loaded by the service-item request and
     * holds a first category, because it is indexed directly.
     */
    final void cleanInfor() {
        // With name null, the next button refuses non-voucher purchases until a new lookup fills
        // it again.
        name = null;
        tvPrice.setText("0");
        tvBalance.setText("");
        tvIntegration.setText("");
        tvName.setText("选择老人");
        tvBalance.setText("余额");
        tvIntegration.setText("积分");
        ivAvatar.setImageResource(R.drawable.ic_account_circle_24dp);

        // These lists stay null until the first cart message arrives, hence the checks.
        if (server_id != null) {
            server_id.clear();
        }
        if (moneyList != null) {
            moneyList.clear();
        }
        if (serviceNameList != null) {
            serviceNameList.clear();
        }
        // Zeroing both totals here does not clear the shown quantities; the adapter rebuild below
        // does that.
        prices = 0;
        integration = 0;
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Counts are zeroed on the shared catalogue objects before the adapters are rebuilt. The
        // on-screen quantities return to 0 and category 0 is shown again.
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChild().size(); j++) {
                dataList.get(i).getChild().get(j).setNumber(0);
                dataList.get(i).getChild().get(j).setPosition(i);
            }
        }
        mCategoryAdapter = new CategoryAdapter(dataList, mContext);
        mRvCategory.setAdapter(mCategoryAdapter);
        // Same category-click behaviour as in initData, attached to the new adapter.
        mCategoryAdapter.setOnItemClickLitener(new CategoryAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(List<NewServiceItem.DataBean.ChildBean> dateList) {
                if (dateList.size() > 0) {
                maps = new ArrayList<>();
                for (int i = 0; i < dataList.get(dateList.get(0).getPosition()).getChild().size(); i++) {
                    if (dataList.get(dateList.get(0).getPosition()).getChild().get(i).getIs_open().equals("开启")) {
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(dataList.get(dateList.get(0).getPosition()).getChild().get(i).getId(), false);
                        maps.add(map);
                    }
                }
                }
                mItemAdapter.update(dateList, maps);
            }
        });
        // Seeds maps from the open children of category 0, as on first load.
        maps = new ArrayList<>();
        for (int i = 0; i < dataList.get(0).getChild().size(); i++) {
            if (dataList.get(0).getChild().get(i).getIs_open().equals("开启")) {
                Map<String, Boolean> map = new HashMap<>();
                map.put(dataList.get(0).getChild().get(i).getId(), false);
                maps.add(map);
            }
        }
        mItemAdapter = new ConsumerServicesNumbserAdapter(mContext, handlerForShoppingCart, maps, dataList.get(0).getChild());
        mRvItem.setAdapter(mItemAdapter);
        mItemAdapter.setOnNumChangeClickLitener(new ConsumerServicesNumbserAdapter.OnNumChangeClickLitener() {
            @Override
            public void onNumChangeClick(List<NewServiceItem.DataBean.ChildBean> dateList) {
                dataList.get(dateList.get(0).getPosition()).setChild(dateList);
                mCategoryAdapter.update(dataList);
            }
        });
    }

    /**
     * 根据支付类型呈现结算界面
     */
    private void bugService() {
        // Builds a confirmation dialog for balance or points payment; the request is sent only
        // when 确定 is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(ConsumerServicesActivity.this);
        builder.setTitle("确认支付");
        // For example, a prices value of 25.5 with 余额 chosen gives submiePrice 25.5. With 积分
        // chosen, the points total is used instead.
        if (isCash) {
            submiePrice = prices;
        } else {
            submiePrice = integration;
        }
        LinearLayout mLinearLayout = (LinearLayout) (getLayoutInflater().inflate(R.layout.dialog_confirm_consumer_service, null));
        TextView serviceName = (TextView) mLinearLayout.findViewById(R.id.tv_serviceName);
        TextView price = (TextView) mLinearLayout.findViewById(R.id.tv_price);
        TextView wayofpay = (TextView) mLinearLayout.findViewById(R.id.tv_payWay);
        TextView tv_payTitle = (TextView) mLinearLayout.findViewById(R.id.tv_payWayTitle);
        serviceName.setText(serviceNameList.toString());
        price.setText(submiePrice + "元");
        wayofpay.setText(btWayOfPay.getText().toString());

        builder.setView(mLinearLayout);
        if (isCash) {
            ttsSpeak("本次消费金额" + submiePrice + "元，是否购买？");
            tv_payTitle.setText("金额共计");
        } else {
            ttsSpeak("本次消费积分" + submiePrice + "分，是否购买");
            tv_payTitle.setText("积分共计");
        }


        // Recomputes the amount and type at click time from isCash, prices and integration, so it
        // uses the values current when the button is pressed.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String money = "";
                String buyTypeForQuary = "";
                DalrotorLog.log_d(TAG, "onclick queding");
                // Here type is 1 when isCash is true, otherwise 2. Voucher selections take the
                // other branch of the next button, so false here means points.
                if (isCash) {
                    money = String.valueOf(prices);
                    buyTypeForQuary = "1";
                } else {
                    money = String.valueOf(integration);
                    buyTypeForQuary = "2";
                }

                // Recomputed from the latest cart message right before sending.
                money_type = (hasCustomMoney ? "2" : "1");

                String md5 = MathUtil.MD5("card_id=" + Card_id + "&from=app" + "&lat=" + AppContext.la + "&lon=" + AppContext.lo + "&money=" + money
                        + "&money_custom=" + moneyList.toString().replace("[", "").replace("]", "")
                        + "&money_type=" + money_type
                        + "&oldman_id=" + oldman_id
                        + "&service_item_id=" + server_id.toString().replace("[", "").replace("]", "")
                        + "&type=" + buyTypeForQuary
                        + "&user_id=" + ac.getProperty("user.user_id") + HttpApi.MD5KEY);
                DalrotorLog.log_d(TAG, "onClick: " + md5);

                DalrotorLog.log_d(TAG, "onResponse: " + "card_id=" + Card_id + "&from=app" + "&lat=" + AppContext.la + "&lon=" + AppContext.lo + "&money=" + money
                        + "&money_custom=" + moneyList.toString().replace("[", "").replace("]", "")
                        + "&money_type=" + money_type
                        + "&oldman_id=" + oldman_id
                        + "&service_item_id=" + server_id.toString().replace("[", "").replace("]", "")
                        + "&type=" + buyTypeForQuary
                        + "&user_id=" + ac.getProperty("user.user_id"));
                DalrotorLog.log_d(TAG, "BUY_SERVICE(): " + HttpApi.BUY_SERVICE());
                // Sent as GET. card_id comes from CARD_ID, the card id in the lookup reply, not
                // the Card_id that was read from the card or code.
                OkHttpUtils
                        .get()
                        .url(HttpApi.BUY_SERVICE())
                        .params(MathUtil.getParams("from=app"
                                , "user_id=" + ac.getProperty("user.user_id")
                                , "oldman_id=" + oldman_id
                                , "card_id=" + CARD_ID
                                , "type=" + buyTypeForQuary
                                , "money=" + money
                                , "lat=" + AppContext.la
                                , "lon=" + AppContext.lo
                                , "money_type=" + money_type
                                , "money_custom=" + moneyList.toString().replace("[", "").replace("]", "")
                                , "service_item_id=" + server_id.toString().replace("[", "").replace("]", ""))
                        )
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                DalrotorLog.log_d(TAG, e.toString());
                                AppContext.showToast("服务器错误，请稍后再试");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    DalrotorLog.log_d(TAG, jsonObject.toString());
                                    if (jsonObject.getInt("code") == 200) {
                                        AppContext.showToast("购买成功");
                                        ttsSpeak("消费成功。");
                                        // Subtracts submiePrice from the held balance or credit
                                        // for the header. For example, a balance of 100 with
                                        // submiePrice 25.5 shows 余额：74.5.
                                        if (isCash) {

                                            tvBalance.setText("余额：" + (balance - submiePrice));
                                        } else {
                                            tvIntegration.setText("积分：" + (credit - submiePrice));
                                        }


                                        AppContext.showToast(jsonObject.getString("msg"));
                                        // cleanInfor then resets the header labels, the person and
                                        // the cart.
                                        cleanInfor();

                                    } else {
                                        // A non-200 code shows and speaks the server's msg and
                                        // leaves the cart untouched, so the user can retry.
                                        AppContext.showToast(jsonObject.getString("msg"));
                                        ttsSpeak(jsonObject.getString("msg"));
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Requests the card record (balance, credit and owner) by card number; the caller supplies the
     * callback that parses the reply.
     */
    public void getBalance(String cardNumber, StringCallback mStringCallback2) {
        OkHttpUtils
                .get()
                .url(HttpApi.GET_OLDMAN_CARD_INFO())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"), "card=" + cardNumber))
                .build()
                .execute(mStringCallback2);

    }

    /**
     * Starts the card lookup by requesting card info parsed with StringCallbackForOldmanCardInfor,
     * which ends by posting message 1.
     */
    public void getOldmanInfor(String cardNumber, StringCallback mStringCallback1) {
        getBalance(cardNumber, new StringCallbackForOldmanCardInfor());
    }


    /**
     * Parses a person-info reply and stores the name, oldman_id, CARD_ID and avatar path. It then
     * chains a card-info request for Card_id.
     */
    public class StringCallbackForOldmanInfor extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            DalrotorLog.log_d(TAG, e.toString());
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                DalrotorLog.log_d(TAG, jsonObject.toString());
                if (jsonObject.getInt("code") == 200) {
                    newOldmanInfo = new Gson().fromJson(String.valueOf(jsonObject), NewOldmanInfo.class);//通过Gson解析json数据
                    name = newOldmanInfo.getData().getName();//获取name
                    oldman_id = newOldmanInfo.getData().getOldman_id();//获取id

                    CARD_ID = newOldmanInfo.getData().getCard_id();
                    DalrotorLog.log_d(TAG, "CARD:" + CARD_ID);

                    photoPath = AppContext.HOST + newOldmanInfo.getData().getExtend().getThumb_path();//获取照片路径
                    // The avatar is loaded only when the reply has a non-empty photo path.
                    if (newOldmanInfo.getData().getExtend().getPhoto_path().length() > 0) {
                        initAvatar();//设置头像
                    }
                    DalrotorLog.log_d(TAG, "card_id:" + Card_id);
                    getBalance(Card_id, new StringCallbackForOldmanCardInfor());

                } else {
                    AppContext.showToast(jsonObject.getString("msg"));
                    ttsSpeak(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Drives the card flow in two steps: what 0 starts the lookup for the current Card_id. what 1
     * shows the parsed name, balance and credit and speaks the name and balance.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    DalrotorLog.log_d(TAG, "Card_id:" + Card_id);
                    getOldmanInfor(Card_id, new StringCallbackForOldmanInfor());
                }
                break;
                case 1: {
                    tvBalance.setText("余额：" + balance);
                    tvIntegration.setText("积分：" + credit);
                    tvName.setText(name);
                    ttsSpeak("用户姓名： " + name + " , 该用户卡中余额： " + balance + " 元");
                }
                break;

            }
        }
    };

    /**
     * Parses the card-info reply into balance, credit, name, oldman_id and CARD_ID, then posts
     * message 1 to display them.
     */
    public class StringCallbackForOldmanCardInfor extends StringCallback {


        @Override
        public void onError(Call call, Exception e, int id) {
            DalrotorLog.log_d(TAG, e.toString());

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                DalrotorLog.log_d(TAG, jsonObject.toString());
                if (jsonObject.getInt("code") == 200) {
                    Gson mGson = new Gson();
                    OldmanInfoByCard mOldmanInfoByCard = mGson.fromJson(jsonObject.toString(), OldmanInfoByCard.class);

                    // An empty balance or credit field leaves the previously held value in place.
                    if (!TextUtils.isEmpty(mOldmanInfoByCard.getData().getCard_info().getCard_balance())) {
                        balance = Float.parseFloat(mOldmanInfoByCard.getData().getCard_info().getCard_balance());
                    }

                    if (!TextUtils.isEmpty(mOldmanInfoByCard.getData().getCard_info().getCard_credit())) {
                        credit = Integer.parseInt(mOldmanInfoByCard.getData().getCard_info().getCard_credit());
                    }
                    // The same JSON is read a second time as NewOldmanInfo to get the person
                    // fields.
                    newOldmanInfo = mGson.fromJson(String.valueOf(jsonObject), NewOldmanInfo.class);//通过Gson解析json数据
                    name = newOldmanInfo.getData().getName();//获取name
                    oldman_id = newOldmanInfo.getData().getOldman_id();//获取id
                    CARD_ID = newOldmanInfo.getData().getCard_info().getCard_id();//卡号
                    DalrotorLog.log_d(TAG, "CARD:" + CARD_ID);
                    // what 1 hands display and speech to mHandler.
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } else {
                    AppContext.showToast(jsonObject.getString("msg"));
                    ttsSpeak(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    //加载圆形头像
    private void initAvatar() {
        // Draws the avatar cropped to a circle, with a random placeholder from FileUtil while it
        // loads.
        Glide.with(getBaseContext()).load(photoPath).transform(new CropCircleTransformation()).placeholder(FileUtil.getRandomAvatar(this)).into(ivAvatar);
    }

    /**
     * Card id taken from the lookup reply; the balance or points purchase sends it as card_id.
     */
    private String CARD_ID;
    /**
     * Last balance parsed from a card-info reply; it is used for the header, for speech and for
     * the local deduction after a purchase.
     */
    float balance;
    /**
     * Last credit parsed from a card-info reply; it is decreased for the header after a points
     * purchase.
     */
    private int credit;

    //服务项目
    CategoryAdapter mCategoryAdapter;
    //计算物品数量adapter
    ConsumerServicesNumbserAdapter mItemAdapter;
    /**
     * One single-entry map per open child of the shown category, mapping its id to false. It is
     * rebuilt on each category change and passed to the item adapter.
     */
    List<Map<String, Boolean>> maps;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_qr_menu, menu);
        return true;
    }


    /**
     * Sent as money_type; each purchase path recomputes it from hasCustomMoney just before the
     * request.
     */
    String money_type = "1";
    /**
     * Receives messages from the item adapter. arg1 0 redraws and speaks the person header. arg1 1
     * carries the cart Bundle with totals, names, ids, custom amounts and the custom flag.
     */
    private Handler handlerForShoppingCart = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 0) {//0初始化数据
                tvName.setText(name);//设置名字
                tvBalance.setText("余额：" + balance);
                tvIntegration.setText("积分：" + credit);

                ttsSpeak("用户姓名:" + name + ",该用户卡中余额:" + balance + " 元，积分 " + credit);

            } else if (msg.arg1 == 1) {//1更新数据
                // Each field is replaced with the Bundle's values. The keys must match the ones
                // the adapter writes, and a missing float key reads as 0.
                prices = msg.getData().getFloat("prices");
                integration = msg.getData().getFloat("integration");
                serviceNameList = msg.getData().getStringArrayList("servicName");
                server_id = msg.getData().getStringArrayList("server_id");
                moneyList = msg.getData().getStringArrayList("moneylist");
                hasCustomMoney = msg.getData().getBoolean("hasCustomMoney");
                // Only buyType 2 shows the points total; types 1, 3, 4 and any other value show
                // the cash total.
                switch (buyType) {
                    case 1:
                        tvPrice.setText("" + prices);
                        break;
                    case 2:
                        tvPrice.setText("" + integration);

                        break;
                    case 3:
                        tvPrice.setText("" + prices);
                        break;
                    case 4:
                        tvPrice.setText("" + prices);
                        break;
                    default:
                        tvPrice.setText("" + prices);
                        break;
                }


            }

        }
    };
    /**
     * Amount of the latest purchase attempt. It is set by bugService or by the voucher confirm,
     * and after a successful balance or points purchase it is subtracted for the header.
     */
    float submiePrice = 0;
    /**
     * True when the cart message flags custom amounts; it decides whether money_type is 2 or 1.
     */
    private boolean hasCustomMoney;

}
