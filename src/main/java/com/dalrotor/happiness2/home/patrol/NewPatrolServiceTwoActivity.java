package com.dalrotor.happiness2.home.patrol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The short patrol (巡访) form: what the visit covered, ticked from the server's list of visit
 * contents, and the problem found and its handling as in every patrol form.
 */
public class NewPatrolServiceTwoActivity extends PatrolFormActivity {

    private static final String TAG = "NewPatrolServiceTwo";

    RecyclerView rvContent;

    /**
     * Filled once from the server's list of visit contents.
     */
    private final List<PatrolList.DataBean.ListBean.VisitIdsBean> contents = new ArrayList<>();
    /**
     * Holds content ids in the order they were ticked, not list positions.
     */
    private final List<Integer> ticked = new ArrayList<>();

    @Override
    int layoutId() {
        return R.layout.activity_new_patrol_service_two;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is in place before the request, so the list fills when the data arrives.
        rvContent.setAdapter(new ContentAdapter());
        OkHttpUtils.post().url(HttpApi.PATROL_CONTENT_LIST())
                .params(MathUtil.getParams("from=app", "user_id=" + ac.getProperty("user.user_id")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                DalrotorLog.log_d(TAG, "PATROL_CONTENT_LIST: " + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Any other code leaves the list empty without a message.
                    if (json.getInt("code") != 200) {
                        return;
                    }
                    JSONArray list = json.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        PatrolList.DataBean.ListBean.VisitIdsBean content = new PatrolList.DataBean.ListBean.VisitIdsBean();
                        // id is required, while a missing name becomes "".
                        content.setId(list.getJSONObject(i).getInt("id"));
                        content.setName(list.getJSONObject(i).optString("name"));
                        contents.add(content);
                    }
                    rvContent.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    DalrotorLog.log_d(TAG, "PATROL_CONTENT_LIST: " + e);
                }
            }
        });
    }

    @Override
    void addAnswers(Map<String, String> params) {
        StringBuilder ids = new StringBuilder();
        for (Integer id : ticked) {
            // Comma-joined in tick order: ticking 5 then 2 sends "5,2". Nothing ticked sends "".
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        params.put("visit_ids", ids.toString());
    }

    private class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PatrolList.DataBean.ListBean.VisitIdsBean content = contents.get(position);
            CheckedTextView view = (CheckedTextView) holder.itemView;
            view.setText(content.getName());
            // Checked state comes from ticked on every bind, because the rows are recycled.
            view.setChecked(ticked.contains(content.getId()));
            view.setOnClickListener(v -> {
                if (ticked.contains(content.getId())) {
                    // Removes by value. remove(int) would remove by index.
                    ticked.remove(Integer.valueOf(content.getId()));
                } else {
                    ticked.add(content.getId());
                }
                // Uses the position at click time, not the one captured at bind time.
                notifyItemChanged(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return contents.size();
        }
    }
}
