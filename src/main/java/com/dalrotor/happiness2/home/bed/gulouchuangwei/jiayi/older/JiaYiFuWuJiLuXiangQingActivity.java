/*
 * Shows the details and photos of one visit order. initView reads the order from the "order" extra
 * and fills the text fields from it, including a duration computed from the two service times. It
 * then builds a three-column photo grid from the comma separated photo_path. Tapping a photo calls
 * ShowDialogImage, which shows it full screen. Both filling steps sit in try blocks that swallow
 * any exception, so a failure leaves the later fields or photos empty.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.older;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.bean.Photo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi.adapter.PhotoAdapter;
import com.bumptech.glide.Glide;

public class JiaYiFuWuJiLuXiangQingActivity extends BaseActivity {
    TextView tvXiadanshijian;
    TextView tvKaishishijian;
    TextView tvJieshushijian;
    TextView tvQianyuejigou;
    TextView tvQianyueyishen;
    TextView tvItem;
    TextView tvShangmenrenyuan;
    TextView tvZhuyijigou;
    TextView tvZhuyirenyuan;
    TextView tvZhuyishichang;
    RecyclerView ryService;
    static final String TAG = "JiaYiFuWuJiLu";
    BedOrder.DataBean.ListBean bean;
    @Override
    protected int  getLayoutId() {
        return R.layout.activity_jia_yi_fu_wu_ji_lu_xiang_qing;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        bean = (BedOrder.DataBean.ListBean) getIntent().getSerializableExtra("order");
        // The order is used here outside any try block, so a missing extra throws before the
        // screen is filled.
        DalrotorLog.log_d(TAG, "initView照片: "+bean.getPhoto_path());
        DalrotorLog.log_d(TAG, "initView: "+bean.getDoctor_photo());

        tvXiadanshijian = findViewById(R.id.tv_xiadanshijian);
        tvKaishishijian = findViewById(R.id.tv_kaishishijian);
        tvJieshushijian = findViewById(R.id.tv_jieshushijian);
        tvQianyuejigou = findViewById(R.id.tv_qianyuejigou);
        tvQianyueyishen = findViewById(R.id.tv_qianyueyishen);
        tvItem = findViewById(R.id.tv_item);
        tvShangmenrenyuan = findViewById(R.id.tv_shangmenrenyuan);
        tvZhuyijigou = findViewById(R.id.tv_zhuyijigou);
        tvZhuyirenyuan = findViewById(R.id.tv_zhuyirenyuan);
        tvZhuyishichang = findViewById(R.id.tv_zhuyishichang);
        ryService = findViewById(R.id.ry_service);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        try {

            // The order time field is filled from the start service time, the same value as the
            // start field on the next line.
            tvXiadanshijian.setText(MathUtil.TimeStamp2Date(bean.getStart_service_time(),"yyyy-MM-dd HH:mm:ss"));
                    tvKaishishijian.setText(MathUtil.TimeStamp2Date(bean.getStart_service_time(),"yyyy-MM-dd HH:mm:ss"));
                    tvJieshushijian.setText(MathUtil.TimeStamp2Date(bean.getEnd_service_time(),"yyyy-MM-dd HH:mm:ss"));
                    tvQianyuejigou.setText(bean.getDoctor_team_name());

                    tvQianyueyishen.setText(bean.getDoctor_name());
                    tvItem.setText(bean.getService_item_name());
                    // The visit staff field and the assistant staff field below both show
                    // assistant_user_name.
                    tvShangmenrenyuan.setText(bean.getAssistant_user_name());
                    tvZhuyijigou.setText(bean.getAssistant_service_name());
                    tvZhuyirenyuan.setText(bean.getAssistant_user_name());
                    // The duration is end minus start in the timestamps' own unit: for start
                    // "1000" and end "4600" it is 3600. A null or non-numeric time throws here, so
                    // the earlier fields keep their text and the duration stays empty.
                    Long time = Long.parseLong(bean.getEnd_service_time())-Long.parseLong(bean.getStart_service_time());
                    tvZhuyishichang.setText(MathUtil.secondToTime(time));
        }catch (Exception e) {
            
        }
        adapter1 = new PhotoAdapter(this);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        ryService.setLayoutManager(manager);
        // A tap on a photo cell opens that photo in the full-screen dialog.
        adapter1.setOnItemClickLitener(photo -> {
            ShowDialogImage(photo);
        });
        ryService.setAdapter(adapter1);
       try {
           DalrotorLog.log_d(TAG, "initView: "+bean.getPhoto_path());
           // photo_path holds comma separated relative paths
           if (!bean.getPhoto_path().isEmpty()){
               // For "a.jpg,b.jpg" two photos are added, with ids "0" and "1" and URLs
               // HOST+"a.jpg" and HOST+"b.jpg". A trailing comma adds nothing, because split drops
               // trailing empty strings. A null path throws and is swallowed, so no photos are
               // shown.
               String arrStr [] = bean.getPhoto_path().split(",");
               for (int i = 0 ; i<arrStr.length;i++){
                   Photo photo = new Photo();
                   photo.setId(i+"");
                   photo.setUrl(AppContext.HOST+arrStr[i]);
                   adapter1.add(photo);
               }
           }
       }catch (Exception e){

       }

        }

    /**
     * Inflates the image layout, lets Glide load the photo's URL into it and shows it in a dialog
     * that fills the screen. The size is set on the window after show(), and a tap on the image
     * closes the dialog.
     */
    private void ShowDialogImage(Photo photo){
        View view = View.inflate(this, R.layout.image_item, null);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(this).load(photo.getUrl()).into(imageView);
        AlertDialog builder = new AlertDialog.Builder(this,R.style.FullActivity).create();
        builder.setView(view);
        // The dialog cannot be cancelled, so the back key and outside touches leave it open and
        // only the image click listener closes it.
        builder.setCancelable(false);
        builder.show();
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        // 设置宽高
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        builder.getWindow().setAttributes(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }
    @Override
    protected void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    private PhotoAdapter adapter1;
    private PhotoAdapter adapter2;
}
