/*
 * Runs an infrared body-temperature screen: it finds a Bluetooth LE thermometer by its advertised
 * name, reads temperatures from its notifications, identifies the elder by card, and uploads the
 * reading. initData prefills the elder, opens the location preferences and calls startBle.
 * startBle scans; onScanning stores finalDevice and posts 2222, and the handler connects.
 * onConnectSuccess subscribes through notifyDevice, whose frames reach the handler as 3333 and set
 * mTemperature. The measure button runs saveData, which may push the reading to a city platform
 * first and then calls uploadData.
 */
package com.dalrotor.happiness2.home.health.bodytemperature;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.MessageEvent;
import com.dalrotor.happiness2.basic.bean.OldmanInfoByCard;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.NFCUtil;
import com.dalrotor.happiness2.basic.utils.NetUtil;
import com.dalrotor.happiness2.basic.utils.StringUtils;
import com.dalrotor.happiness2.home.health.bluetooth.ConnectStatus;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.builder.PostFormBuilder;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红外体温
 */

public class RedBodyTempActivity extends BaseActivityForHealth implements View.OnClickListener {

	/**
	 * The status codes are negative so they cannot clash with the positive literal codes the
	 * handler also switches on (1, 3, 4, 2222, 3333 and RESCAN_WHEN_SCAN_NO_RESULT).
	 */
	public static final int CONNECT_STATUS_MESSAGE = -1;
	public static final int MEASUREING_MESSAGE = -2;
	public static final int MEASURE_FINISH_MESSAGE = -3;
	public static final int NFC_ACK_MESSAGE = -4;
	private static final int ERROR = -5;
	private static final String TAG="RedBodyTempActivity";
	private Button mBeginMeasure;
	private TextView mMeasrueParameters;
	private final String mStatus = "";
	/**
	 * The reading in °C that saveData offers and uploadData sends. It is set by message 3333 or by
	 * manual entry, and set back to 0 once the server accepts an upload.
	 */
	private float mTemperature = 0;
	/**
	 * Sent as is_city_plat. It becomes "1" when the city-platform insert reports success or its
	 * reply cannot be parsed, and uploadData empties it again, so it applies to one upload only.
	 */
	private String isCityPlat = "";
	private TextView mDeviceStatus;
	/**
	 * Emptied while scanning and shown by message 3.
	 */
	private String mConnectedAddress = "";
	/**
	 * The "location" preferences, opened in initData. uploadData reads lon and lat from them and
	 * sends "" when a key is missing, so initData must have run before any upload.
	 */
	private  SharedPreferences spLocation;


	/**
	 * Posted 100 ms after a scan ends with no results, so scanning repeats until a device appears.
	 * Each scan is bounded by the 20000 ms scan timeout in startBle.
	 */
	public static final int RESCAN_WHEN_SCAN_NO_RESULT = 1001;


	private Context mContext;
	private TextView bt_historyData;
	/**
	 * Dispatches everything that touches views. Scan, GATT, notification, card and HTTP paths post
	 * codes here instead of changing the screen themselves.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Scan and connect callbacks may still post after the screen closes; those are dropped.
			if (isDestroyed()) {
				return;
			}
			switch (msg.what) {
				case CONNECT_STATUS_MESSAGE:
					ConnectStatus connectStatus = (ConnectStatus) msg.obj;
					updateConnectStatus(connectStatus);
					break;
				// Shows mConnectedAddress.
				case 3:
					tvDeviceAddress.setText(mConnectedAddress);
					break;
				// The card number is in Card_id. When online the elder is looked up by card; when
				// offline only the raw number is shown in the name field.
				case 4:
					if (NetUtil.isNetworkConnected(context)) {
						getOldmanInfor(Card_id);
					} else {
						tvName.setText(Card_id);
					}
					break;

				// Reads the "error" string from the message bundle, then logs it, shows it and
				// speaks it.
				case ERROR:
					DalrotorLog.log_d("RedBodyTempActivity", msg.getData().getString("error"));
					tvToast.setText(msg.getData().getString("error"));
					ttsSpeak(msg.getData().getString("error"));
					break;


				// Connects or reconnects to finalDevice. This is posted 10 ms after the device is
				// found and 3000 ms after a failed connect or a disconnect.
				case  2222:
					BleManager.getInstance().connect(finalDevice, mBleGattCallback);
					break;

				case RESCAN_WHEN_SCAN_NO_RESULT:
					BleManager.getInstance().scan(mBleScanCallback);
					break;
				// obj is the "NN.NN" string built in notifyDevice. It is shown and also parsed
				// into mTemperature, so the latest notification is what the measure button
				// uploads.
				case 3333:
					mMeasrueParameters.setText(msg.obj+"°C");
					DalrotorLog.log_d(TAG, "onNotifyChanged: "+msg.obj+"°C");
					mTemperature= Float.parseFloat((String) msg.obj);
					break;

				// Posted by getOldmanInfor after the elder fields are filled. The catch keeps a
				// failure in StringUtils.getText from skipping the sex field.
				case 1:
					tvName.setText(name);
					try {
						tvAge.setText(StringUtils.getText(age));
					} catch (Exception e) {
						e.printStackTrace();
					}
					tvSex.setText(sex);
					break;
			}
		}
	};
	private TextView tvName;
	private TextView tvSex;
	private TextView tvAge;
	private TextView tvDeviceAddress;
	private BluetoothGatt bluetoothGatt;
	private UUID uuid_service;
	private UUID uuid_chara;
	private TextView tvHint;
	private TextView tvToast;



	@Override
	protected void initIntroView() {

		// saveData uses this context for its network check.
		mContext = this;

	}

	/**
	 * Maps a ConnectStatus to the status text, with speech for the prepared and device-off states.
	 * Only CONNECT_STATUS_MESSAGE leads here, and the pairing state also sets isFindDevice.
	 */
	private void updateConnectStatus(ConnectStatus status) {
		switch (status) {
			case STATUS_SCANNING:  // 正在扫描设备
				DalrotorLog.log_d("RedBodyTempActivity", "STATUS_SCANNING");
				mDeviceStatus.setText("正在扫描设备，请稍候");
				DalrotorLog.log_d("RedBodyTempActivity", "正在扫描设备，请稍候");
				// While scanning there is no connected device, so the address is hidden and
				// cleared.
				tvDeviceAddress.setVisibility(View.GONE);
				mConnectedAddress = "";
				break;

			case STATUS_CONNECTED://蓝牙已连接
				DalrotorLog.log_d("RedBodyTempActivity", " 蓝牙已连接，startDeviceConnect");
				break;
			case STATUS_MEASURE_PREPARED:    //设备准备好，可以开始测量
				mDeviceStatus.setText("设备连接成功，可以开始测量");
				ttsSpeak("可以开始测量");
				DalrotorLog.log_d("RedBodyTempActivity", "设备已准备好，可以开始测量");
				break;
			case STATUS_PAIRING:   // 设备正在配对连接
				mDeviceStatus.setText("正在连接设备，请稍候 ");
				DalrotorLog.log_d("RedBodyTempActivity", "ttsSpeak 正在连接设备，请稍候 正在配对 STATUS_PAIRING");
				isFindDevice = true;
				break;
			case STATUS_PAIRED:        // 设备配对成功
				mDeviceStatus.setText("正在连接设备，请稍候");
				DalrotorLog.log_d("RedBodyTempActivity", " 配对成功 STATUS_PAIRED");
				break;
			case STATUS_DEVICE_OFF:   //  设备关机
				mDeviceStatus.setText("设备已关机");
				ttsSpeak("设备已关机");
				break;
			case STATUS_CONNECT_FAILED: // 连接失败
				mDeviceStatus.setText("连接失败，重新建立连接");
				DalrotorLog.log_d("RedBodyTempActivity", " 连接失败，正在重新建立连接");
				break;

			case STATUS_CONNECT_ERROR:  // 连接错误
				mDeviceStatus.setText("连接错误，重新建立连接");
				DalrotorLog.log_d("RedBodyTempActivity", " 连接错误，正在重新建立连接");
				break;
			default:
				DalrotorLog.log_d("RedBodyTempActivity", " default " + status);
				break;
		}
	}

	@Override
	protected void initData() {
		// The header is prefilled only when id, card and name are all present. photo_path must
		// then be non-null, because its length is read.
		if (!TextUtils.isEmpty(oldman_id) && !TextUtils.isEmpty(card_id) && !TextUtils.isEmpty(name)) {
			tvName.setText(name);
			tvAge.setText(StringUtils.getText(age));
			tvSex.setText(sex);
			if (photo_path.length() > 0) {
				Glide.with(this).load(photo_path).into(ivAvatar);
			}
		}
		// This must be opened before any upload, because uploadData reads it without a null check.
		spLocation = getSharedPreferences("location", Context.MODE_PRIVATE);
		startBle();
	}

	@Override
	protected void gotoHistoryData() {
		// With no elder known, the history button does nothing.
		if (oldman_id != null && oldman_id.length() > 0) {
			DalrotorLog.log_d("RedBodyTempActivity", oldman_id);

			Intent intent = new Intent(RedBodyTempActivity.this, BodyTempHistoryActivity.class);

			intent.putExtra("name", name);
			try {
				intent.putExtra("age", StringUtils.getText(age));
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("sex", sex);
			intent.putExtra("oldman_id", oldman_id);
			startActivity(intent);
		}
	}

	@Override
	protected void gotoReport() {

	}
	@Override
	protected void gotoSearchBluetooth() {

	}
	/**
	 * Shows a dialog with a single text field so a temperature can be typed in place of a device
	 * reading.
	 */
	@Override
	protected void gotoEnterData() {
		LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.input_data, null);
		final EditText etData = (EditText) layout.findViewById(R.id.et_data);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("手动输入数据");
		builder.setView(layout);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String measure = etData.getText().toString();
				if (!TextUtils.isEmpty(measure)) {
					// Manual entry replaces the device reading; text that is not a number is
					// refused and the reading kept.
					try {
						mTemperature = Float.parseFloat(measure);
						mMeasrueParameters.setText(measure + "°C");
					} catch (NumberFormatException e) {
						AppContext.showToast("输入值不正确，请重新输入");
					}
				} else {
					AppContext.showToast("输入值为空，请重新输入");
				}
			}
		});
		builder.show();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_red_body_temp);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvAge = (TextView) findViewById(R.id.tv_age);

		mBeginMeasure = (Button) this.findViewById(R.id.begin_measure);
		mMeasrueParameters = (TextView) findViewById(R.id.measrue_parameters);

		mDeviceStatus = (TextView) findViewById(R.id.device_status);
		DalrotorLog.log_d("RedBodyTempActivity", "initView: RedBodyTempActivity");
		mBeginMeasure.setOnClickListener(this);
		mDeviceStatus.setOnClickListener(this);

		// When opened with from="bed", the elder is looked up straight away by the "id" extra. The
		// null check comes first because equals is called on the extra.
		if(getIntent().getStringExtra("from")!=null) {
			if (getIntent().getStringExtra("from").equals("bed")) {
				getOldmanInfor(getIntent().getStringExtra("id"));
			}
		}
	}

	/**
	 * Looks up an elder by card number. The token is the MD5 of
	 * "card=<id>&from=app&user_id=<user>" followed by HttpApi.MD5KEY. For example, card 123 with
	 * user 7 hashes "card=123&from=app&user_id=7" plus the key.
	 */
	public void getOldmanInfor(String id) {
		String token = MathUtil.MD5("card=" + id + "&from=app&user_id=" + ac.getProperty("user.user_id") + HttpApi.MD5KEY);


		OkHttpUtils
				.get()
				.url(HttpApi.GET_OLDMAN_CARD_INFO())
				.addParams("card", id)
				.addParams("from", "app")
				.addParams("user_id", ac.getProperty("user.user_id"))
				.addParams("token", token)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						DalrotorLog.log_d("RedBodyTempActivity", "通过老人卡号获取老人信息失败：" + e);
					}

					@Override
					public void onResponse(String s, int i) {
						try {
							JSONObject obj = new JSONObject(s);
							DalrotorLog.log_d("RedBodyTempActivity", "返回老人信息" + obj.toString());
							// Only code 200 fills the elder fields. Any other code speaks the
							// server's msg and leaves the current elder in place.
							if (obj.getInt("code") == 200) {
								Gson gson2 = new Gson();


								// Fields are copied from the parsed response.
								oldmanInfoByCard = gson2.fromJson(String.valueOf(obj), OldmanInfoByCard.class);


								// These overwrite the inherited elder fields that saveData,
								// uploadData and gotoHistoryData read, so a card lookup switches
								// the elder for all later uploads.
								name = oldmanInfoByCard.getData().getName();
								age = (oldmanInfoByCard.getData().getAge());
								sex = oldmanInfoByCard.getData().getSex();
								oldman_id = oldmanInfoByCard.getData().getOldman_id();
								card_id = oldmanInfoByCard.getData().getCard_info().getCard_id();
								DalrotorLog.log_d(TAG, "card_id:" + card_id);
								ID_CARD_NUMBER = oldmanInfoByCard.getData().getId_card();
								photoPath = AppContext.HOST + oldmanInfoByCard.getData().getThumb_path();
								//存取老人信息
								mSPEditor.putString("ordman_name", name);
								mSPEditor.putString("ordman_sex", sex);
								mSPEditor.putString("ordman_age", age);
								mSPEditor.putString("ordman_id", oldman_id);
								mSPEditor.putString("ordman_card_id", card_id);
								mSPEditor.putString("ordman_photo_path", photoPath);
								mSPEditor.putString("oldman-id-number", ID_CARD_NUMBER);
								// commit writes the preferences synchronously before the avatar is
								// loaded.
								mSPEditor.commit();
								if (photoPath.length() > 0) {
									Glide.with(getBaseContext()).load(photoPath).into(ivAvatar);
								} else {
									ivAvatar.setImageResource(R.drawable.umeng_socialize_default_avatar);
								}


								// Text views are updated through message 1 rather than here.
								Message msg = new Message();
								msg.what = 1;
								mHandle.sendMessage(msg);

							} else {
								ttsSpeak(obj.getString("msg"));
							}

						} catch (JSONException e) {
							// A malformed reply is only logged, and nothing is shown to the user.
							DalrotorLog.log_d("RedBodyTempActivity", "首先判断老人卡是否过期" + e);
						}
					}

				});
	}

	@Override
	public void onClick(View v) {
		// The button does not trigger a measurement. Readings arrive through notifications, and
		// this starts the confirm-and-upload flow for mTemperature.
		if (v.getId() == R.id.begin_measure) {
			saveData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A scan is cancelled only when no connection to finalDevice exists. The callback cleanup
		// below runs in both cases.
		if (!BleManager.getInstance().isConnected(finalDevice)) {
			DalrotorLog.log_d("RedBodyTempActivity", "正在连接就关闭蓝牙连接");
			BleManager.getInstance().cancelScan();
		}
		BleManager.getInstance().clearCharacterCallback(finalDevice);
		// The UUID matches the characteristic subscribed in notifyDevice.
		BleManager.getInstance().removeNotifyCallback(finalDevice, "0000ffe1-0000-1000-8000-00805f9b34fb");
		// Posts still pending from scan or connect callbacks are dropped, and later ones are
		// ignored by the handler.
		mHandle.removeCallbacksAndMessages(null);
	}


	//=====================================AOJ-20A接口API===================================================


	private void connect() {
		// Reuses a device with the expected name that BleManager already holds as connected, and
		// subscribes again when it is connected. Only the first match is handled, because of the
		// break.
		for (BleDevice device : BleManager.getInstance().getAllConnectedDevice()) {
			if (!"AOJ-20A".equals(device.getName())) {
				continue;
			}
			DalrotorLog.log_d("RedBodyTempActivity", "startBle: ");
			BleManager.getInstance().getBluetoothGatt(device);
			if (BleManager.getInstance().isConnected(device.getMac())) {
				mDeviceStatus.setText("请使用耳温枪！");
				notifyDevice(device);
			}
			break;
		}
	}

	private void startBle() {
		connect();
		// BleManager is configured only after connect() has looked for an existing connection.
		BleManager.getInstance().init(this.getApplication());

		// Settings: up to 10 reconnects 2000 ms apart, writes split into 20-byte packets, a 10 s
		// connect timeout and a 5 s operation timeout.
		BleManager.getInstance()
				.enableLog(true)
				.setReConnectCount(10, 2000)
				.setSplitWriteNum(20)
				.setConnectOverTime(10000)
				.setOperateTimeout(5000);


		// Only devices advertising the expected name are reported, and each scan stops after 20 s.
		BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
				.setDeviceName(true, "AOJ-20A")              // 只扫描指定广播名的设备
				.setAutoConnect(true)                // 连接时的autoConnect参数
				.setScanTimeOut(20000)              // 扫描超时时间
				.build();
		BleManager.getInstance().initScanRule(scanRuleConfig);


		BleManager.getInstance().scan(mBleScanCallback);


	}

	private final BleScanCallback mBleScanCallback = new BleScanCallback() {
		@Override
		public void onLeScan(BleDevice bleDevice) {
			super.onLeScan(bleDevice);
			DalrotorLog.log_d("RedBodyTempActivity", "onLeScan: " + bleDevice.getName());
		}

		@Override
		public void onScanStarted(boolean success) {

			DalrotorLog.log_d("RedBodyTempActivity", "onScanStarted: " + success);
			mDeviceStatus.setText("请打开设备！开始扫描了！");

		}

		@Override
		public void onScanning(BleDevice bleDevice) {
			DalrotorLog.log_d("RedBodyTempActivity", "onScanning getName: " + bleDevice.getName());
			// The scan rule already filters by name, so the first result is taken. The scan stops
			// so connecting does not compete with scanning.
			BleManager.getInstance().cancelScan();
			AppContext.showToast("找到设备了！设备连接中…");
			finalDevice = bleDevice;
			// Connecting is done from the handler, 10 ms later, rather than inside the scan
			// callback.
			mHandle.sendEmptyMessageDelayed(2222, 10);
		}

		@Override
		public void onScanFinished(List<BleDevice> scanResultList) {
			DalrotorLog.log_d("RedBodyTempActivity", "onScanFinished: " + scanResultList.size());
			// If a device was found, onScanning has already cancelled the scan. An empty list
			// schedules another scan.
			if(scanResultList.size()==0){
				mHandle.sendEmptyMessageDelayed(RESCAN_WHEN_SCAN_NO_RESULT, 100);
			}
		}
	};
	/**
	 * Set by onScanning. It is used for every connect, for the notify-failure retry and for the
	 * cleanup in onDestroy.
	 */
	private BleDevice finalDevice;

	private final BleGattCallback mBleGattCallback = new BleGattCallback() {
		@Override
		public void onStartConnect() {
			DalrotorLog.log_d("RedBodyTempActivity", "onStartConnect: ");
			mDeviceStatus.setText("连接中！耐心等待！");
		}

		@Override
		public void onConnectFail(BleDevice bleDevice, BleException exception) {
			DalrotorLog.log_d("RedBodyTempActivity", "onConnectFail: " + bleDevice.getName());
			DalrotorLog.log_d("RedBodyTempActivity", "onConnectFail: " + exception.toString());
			mDeviceStatus.setText("连接失败！重新连接…");
			// Retries every 3 s with no limit, until a connect succeeds or onDestroy removes
			// pending messages.
			mHandle.sendEmptyMessageDelayed(2222, 3000);
		}

		@Override
		public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
			DalrotorLog.log_d("RedBodyTempActivity", "onConnectSuccess: " + bleDevice.getName());
			mDeviceStatus.setText("连接成功！");
			bluetoothGatt = BleManager.getInstance().getBluetoothGatt(bleDevice);


			// Finds the ffe0 service and ffe1 characteristic by the first eight characters of
			// their UUID strings; when several match, the last one wins. These fields are only
			// logged, because notifyDevice uses fixed UUID strings.
			List<BluetoothGattService> serviceList = bluetoothGatt.getServices();
			for (BluetoothGattService service : serviceList) {

				if ("0000ffe0".equals(service.getUuid().toString().substring(0, 8))) {
					uuid_service = service.getUuid();
				}

				List<BluetoothGattCharacteristic> characteristicList = service.getCharacteristics();
				for (BluetoothGattCharacteristic characteristic : characteristicList) {
					if ("0000ffe1".equals(characteristic.getUuid().toString().substring(0, 8))) {
						uuid_chara = characteristic.getUuid();
					}
				}
			}
			// Subscribes as soon as the connection is up. Readings start only after
			// onNotifySuccess.
			notifyDevice(bleDevice);
			DalrotorLog.log_d("RedBodyTempActivity", "onConnect: " + uuid_service);//id of service
			DalrotorLog.log_d("RedBodyTempActivity", "onConnect: " + uuid_chara);//id of chara

		}

		@Override
		public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
			mDeviceStatus.setText("设备关机了！");
			DalrotorLog.log_d("RedBodyTempActivity", "onDisConnected: " + isActiveDisConnected);
			DalrotorLog.log_d("RedBodyTempActivity", "onDisConnected: " + status);

			// Reconnects 3 s after any disconnect, whether or not it was active. onDestroy clears
			// the message, so closing the screen stops the loop.
			mHandle.sendEmptyMessageDelayed(2222, 3000);

		}
	};

	/**
	 * Subscribes to notifications on service ffe0, characteristic ffe1, and turns each frame into
	 * a reading or a range warning.
	 */
	private void notifyDevice(BleDevice bleDevice) {
		BleManager.getInstance().notify(bleDevice, "0000ffe0-0000-1000-8000-00805f9b34fb",
				"0000ffe1-0000-1000-8000-00805f9b34fb", new BleNotifyCallback() {
					@Override
					public void onNotifySuccess() {

						DalrotorLog.log_d("RedBodyTempActivity", "onNotifySuccess: ");
						mDeviceStatus.setText("请使用耳温枪！");

					}

					@Override
					public void onNotifyFailure(BleException exception) {
						DalrotorLog.log_d("RedBodyTempActivity", "onNotifyFailure: " + exception.toString());
						mDeviceStatus.setText("连接失败！");
						// On failure it connects again at once, and onConnectSuccess then calls
						// notifyDevice again.
						BleManager.getInstance().connect(finalDevice, mBleGattCallback);
					}

					@Override
					public void onCharacteristicChanged(final byte[] data) {

						// Each frame is parsed 100 ms later through a Handler created here.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								DalrotorLog.log_d("RedBodyTempActivity", "onNotifyChanged: " + HexUtil.formatHexString(data));
								// formatHexString gives two characters per byte, so substring(0,2)
								// is byte 0, (4,6) is byte 2, (8,10) is byte 4 and (8,12) is bytes
								// 4–5.
								String string = HexUtil.formatHexString(data);
								// A frame starting aa with type c1 is a reading. The value in
								// bytes 4–5 is read as hundredths of a degree: "0e5a" gives 3674,
								// which becomes "36.74".
								if ("aa".equals(string.substring(0, 2)) && "c1".equals(string.substring(4, 6))) {
									String s = String.valueOf(Integer.parseInt(string.substring(8, 12), 16));
									s = s.substring(0, 2) + "." + s.substring(2, 4);


									Message msg = new Message();
									msg.what = 3333;
									msg.obj = s;
									mHandle.sendMessage(msg);

								} else if ("ce".equals(string.substring(4, 6)) && "e1".equals(string.substring(8, 10))) {
									AppContext.showToast("环境温度 > 40℃或 < 0℃");
								} else if ("ce".equals(string.substring(4, 6)) && "e2".equals(string.substring(8, 10))) {
									AppContext.showToast("物温模式 < 0℃");
								} else if ("ce".equals(string.substring(4, 6)) && "e3".equals(string.substring(8, 10))) {
									AppContext.showToast("物温模式 > 100℃");
								} else if ("ce".equals(string.substring(4, 6)) && "e4".equals(string.substring(8, 10))) {
									AppContext.showToast("人体测温模式 < 32℃");
								} else if ("ce".equals(string.substring(4, 6)) && "e5".equals(string.substring(8, 10))) {
									AppContext.showToast("人体测温模式 > 42.9℃");
								}
							}
						}, 100);


					}
				});

	}



	//上传数据
	private void saveData() {
		// Uploading needs both a network connection and a known elder; otherwise the user is told
		// by toast and speech.
		if (NetUtil.isNetworkConnected(mContext)) {

			if (!TextUtils.isEmpty(oldman_id)) {
				// The value is spoken and offered even when it is still 0.
				ttsSpeak("您的体温是 " + mTemperature + "摄氏度");
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("测量结果");
				builder.setMessage("本次测量结果： 体温 " + mTemperature + "°C,是否上传数据?");
				builder.setNegativeButton("不上传", null);
				builder.setPositiveButton("上传", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						//判断是否连接市民云
						PostFormBuilder postFormBuilder = OkHttpUtils.post().url(HttpApi.GOV_CHECK_UPLOAD());
						Map<String, String> MAP = MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id"));
						postFormBuilder.params(MAP)
								.build()
								.execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										DalrotorLog.log_d("RedBodyTempActivity", "onError: " + e);
										AppContext.showToast(e + "");

										uploadData();
									}

									@Override
									public void onResponse(String response, int id) {
										try {
											final JSONObject obj = new JSONObject(response);
											if (obj.getInt("code") == 200) {
												//年满60岁才上传市民云
												if (ID_CARD_NUMBER == null || ID_CARD_NUMBER.length() < 10) {
													uploadData();
													return;
												}
												// The birth year is read from ID characters 6–9. Age
												// is the difference in calendar years only, so an
												// elder turning 60 later this year already
												// qualifies.
												if ((Calendar.getInstance().get(Calendar.YEAR)) - Integer.parseInt(ID_CARD_NUMBER.substring(6, 10)) >= 60) {


													// Fetches a platform token first. The insert request
													// below uses that token.
													OkHttpUtils.post().url(HttpApi.GET_TOKEN)
															.addParams("account", "api_user")
															.addParams("password", MathUtil.MD5("YOUR_PASSWORD"))
															.build()
															.execute(new StringCallback() {
																@Override
																public void onError(Call call, Exception e, int id) {
																	DalrotorLog.log_d("RedBodyTempActivity", e.toString());
																	AppContext.showToast("上传市民卡平台失败，原因：" + e);

																	uploadData();
																}

																@Override
																public void onResponse(String response, int id) {
																	try {
																		final JSONObject jo = new JSONObject(response);
																		// The token and user id are kept in static HttpApi
																		// fields and also sent as headers on the insert.
																		HttpApi.userToken = jo.getJSONObject("data").getString("token");
																		HttpApi.userID = jo.getJSONObject("data").getInt("userId");
																		Map<String, String> postData = new HashMap();
																		postData.put("idcardno", ID_CARD_NUMBER);
																		postData.put("elderName", name);
																		postData.put("serviceType", "6");
																		// The result is sent as text with its unit, for
																		// example "36.5℃".
																		postData.put("result", mTemperature + "℃");
																		postData.put("deviceName", "体温");
																		postData.put("userId", HttpApi.userID + "");
																		postData.put("token", HttpApi.userToken);
																		// The service time is the device's current local
																		// time, formatted as "yyyy-MM-dd HH:mm:ss".
																		String sTime = new SimpleDateFormat
																				("yyyy-MM-dd HH:mm:ss")
																				.format(new Date());
																		postData.put("serviceTimeStr", sTime);
																		postData.put("serviceOrgName",
																				AppContext.getInstance()
																						.getProperty("user.service_name"));
																		postData.put("deviceOrgName", "示例机构");
																		DalrotorLog.log_d("RedBodyTempActivity",
																				"uploadHealthDataToNjGOV: "
																						+ postData.keySet());
																		OkHttpUtils.post().url(HttpApi.INSERT_DATA)
																				.addHeader("userId", postData.get("userId"))
																				.addHeader("token", postData.get("token"))
																				.addParams("idcardno", postData.get("idcardno"))
																				.addParams("elderName", postData.get("elderName"))
																				.addParams("serviceType", postData.get("serviceType"))
																				.addParams("result", postData.get("result"))
																				.addParams("serviceTimeStr", postData.get("serviceTimeStr"))
																				.addParams("serviceOrgName", postData.get("serviceOrgName"))
																				.addParams("deviceName", postData.get("deviceName"))
																				.addParams("deviceOrgName", postData.get("deviceOrgName"))
																				.build()
																				.execute(new StringCallback() {
																					@Override
																					public void onError(Call call,
																										Exception e, int id) {
																						DalrotorLog.log_d("RedBodyTempActivity", "onError: " + e.toString());
																						AppContext.showToast("上传市民卡平台失败，原因：" + e.toString());

																						uploadData();

																					}

																					@Override
																					public void onResponse(String response, int id) {
																						DalrotorLog.log_d("RedBodyTempActivity", "onResponse: " + response);
																						try {
																							final JSONObject jsonObj = new JSONObject(response);
																							// Only success=true marks the upload as pushed to
																							// the city platform. Either way the local upload
																							// follows.
																							if (jsonObj.getBoolean("success")) {

																								AppContext.showToast("上传市民卡平台成功！");
																								isCityPlat = "1";
																							} else {
																								AppContext.showToast(response);
																							}
																							uploadData();
																						} catch (JSONException e) {
																							e.printStackTrace();
																							AppContext.showToast("网络错误，原因：" + e.toString());
																							// A reply that cannot be parsed is also treated as
																							// pushed before uploading.
																							isCityPlat = "1";

																							uploadData();
																						}
																					}
																				});
																	} catch (JSONException e) {
																		e.printStackTrace();
																		uploadData();
																	}
																}
															});

												} else {
													AppContext.showToast("上传市民卡平台失败，原因：年龄未达60岁");

													uploadData();
												}
											} else {
												uploadData();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											uploadData();
										}
									}
								});

					}
				});
				builder.show();
			} else {
				AppContext.showToast("请先录入老人信息");
				ttsSpeak("请先录入老人信息");
			}


		} else {
			AppContext.showToast("暂无网络，无法上传");
			ttsSpeak("暂无网络，无法上传");
		}

	}

	/**
	 * Posts the reading to the app server with the location and elder. card_id is added only when
	 * it is non-empty.
	 */
	private void uploadData() {
		Map<String, String> postData = new HashMap<>();
		if (!TextUtils.isEmpty(card_id)) {
			postData = MathUtil.getParams("from=app", "is_city_plat=" + isCityPlat, "lon=" +spLocation.getString("lon","") , "lat=" +spLocation.getString("lat","") , "user_id=" + ac.getProperty("user.user_id"), "oldman_id=" + oldman_id, "temperature=" + mTemperature, "card_id=" + card_id);
		} else {
			postData = MathUtil.getParams("from=app", "is_city_plat=" + isCityPlat, "lon=" +spLocation.getString("lon","") , "lat=" +spLocation.getString("lat","") , "user_id=" + ac.getProperty("user.user_id"), "oldman_id=" + oldman_id, "temperature=" + mTemperature);
		}
		// Cleared once the params are built, so the flag never carries over to a later upload,
		// even if this POST fails.
		isCityPlat = "";

		PostFormBuilder postBuilder = OkHttpUtils.post().url(HttpApi.UPLOAD_TEMPERATURE());
		postBuilder.params(postData).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				DalrotorLog.log_d("RedBodyTempActivity", e.toString());
				AppContext.showToast("网络错误：" + e);
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject obj = new JSONObject(response);
					DalrotorLog.log_d("RedBodyTempActivity", obj.toString());
					AppContext.showToast(obj.getString("msg"));
					// On code 200 the reading and its display are reset, so the same value is not
					// offered again. Other codes only show the server's msg.
					if (obj.getInt("code") == 200) {
						mTemperature = 0;
						mMeasrueParameters.setText("0.0°C");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});


	}


	/**
	 * A new intent is a card read; as in NewBodyTempActivity, the card number goes to the handler
	 * with code 4.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// For one particular host, and when is10Card is false, the card number comes from
		// NFCUtil.get7or14Card, and a null result shows a toast. Otherwise mNFCApi must recognise
		// the tag, and its id is turned into a 10-digit card number.
		if (AppContext.HOST.equals("http://203.0.113.10/") && !is10Card) {
			Card_id = NFCUtil.get7or14Card(intent);
			if (Card_id != null) {
				mHandle.sendMessage(mHandle.obtainMessage(4, 0, 0, Card_id));
			} else {
				AppContext.showToast("解密错误");
			}
		} else if (mNFCApi != null && mNFCApi.NFCCheckTagApi(intent)) {
			Card_id = MathUtil.get10CardNumber(mNFCApi.getNFC_ID());//10位数字卡
			mHandle.sendMessage(mHandle.obtainMessage(4, 0, 0, Card_id));
		}
	}

	/** A scanned card number looks the elder up, as a card held to the phone does. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMainThread(MessageEvent event) {
		// An empty scan result is ignored. Otherwise it is handled like a card read, through
		// message 4.
		if (!TextUtils.isEmpty(event.qrresult)) {
			Card_id = event.qrresult;
			mHandle.sendMessage(mHandle.obtainMessage(4, 0, 0, event.qrresult));
		}
	}

}
