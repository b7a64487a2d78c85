/*
 * Shows one bed booking and lets the user cancel it. initView checks the intent extras and, only
 * when they come from "bed" with both a time and an order item, fetches the elderly person's
 * details by card number. A successful reply fills the name, ID card, team and note views, and the
 * order time from the "time" extra. The cancel button opens a dialog for a reason, posts a status
 * change for the order in the "itemorder" extra, shows the server message and closes the screen.
 * The text views are set by ButterKnife.bind in onCreate.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.BedOrder;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class YuYueActivity extends BaseActivity {
	/**
	 * Shared application context; it supplies the logged-in user id for the request and its token.
	 */
	public static AppContext ac = AppContext.getInstance();

	@BindView(R.id.tv_qianyueyiyuan)
	TextView tvQianyueyiyuan;
	@BindView(R.id.tv_note)
	TextView tvNote;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_card)
	TextView tvCard;
	@BindView(R.id.tv_xiadanshijian)
	TextView tvXiadanshijian;
	@BindView(R.id.bt_quxiao)
	Button btQuxiao;
	@BindView(R.id.iv_touxiang)
	ImageView ivTouxiang;
	/**
	 * Stays null until a reply with code 200 is parsed into it.
	 */
	public OldmanInfoByCard oldmanInfoByCard = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_yu_yue;
	}

	@Override
	protected void initView() {
		// The request starts only when all of these checks pass; in every other case the text
		// views keep their layout contents. The card number sent is the "id" extra.
		if (getIntent().getStringExtra("from") != null) {
			if (getIntent().getStringExtra("from").equals("bed")) {
				if (getIntent().getStringExtra("time") != null && getIntent().getSerializableExtra("itemorder") != null) {
					getOldmanInfor(getIntent().getStringExtra("id"));
				}
			}
		}

		Toolbar toolbar = findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);
		//显示默认的navigationButton
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initEvent() {

	}

	public void getOldmanInfor(String card) {
		// The token is the MD5 of the query text in the order card, from, user_id, followed by
		// HttpApi.MD5KEY. For card 123 and user 7 it hashes "card=123&from=app&user_id=7" with the
		// key appended. The parameters added below must carry the same values that were hashed.
		String token = MathUtil.MD5("card=" + card + "&from=app&user_id=" + ac.getProperty("user.user_id") + HttpApi.MD5KEY);
		OkHttpUtils.get().url(HttpApi.GET_OLDMAN_CARD_INFO())
				.addParams("card", card)
				.addParams("from", "app")
				.addParams("user_id", ac.getProperty("user.user_id"))
				.addParams("token", token)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// A network failure is only logged, and the screen stays blank.
				DalrotorLog.log_d(TAG, "通过老人卡号获取老人信息失败：" + e);
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					DalrotorLog.log_d(TAG, "返回老人信息" + jsonObject.toString());

					// Only code 200 parses the whole JSON into OldmanInfoByCard and fills the
					// views. Any other code shows the server's "msg" instead.
					if (jsonObject.getInt("code") == 200) {
						Gson gson = new Gson();
						oldmanInfoByCard = gson.fromJson(String.valueOf(jsonObject), OldmanInfoByCard.class);

						tvName.setText(oldmanInfoByCard.getData().getName());
						tvCard.setText(oldmanInfoByCard.getData().getId_card());
						tvQianyueyiyuan.setText(oldmanInfoByCard.getData().getDoctor_team_name());
						// The note comes from Hawk storage under "note". When no note is stored,
						// tvNote is left unchanged.
						if (Hawk.get("note") != null) {
							tvNote.setText("通知：" + Hawk.get("note"));
						}
						//获取下单时间
						tvXiadanshijian.setText(MathUtil.TimeStamp2Date(getIntent().getStringExtra("time"), "yyyy-MM-dd HH:mm:ss"));
					} else {
						AppContext.showToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or that lacks "code" or "msg", is only logged.
					DalrotorLog.log_d(TAG, "首先判断老人卡是否过期" + e);
				}
			}
		});

	}

	@OnClick(R.id.bt_quxiao)
	public void onClick() {
		// The order is the Serializable "itemorder" extra, cast to BedOrder.DataBean.ListBean.
		cancelOrder((BedOrder.DataBean.ListBean) getIntent().getSerializableExtra("itemorder"));
	}

	/**
	 * Nothing is sent until the positive button is pressed; "关闭" only dismisses the dialog.
	 */
	private void cancelOrder(BedOrder.DataBean.ListBean order) {
		final EditText et = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("取消预约");
		builder.setMessage("预约是否取消？");
		et.setHint("请填写取消预约原因");
		et.setPadding(12, 12, 12, 12);
		builder.setView(et);
		builder.setPositiveButton("取消预约", new DialogInterface.OnClickListener() {//添加确定按钮
			@Override
			public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
				// Sends order_status=4 with the order's card and the reason. The reason is read
				// from the EditText when the button is pressed, not when the dialog opens.
				OkHttpUtils.post().url(HttpApi.CHANGE_BED_ORDER_STATUS())
						.params(
								MathUtil.getParams(
										"from=app",
										"order_card=" + order.getOrder_card(),
										"order_status=4",
										"note=" + et.getText().toString()
								)
						)
						.build().execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onError: " + e);
						AppContext.showToast("网络错误:" + e);
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							DalrotorLog.log_d(TAG, "CHANGE_BED_ORDER_STATUS onResponse: " + jsonObject);
							// Any reply that parses as JSON shows its "msg" and closes the screen,
							// whatever its code.
							AppContext.showToast(jsonObject.getString("msg"));
							finish();

						} catch (JSONException e) {
							// On a parse failure the stack trace is printed and the screen stays
							// open.
							e.printStackTrace();
						}
					}
				});
			}
		});
		builder.setNegativeButton("关闭", null);
		builder.show();
	}
}
