/*
 * Shows the subsidy form as a RecyclerView list whose rows are described by string arrays, and
 * collects what the user types into two maps keyed by row position. Element 0 of each array picks
 * the row type: type 0 rows have two labels and two inputs, and types 1 and 2 have one label and
 * one input, optionally preset and locked from element 2. Text watchers write each input into
 * mEtLeftMap or mEtRightMap, and replaceWatcher keeps one watcher per input across recycling. Row
 * 0's input is not typed: tapping it requests the chosen area's streets from the server and shows
 * them in a popup, whose choice stores the street id under key 0. getEtData then checks both maps
 * and returns their values as one list.
 */
package com.dalrotor.happiness2.home.survey.SubsidySummary;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SubsidyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Row types returned by getItemViewType; types 1 and 2 are inflated and bound the same way.
   */
  private static final int TYPE_0 = 0;
  private static final int TYPE_1 = 1;
  private static final int TYPE_2 = 2;
  private final Activity mContext;
  private final LayoutInflater mInflater;
  private final List<String[]> mDataList;

  private final static String TAG = "SubsidyAdapter";
  /**
   * Answers keyed by row position: the left map holds the first input of every row type, the right
   * map the second input of type 0 rows; key 0 of the left map holds the picked street id, not its
   * name.
   */
  private HashMap<Integer, String> mEtLeftMap;
  private HashMap<Integer, String> mEtRightMap;
  private List<String> mEtList;
  // 数据源
  private List<Map<String, String>> mAreaList;
  private boolean hasAreaStreet = false;
  private View layoutAreaList;
  private PopupWindow popArea;
  private ListView lvPopArea;
  /**
   * Id of the last street picked from the popup; it is also copied into mEtLeftMap under key 0.
   */
  private String mStreetId = "";

  public SubsidyAdapter(Activity context, List<String[]> dataList) {
    mContext = context;
    mDataList = dataList;
    mInflater = LayoutInflater.from(context);
    initData();
  }

  //初始化数据
  private void initData() {
    mEtRightMap = new HashMap<>();
    mEtLeftMap = new HashMap<>();
    // Seeds keys 0 to 7 and 0 to 5 with empty strings, so getEtData reports these keys as unfilled
    // until a watcher or the street popup writes them; the map sizes set how many keys getEtData
    // checks.
    for (int i = 0; i < 8; i++) {
      mEtLeftMap.put(i, "");
    }
    for (int i = 0; i < 6; i++) {
      mEtRightMap.put(i, "");
    }
  }

  @Override
  public int getItemCount() {
    return mDataList.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Types 1 and 2 share layout list_item_subsidy_1 and SubsidyViewHolder1; the null return is
    // reached only for a type getItemViewType never produces.
    switch (viewType) {
      case TYPE_0:
        View itemView_0 = mInflater.inflate(R.layout.list_item_subsidy, parent, false);
        return new SubsidyViewHolder(itemView_0);
      case TYPE_1:
        View itemView_1 = mInflater.inflate(R.layout.list_item_subsidy_1, parent, false);
        return new SubsidyViewHolder1(itemView_1);
      case TYPE_2:
        View itemView_2 = mInflater.inflate(R.layout.list_item_subsidy_1, parent, false);
        return new SubsidyViewHolder1(itemView_2);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // strings[0] is the row type, strings[1] the first label, and strings[2] either the second
    // label (type 0) or a preset value (types 1 and 2).
    String[] strings = mDataList.get(position);
    String viewType = strings[0];
    if (holder instanceof SubsidyViewHolder) {
      SubsidyViewHolder viewHolder = (SubsidyViewHolder) holder;
      viewHolder.tv_item0.setText(strings[1]);
      viewHolder.tv_item1.setText(strings[2]);
      if (position == 0) {
        // 第一项为街道，点击后弹出所选区下的街道列表
        viewHolder.et_item0.setFocusable(false);
        // Because the input is not focusable, a tap opens no keyboard and only fires this
        // listener; the area id is read from the activity's static field at tap time, so it
        // reflects the latest area choice.
        viewHolder.et_item0.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String area_id = SubsidyActivityWithRecyclerview.mArea_id;
            if (!TextUtils.isEmpty(area_id)) {
              getStreetByAreaId(area_id, viewHolder.et_item0);
            } else {
              AppContext.showToast("请先选择区");
            }
          }
        });
      } else {
        // A recycled holder may have served row 0, so its street listener is removed;
        // setFocusableInTouchMode(true), which also makes the view focusable again, restores
        // typing.
        viewHolder.et_item0.setOnClickListener(null);
        viewHolder.et_item0.setFocusableInTouchMode(true);
      }
      // The watcher from an earlier bind is removed before a new one is added, so a recycled row
      // writes only under its current position.
      replaceWatcher(viewHolder.et_item0, new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

          // Row 0 is skipped because its key holds the street id set by the popup, and the
          // displayed or typed text would otherwise replace it.
          if (position != 0) {
            mEtLeftMap.put(position, viewHolder.et_item0.getText().toString());
          }

        }
      });
      // Records the second input under the same position key, in the right map.
      replaceWatcher(viewHolder.et_item1, new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          String text = viewHolder.et_item1.getText().toString();
          mEtRightMap.put(position, text);
        }
      });
    } else if (holder instanceof SubsidyViewHolder1) {
      SubsidyViewHolder1 viewHolder1 = (SubsidyViewHolder1) holder;
      viewHolder1.tv_item0.setText(strings[1]);
      // The old watcher comes off first so the setText calls below do not write the new text under
      // the previous row's position.
      replaceWatcher(viewHolder1.et_item0, null);
      // A preset value is shown read-only and is set while no watcher is attached, so it is not
      // copied into mEtLeftMap; otherwise the row shows what was typed for this position earlier.
      if (!TextUtils.isEmpty(strings[2])) {
        viewHolder1.et_item0.setText(strings[2]);
        viewHolder1.et_item0.setEnabled(false);
      } else {
        viewHolder1.et_item0.setText(mEtLeftMap.get(position));
        viewHolder1.et_item0.setEnabled(true);
      }
      replaceWatcher(viewHolder1.et_item0, new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          mEtLeftMap.put(position, viewHolder1.et_item0.getText().toString());
        }
      });
    }
  }

  /**
   * Keeps at most one watcher per EditText by storing it in the view's tag: the watcher found
   * there is removed, then the new one is stored and added, and passing null only removes. The tag
   * is therefore taken for this purpose; SubsidyAdapterTest relies on the same helper.
   */
  static void replaceWatcher(EditText editText, TextWatcher watcher) {
    if (editText.getTag() instanceof TextWatcher) {
      editText.removeTextChangedListener((TextWatcher) editText.getTag());
    }
    editText.setTag(watcher);
    if (watcher != null) {
      editText.addTextChangedListener(watcher);
    }
  }

  /**
   * 根据区域id，请求服务器获取该区下所有街道
   *
   * @param area_id  区域id
   * @param et_item0 街道名字组件
   */
  private void getStreetByAreaId(String area_id, EditText et_item0) {
    // The token is the MD5 of the same query values followed by HttpApi.MD5KEY; for area_id 12 the
    // hashed text is area_id=12&from=app followed by the key, so a changed parameter needs the
    // same change in the token.
    String token = MathUtil.MD5("area_id=" + area_id + "&from=" + "app" + HttpApi.MD5KEY);
    // 根据所选的区id-》获取该区下所有街道
    OkHttpUtils.get()
        .url(HttpApi.GET_AREA())
        .addParams("from", "app")
        .addParams("token", token)
        .addParams("area_id", area_id)
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            // A failed request is only logged; the user gets no popup and no toast.
            DalrotorLog.log_d(TAG, e.toString());
          }

          @Override
          public void onResponse(String response, int id) {
            JSONObject jsonObject;
            try {
              jsonObject = new JSONObject(response);
              int code = jsonObject.getInt("code");
              // Any code other than 200 shows a retry toast; malformed JSON is only printed.
              if (code == 200) {
                Gson gson = new Gson();
                // The street list is rebuilt on every response, and the popup's adapter and item
                // listener both read this field.
                mAreaList = new ArrayList<Map<String, String>>();
                StreetBean bean = gson.fromJson(response, StreetBean.class);
                int size = bean.getData().size();
                for (int i = 0; i < size; i++) {
                  StreetBean.DataBean dataBean = bean.getData().get(i);
                  Map<String, String> map = new HashMap<String, String>();
                  map.put("street_id", dataBean.getId());
                  map.put("street_name", dataBean.getName());
                  mAreaList.add(map);
                }
                // showPopWindow toggles, so a response arriving while the popup is open closes it
                // instead of showing the new list.
                showPopWindow(et_item0);
                hasAreaStreet = true;
              } else {
                AppContext.showToast("加载所在区的所有街道失败，可能网络出了点小差，请稍后重试");
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }

          }
        });
  }

  private void showPopWindow(final EditText areaEdit) {
    // Each opening builds a fresh layout, adapter and PopupWindow; nothing is reused from an
    // earlier popup.
    if (popArea != null && popArea.isShowing()) {
      popArea.dismiss();
    } else {
      //获取pop布局
      layoutAreaList = mInflater.inflate(R.layout.pop_menulist, null);
      //获取pop布局中的ListView
      lvPopArea = layoutAreaList.findViewById(R.id.menulist);
      //设置适配器
      SimpleAdapter adapter = new SimpleAdapter(
          mContext,
          mAreaList,
          R.layout.pop_menuitem,
          new String[]{"street_name"},
          new int[]{R.id.menuitem}
      );
      lvPopArea.setAdapter(adapter);
      //ListView的监听器
      lvPopArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
          //获取所选街道的名字
          String text = mAreaList.get(position).get("street_name");
          areaEdit.setText(text);
          mStreetId = mAreaList.get(position).get("street_id");
          // Key 0 gets the id rather than the name, so getEtData returns the street id as the
          // first left value.
          mEtLeftMap.put(0, mStreetId);
          //解散pop窗口
          if (popArea != null && popArea.isShowing()) {
            popArea.dismiss();
          }
        }
      });
      //创建PopupWindow
      popArea = new PopupWindow(
          layoutAreaList,
          areaEdit.getWidth(),
          ViewGroup.LayoutParams.WRAP_CONTENT
      );
      popArea.update();
      popArea.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
      popArea.setTouchable(true);
      popArea.setOutsideTouchable(true);
      //获取焦点
      popArea.setFocusable(true);
      // getBottom minus getHeight is the input's top within its parent, and the offset is half of
      // that; for top 40 and height 60, bottom is 100 and the popup drops 20 pixels below the
      // input.
      int height = areaEdit.getBottom();
      int height1 = areaEdit.getHeight();
      popArea.showAsDropDown(areaEdit, 0, (height - height1) / 2);
      //点击外部popupwindow消失
      popArea.setTouchInterceptor(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          // A touch outside closes the popup and is consumed; any other touch reaches the list as
          // usual.
          if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popArea.dismiss();
            return true;
          }
          return false;
        }
      });
    }
  }

  @Override
  public int getItemViewType(int position) {
    int TYPE = -1;
    String[] data = mDataList.get(position);
    String strType = data[0];
    // Values other than "0", "1" and "2" fall through to TYPE_0, so such rows get the two-input
    // layout.
    switch (strType) {
      case "0":
        TYPE = TYPE_0;
        break;
      case "1":
        TYPE = TYPE_1;
        break;
      case "2":
        TYPE = TYPE_2;
    }
    switch (TYPE) {
      case TYPE_0:
        return TYPE_0;
      case TYPE_1:
        return TYPE_1;
      case TYPE_2:
        return TYPE_2;
    }
    return TYPE_0;
  }

  /**
   * Returns null after a toast when any answer is missing; otherwise it returns a new list with
   * the left values in key order followed by the right ones, which with the seeded sizes is 8
   * values then 6.
   */
  public List<String> getEtData() {
    mEtList = new ArrayList<>();
    //遍历检查是否有未填写的信息
    for (int i = 0; i < mEtLeftMap.size(); i++) {
      if (TextUtils.isEmpty(mEtLeftMap.get(i))) {
        AppContext.showToast("第2列" + "第" + i + "项尚未填写");
        return null;
      }
    }
    for (int i = 0; i < mEtRightMap.size(); i++) {
      if (TextUtils.isEmpty(mEtRightMap.get(i))) {
        AppContext.showToast("第4列" + "第" + i + "项尚未填写");
        return null;
      }
    }
    //整理两列,向mEtList填充数据
    for (int i = 0; i < mEtLeftMap.size(); i++) {
      mEtList.add(mEtLeftMap.get(i));
    }
    for (int i = 0; i < mEtRightMap.size(); i++) {
      mEtList.add(mEtRightMap.get(i));
    }
    return mEtList;
  }

  public static class SubsidyViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_item0;
    public TextView tv_item1;
    public EditText et_item0;
    public EditText et_item1;

    public SubsidyViewHolder(View itemView) {
      super(itemView);
      tv_item0 = itemView.findViewById(R.id.tv_item0);
      tv_item1 = itemView.findViewById(R.id.tv_item1);
      et_item0 = itemView.findViewById(R.id.et_item0);
      et_item1 = itemView.findViewById(R.id.et_item1);
    }
  }

  /**
   * Used for types 1 and 2; only tv_item0 and et_item0 are looked up, so its other two fields stay
   * null.
   */
  public static class SubsidyViewHolder1 extends RecyclerView.ViewHolder {
    public TextView tv_item0;
    public TextView tv_item1;
    public EditText et_item0;
    public EditText et_item1;

    public SubsidyViewHolder1(View itemView) {
      super(itemView);
      tv_item0 = itemView.findViewById(R.id.tv_item0);
      et_item0 = itemView.findViewById(R.id.et_item0);
    }
  }
}
