/*
 * Lists sub-services with a quantity counter and keeps a running cart: the total price, the total
 * credit, and lists of service ids, unit prices and distinct names. Each add or reduce click
 * changes the item's number in the data list and adjusts the cart. It then posts the cart to the
 * Handler as a Bundle in a Message with arg1 = 1, and reports the whole list to the number-change
 * listener. Items whose money_type is neither null nor "1" open a dialog where a typed price
 * replaces the item's price and resets its count to 0. The four-argument constructor creates the
 * cart lists and stores the Handler that every message goes to.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.NewServiceItem;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConsumerServicesNumbserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sub-service items; each item's number field is its quantity in the cart and is changed in
     * place by the click handlers and clean().
     */
    private List<NewServiceItem.DataBean.ChildBean> mMapList;
    private String TAG = "ConsuServisNuerAdapter";
    private Context mContext;
    private Handler mHandler;
    /**
     * Running cart total, rounded to two decimals after each add or reduce click, e.g. 0.1 + 0.2
     * becomes 30.000001 / 100 and is stored as 0.3.
     */
    private float prices = 0;
    /**
     * Running total of exchange credit; unlike prices it is not rounded.
     */
    private float integration = 0;
    private List<Map<String, Boolean>> mShoppingCart;
    /**
     * Names of items with a non-zero quantity, each kept once.
     */
    private ArrayList<String> serviceNameList;
    /**
     * One entry per unit in the cart, so an item with number 3 appears three times; index-aligned
     * with moneyList.
     */
    private ArrayList<String> serverids;
    /**
     * Unit price strings, kept at the same indexes as serverids so removeService can drop both
     * together.
     */
    private ArrayList<String> moneyList;
    /**
     * One Bundle reused for every message; sendShoppingMessage clears and refills it each time.
     */
    Bundle bundle = new Bundle();
    /**
     * Set when a custom price is confirmed and sent as hasCustomMoney; clean() does not reset it.
     */
    private boolean hasCustomPrice = false;

    private OnNumChangeClickLitener mOnNumChangeClickLitener;

    public static class SampleViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvPrice;
        private TextView tvIntegration;

        public View getTv_tip() {
            return tv_tip;
        }

        View tv_tip;

        private TextView tv_custom_price;

        private Button number;
        View ivAdd;
        View ivReduce;

        View llPrice;
        View llCustomPrice;
        View llNumber;

        public TextView getTv_custom_price() {
            return tv_custom_price;
        }

        public void setIvAdd(View ivAdd) {
            this.ivAdd = ivAdd;
        }

        public TextView getTvName() {
            return tvName;
        }

        public TextView getTvPrice() {
            return tvPrice;
        }

        public TextView getTvIntegration() {
            return tvIntegration;
        }

        public Button getNumber() {
            return number;
        }

        public View getLlPrice() {
            return llPrice;
        }

        public View getLlCustomPrice() {
            return llCustomPrice;
        }

        public View getLlNumber() {
            return llNumber;
        }

        public View getIvAdd() {
            return ivAdd;
        }

        public View getIvReduce() {
            return ivReduce;
        }

        /**
         * Looks up the row's views once so bind calls can reuse them.
         */
        public SampleViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_serviceName);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvIntegration = (TextView) view.findViewById(R.id.tv_Integration);
            number = (Button) view.findViewById(R.id.number);
            ivAdd = view.findViewById(R.id.add);
            ivReduce = view.findViewById(R.id.reduce);
            llPrice = view.findViewById(R.id.ll_price);
            llNumber = view.findViewById(R.id.ll_number);
            tv_tip = view.findViewById(R.id.tv_tip);
        }
    }

    public ConsumerServicesNumbserAdapter(Context context, Handler handler, List<Map<String, Boolean>> mShoppingCart, List<NewServiceItem.DataBean.ChildBean> data) {
        this.mMapList = data;
        this.mContext = context;
        this.mHandler = handler;
        this.mShoppingCart = mShoppingCart;

        serviceNameList = new ArrayList<>();
        serverids = new ArrayList<>();
        moneyList = new ArrayList<>();
    }

    public ConsumerServicesNumbserAdapter(List<NewServiceItem.DataBean.ChildBean> data, Context context) {
        this.mMapList = data;
        this.mContext = context;
    }

    /**
     * 更新子服务信息
     */
    public void updateRecyclerView(List<NewServiceItem.DataBean.ChildBean> list) {
        this.mMapList = list;
        notifyDataSetChanged();
    }

    public void setOnNumChangeClickLitener(OnNumChangeClickLitener mOnNumChangeClickLitener) {
        this.mOnNumChangeClickLitener = mOnNumChangeClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_numberconsumerservices, parent, false);
        return new SampleViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SampleViewHolder viewHolder = ((SampleViewHolder) holder);
        viewHolder.tvName.setText(mMapList.get(position).getName());
        // Values are shown by string concatenation, so a float price of 12 shows as "12.0".
        viewHolder.tvPrice.setText(mMapList.get(position).getPrice() + "");
        viewHolder.tvIntegration.setText(mMapList.get(position).getExchange_credit() + "");
        viewHolder.number.setText(mMapList.get(position).getNumber() + "");

        //1代表不需要弹窗输入价格
        if (mMapList.get(position).getMoney_type() == null || mMapList.get(position).getMoney_type().equals("1")) {
            viewHolder.getTv_tip().setVisibility(View.GONE);
            viewHolder.itemView.setClickable(false);
        } else {
            //服务需要输入金额
            viewHolder.getTv_tip().setVisibility(View.VISIBLE);
            viewHolder.itemView.setClickable(true);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹窗
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setTitle("请输入自定义价格");
                    // Inflated without a parent because the dialog, not the list, hosts this view.
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.input, null);
                    final EditText input = (EditText) view.findViewById(R.id.et_input);
                    // Number class with the decimal flag; text that still does not parse is
                    // ignored.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    input.setGravity(Gravity.CENTER);
                    input.setText("");
                    TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
                    tv_tip.setVisibility(View.VISIBLE);
                    dialog.setView(view);
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //显示自定义价格并且赋值
                            if (TextUtils.isEmpty(input.getText()) == true) {
                                //用户未输入数值,价格不变
                            } else {
                                final float price;
                                try {
                                    price = Float.parseFloat(input.getText().toString());
                                } catch (NumberFormatException e) {
                                    return;
                                }

                                //清空价格，重新计价
                                if (serverids.contains(mMapList.get(position).getId())) {
                                    // MathUtil.floatSubtraction is used here instead of plain
                                    // subtraction on the total.
                                    prices = MathUtil.floatSubtraction(prices, (mMapList.get(position).getPrice() * mMapList.get(position).getNumber()));
                                    integration = integration
                                            - (Float.parseFloat(mMapList.get(position).getExchange_credit() + "")
                                            * mMapList.get(position).getNumber());

                                    removeService(mMapList.get(position).getId());
                                    serviceNameList.remove(mMapList.get(position).getName());
                                }

                                //更新数据源，否则无法保存此次更改
                                NewServiceItem.DataBean.ChildBean childBean = mMapList.get(position);
                                childBean.setPrice(price);
                                mMapList.set(position, childBean);

                                DalrotorLog.log_d(TAG, "onClick: " + price);
                                viewHolder.getTvPrice().setText(price + "");

                                // The flag is set before sending so this message already carries
                                // it.
                                hasCustomPrice = true;
                                sendShoppingMessage();

                                //将数量设置为0 ,只能输入一个金额
                                mMapList.get(position).setNumber(0);
                                viewHolder.getNumber().setText(0 + "");
                                notifyItemChanged(position);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }
            });

        }

        // The reduce button is hidden at 0, which keeps the count from going below zero through
        // the UI.
        if (mMapList.get(position).getNumber() == 0) {
            viewHolder.getIvReduce().setVisibility(View.GONE);
        } else {
            viewHolder.getIvReduce().setVisibility(View.VISIBLE);
        }


        // Add and reduce handlers are attached only when a listener exists at bind time, because
        // each click ends by calling it.
        if (mOnNumChangeClickLitener != null) {
            viewHolder.getIvAdd().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, not the holder's current position.
                    final int layoutPosition = position;
                    int num = mMapList.get(layoutPosition).getNumber();
                    num++;

                    // Each add appends exactly one id and one price, so the cart lists grow by one
                    // entry per unit.
                    serverids.add(mMapList.get(layoutPosition).getId());
                    moneyList.add(mMapList.get(layoutPosition).getPrice() + "");
                    prices += mMapList.get(layoutPosition).getPrice();
                    integration += Float.parseFloat(mMapList.get(layoutPosition).getExchange_credit() + "");
                    // Rounds to cents: multiply by 100, round to the nearest whole number, then
                    // divide by 100.
                    prices = (float) Math.round(prices * 100) / 100;
                    DalrotorLog.log_d(TAG, "onClick钱: " + prices);
                    // A name is added only once, no matter how many units are added.
                    if (!serviceNameList.contains(mMapList.get(layoutPosition).getName())) {
                        serviceNameList.add(mMapList.get(layoutPosition).getName());
                    }


                    // The cart message goes out before the item's number is updated. The listener
                    // below is called afterwards and so sees the new count.
                    sendShoppingMessage();

                    DalrotorLog.log_d(TAG, "onClick: " + String.valueOf(serviceNameList));
                    DalrotorLog.log_d(TAG, "onClick: " + String.valueOf(serverids));
                    DalrotorLog.log_d(TAG, "onClick: " + String.valueOf(moneyList));
                    mMapList.get(layoutPosition).setNumber(num);
                    viewHolder.getNumber().setText(mMapList.get(layoutPosition).getNumber() + "");
                    notifyItemChanged(layoutPosition);
                    mOnNumChangeClickLitener.onNumChangeClick(mMapList);
                }
            });
            // The reduce button's handler subtracts one unit's price and credit, then rebuilds
            // this item's cart entries.
            viewHolder.getIvReduce().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int layoutPosition = position;
                    int num = mMapList.get(layoutPosition).getNumber();
                    num--;
                    prices -= mMapList.get(layoutPosition).getPrice();
                    integration -= Float.parseFloat(mMapList.get(layoutPosition).getExchange_credit() + "");
                    prices = (float) Math.round(prices * 100) / 100;
                    DalrotorLog.log_d(TAG, "onClick钱: " + prices);

                    // Instead of removing one unit, all of this item's entries are dropped and
                    // then num of them are added back. Example: with number 3, a reduce leaves num
                    // = 2, so all three ids are removed and two are re-added; the name comes back
                    // only if num > 0.
                    remove(serviceNameList, mMapList.get(layoutPosition).getName());
                    removeService(mMapList.get(layoutPosition).getId());

                    if (num > 0) {
                        for (int i = 0; i < num; i++) {
                            serverids.add(mMapList.get(layoutPosition).getId());
                            moneyList.add(mMapList.get(layoutPosition).getPrice() + "");
                        }
                        serviceNameList.add(mMapList.get(layoutPosition).getName());
                    }

                    sendShoppingMessage();
                    DalrotorLog.log_d(TAG, "onClick: " + String.valueOf(serviceNameList));
                    DalrotorLog.log_d(TAG, "onClick: " + String.valueOf(serverids));
                    DalrotorLog.log_d(TAG, "onClick: " + String.valueOf(moneyList));
                    // The count is stored only after the cart is rebuilt, so the loop above uses
                    // the new value num rather than the old count.
                    mMapList.get(layoutPosition).setNumber(num);
                    viewHolder.getNumber().setText(mMapList.get(layoutPosition).getNumber() + "");
                    notifyItemChanged(layoutPosition);
                    mOnNumChangeClickLitener.onNumChangeClick(mMapList);
                }
            });
        }
    }

    /**
     * Removes every element equal to type, walking backwards so a removal never shifts an index
     * not yet visited. It changes the list passed in and returns that same list.
     */
    public static List<String> remove(List<String> list, String type) {
        for (int i = list.size() - 1; i >= 0; i--) {
            String sz = list.get(i);
            if (type.equals(sz)) {
                list.remove(sz);
            }
        }
        return list;
    }

    /**
     * Drops every matching id and the price at the same index. Iterating from the end keeps the
     * lower indexes valid after each removal.
     */
    private void removeService(String id) {
        for (int i = serverids.size() - 1; i >= 0; i--) {
            if (id.equals(serverids.get(i))) {
                serverids.remove(i);
                moneyList.remove(i);
            }
        }
    }


    /**
     * Sends the whole cart state at once; arg1 = 1 is the only tag the message carries, and
     * mHandler must be set or this call fails.
     */
    private void sendShoppingMessage() {
        bundle.clear();
        bundle.putFloat("prices", prices);
        bundle.putFloat("integration", integration);
        bundle.putStringArrayList("server_id", serverids);
        bundle.putStringArrayList("moneylist", moneyList);
        bundle.putStringArrayList("servicName", serviceNameList);
        bundle.putBoolean("hasCustomMoney", hasCustomPrice);
        Message message = new Message();
        message.arg1 = 1;
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    @Override
    public int getItemCount() {
        return mMapList.size();
    }

    public interface OnNumChangeClickLitener {
        void onNumChangeClick(List<NewServiceItem.DataBean.ChildBean> mMapList);
    }


    /**
     * Zeroes both totals, empties the cart lists and the caller's shopping-cart list, sets every
     * item's number to 0 and redraws. No message is posted here.
     */
    public void clean() {
        prices = 0;
        integration = 0;
        serviceNameList.clear();
        serverids.clear();
        moneyList.clear();
        mShoppingCart.clear();
        serviceNameList.clear();
        serverids.clear();
        moneyList.clear();
        for (int i = 0; i < mMapList.size(); i++) {
            mMapList.get(i).setNumber(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the displayed list and the cart list reference; the totals and id lists are kept.
     */
    public void update(List<NewServiceItem.DataBean.ChildBean> list, List<Map<String, Boolean>> mShoppingCart) {
        this.mMapList = list;
        this.mShoppingCart = mShoppingCart;
        notifyDataSetChanged();
    }
}
