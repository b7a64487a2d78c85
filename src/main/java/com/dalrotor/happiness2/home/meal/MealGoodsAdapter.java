/*
 * Shows the goods of one meal category as ListView rows, each with a name, an image, a price that
 * may be discounted, and plus/minus buttons with a quantity. Each row's count comes from the
 * shared goods objects, but plus and minus clicks ask the host MealActivity for the current count
 * and let it change the cart. The host must be a MealActivity, because each click casts the
 * context to it. After binding or changing a row, the category adapter is told to refresh so it
 * follows the cart.
 */
package com.dalrotor.happiness2.home.meal;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;


public class MealGoodsAdapter extends BaseAdapter {


    private Context context;
    /**
     * The constructor stores this list by reference, so counts the host writes into these same
     * objects appear the next time the rows are bound.
     */
    private List<MealKindsBean.DataBean.ChildBean> mealDetailList;
    /**
     * Refreshed during each quantity bind and after each plus or minus click.
     */
    private MealCategoryAdapter mealCategoryAdapter;


    public MealGoodsAdapter(Context context, List<MealKindsBean.DataBean.ChildBean> mealDetailList,
                            MealCategoryAdapter mealCategoryAdapter) {
        super();
        this.context = context;
        this.mealDetailList = mealDetailList;
        this.mealCategoryAdapter = mealCategoryAdapter;

    }

    @Override
    public int getCount() {
        return mealDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return mealDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            //此处优化了ListView
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_meal_right, null);
            viewholder = new Viewholder();


            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tv_original_price = (TextView) convertView.findViewById(R.id.tv_original_price);
            viewholder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);


            viewholder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            viewholder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);
            viewholder.tv_acount = (TextView) convertView.findViewById(R.id.tv_acount);
            viewholder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);

            // Stores the holder on the row so a recycled row skips the findViewById lookups in the
            // else branch.
            convertView.setTag(viewholder);

        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Each call reads the row's bean again, because a recycled view may have belonged to a
        // different position before.
        final MealKindsBean.DataBean.ChildBean mealGoodsBean = mealDetailList.get(position);

        viewholder.tv_name.setText(mealGoodsBean.getName());

        // The image URL is the app host joined to the photo path; the grey placeholder shows until
        // the load finishes, and centerCrop fills the view.
        Glide.with(context).load(AppContext.HOST + mealGoodsBean.getPhoto()).placeholder(R.drawable.default_img_grey).centerCrop().into(viewholder.iv_pic);

        // The flag is compared as the string "1"; only then do both the crossed-out regular price
        // and the discount price show.
        if (mealGoodsBean.getIs_promote().equals("1")) {
            viewholder.tv_original_price.setText("￥" + mealGoodsBean.getPrice());

            viewholder.tv_original_price.getPaint().setFlags
                    (Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
            viewholder.tv_original_price.setVisibility(View.VISIBLE);

            viewholder.tv_price.setText("￥" + mealGoodsBean.getDiscount_price());
        } else {
            viewholder.tv_price.setText("￥" + mealGoodsBean.getPrice());
            // Both branches set visibility, so a recycled row from a promoted item does not keep
            // showing an old original price.
            viewholder.tv_original_price.setVisibility(View.GONE);
        }

        if (mealGoodsBean != null) {
            //商品存在数量，则显示数量和减号

            if (mealGoodsBean.getCount() <= 0) {
                viewholder.iv_remove.setVisibility(View.INVISIBLE);
                viewholder.tv_acount.setVisibility(View.INVISIBLE);
                mealCategoryAdapter.notifyDataSetChanged();
            } else {
                viewholder.iv_remove.setVisibility(View.VISIBLE);
                viewholder.tv_acount.setVisibility(View.VISIBLE);
                viewholder.tv_acount.setText(String.valueOf(mealGoodsBean.getCount()));
                mealCategoryAdapter.notifyDataSetChanged();
            }
        } else {
            viewholder.iv_remove.setVisibility(View.INVISIBLE);
            viewholder.tv_acount.setVisibility(View.INVISIBLE);

        }


        // Anonymous listeners can capture only effectively final locals, so the holder is copied
        // here.
        final Viewholder finalHolder = viewholder;
        // The listener is set again on every bind, so a recycled row acts on the bean at its
        // current position.
        viewholder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*
                 * 点击+号,添加商品，刷新视图
                 */


                int selectedItemCountById = ((MealActivity) context).getSelectedItemCountById(Integer.valueOf(mealGoodsBean.getId()));
                //最初是没有数量的
                DalrotorLog.log_i("fyg", "iv_add" + String.valueOf(selectedItemCountById));
                // A count below 1 means this click adds the first unit, so the minus button and
                // count appear before the host updates the cart.
                if (selectedItemCountById < 1) {
                    finalHolder.iv_remove.setVisibility(View.VISIBLE);
                    finalHolder.tv_acount.setVisibility(View.VISIBLE);
                }
                ((MealActivity) context).handlerCarNum(1, mealGoodsBean, true);


                mealCategoryAdapter.notifyDataSetChanged();

                //属性动画
                int[] location = new int[2];
                // This position is only logged; the animation start point comes from the clicked
                // view below.
                finalHolder.iv_add.getLocationInWindow(location);
                for (int i = 0; i <= 1; i++) {
                    DalrotorLog.log_i("fyg", String.valueOf(location[i]));
                }

                int[] beginLocation = new int[2];
                // The "+1" image and the clicked view's position in the window go to the host's
                // setAnim.
                v.getLocationInWindow(beginLocation);
                // 在控件的起始位置创建一个图片
                ImageView ball = new ImageView(context);
                ball.setImageResource(R.drawable.ic_plus_one_24dp);
                ((MealActivity) context).setAnim(ball, beginLocation);

            }
        });

        viewholder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Integer.valueOf throws NumberFormatException if the bean id is not a decimal
                // integer.
                int selectedItemCountById = ((MealActivity) context).getSelectedItemCountById(Integer.valueOf(mealGoodsBean.getId()));
                DalrotorLog.log_i("fyg", "iv_remove" + String.valueOf(selectedItemCountById));
                // A count below 2 means this removal takes it to zero, for example from 1, so the
                // controls are hidden first.
                if (selectedItemCountById < 2) {
                    finalHolder.iv_remove.setVisibility(View.GONE);
                    finalHolder.tv_acount.setVisibility(View.GONE);
                }
                ((MealActivity) context).handlerCarNum(0, mealGoodsBean, true);

                mealCategoryAdapter.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Holds one row's child views, found once when the row is inflated and read back from the
     * row's tag afterwards.
     */
    class Viewholder {


        TextView tv_name;
        TextView tv_original_price;
        TextView tv_price;


        ImageView iv_add;
        ImageView iv_remove;

        TextView tv_acount;
        ImageView iv_pic;

        RelativeLayout rl_item;


    }

    /**
     * 获取隐藏动画
     */
    private Animation getHiddenAnimation() {
        // Sharing the set's interpolator, the items turn twice around their centre, slide right by
        // twice their own width and fade out; setDuration on the set makes all three last 500 ms.
        AnimationSet dismissAnimationSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(
                0f, 720f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        dismissAnimationSet.addAnimation(rotate);
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 2,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        dismissAnimationSet.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        dismissAnimationSet.addAnimation(alpha);
        dismissAnimationSet.setDuration(500);
        return dismissAnimationSet;
    }

    /**
     * 获取显示动画
     */
    private Animation getShowAnimation() {
        //一个执行者--动画集合
        AnimationSet animSet = new AnimationSet(true);
        RotateAnimation rotate = new RotateAnimation(0f, 720f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animSet.addAnimation(rotate);
        // The reverse of the hidden animation: the item starts two of its widths to the right,
        // turns twice and fades in as it slides back.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animSet.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        animSet.addAnimation(alpha);
        animSet.setDuration(500);
        return animSet;
    }

}
