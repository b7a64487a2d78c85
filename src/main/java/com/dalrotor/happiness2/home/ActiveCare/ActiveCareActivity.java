/*
 * Shows the elderly people assigned to the logged-in user as a swipeable row of cards, and each
 * card's button opens that person's care history. onCreate sets up the toolbar and an empty
 * CardPagerAdapter, then initData posts a signed request built from the stored user_id and
 * service_id. The asynchronous callback fills the adapter, attaches it and a ShadowTransformer to
 * the ViewPager, and wires the card button. The parsed response stays in the oldman field, so the
 * button listener can find a person by the same position the card was added at.
 */
package com.dalrotor.happiness2.home.ActiveCare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivityForHealth;
import com.dalrotor.happiness2.basic.bean.ActiveCareOldmanInfo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.cardViewPager.CardItem;
import com.dalrotor.happiness2.basic.views.cardViewPager.CardPagerAdapter;
import com.dalrotor.happiness2.basic.views.cardViewPager.ShadowTransformer;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveCareActivity extends AppCompatActivity {

    private ViewPager mViewPager;

    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    Context mContext;
    /**
     * Set only after a code-200 response. Its data list order matches the adapter's card order,
     * which the button listener depends on.
     */
    ActiveCareOldmanInfo oldman;
    final String TAG = "ActiveCare";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_active_care);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Kept so the anonymous listener in initData can build an Intent, since `this` inside it
        // is the listener.
        mContext = this;

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter starts empty and is attached to the pager only after data arrives, so the
        // pager shows nothing until then.
        mCardAdapter = new CardPagerAdapter(this);
        initData();
    }

    private void initData() {
        // The token is the MD5 of "from=app&service_id=…&user_id=…" with HttpApi.MD5KEY appended.
        // The same three values are sent as parameters below, so changing one without the other
        // makes the token no longer match them.
        String sign = MathUtil.MD5("from=app&service_id=" + BaseActivityForHealth.ac.getProperty("user.service_id")
                + "&user_id=" + BaseActivityForHealth.ac.getProperty("user.user_id") + HttpApi.MD5KEY
        );
        OkHttpUtils.post().url(HttpApi.GET_ASSIGN_INFO())
                .addParams("user_id", BaseActivityForHealth.ac.getProperty("user.user_id"))
                .addParams("service_id", BaseActivityForHealth.ac.getProperty("user.service_id"))
                .addParams("from", "app")
                .addParams("token", sign)
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are logged and shown to the user as raw exception text, with no retry.
                DalrotorLog.log_d(TAG, e.toString());
                AppContext.showToast(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json_status = new JSONObject(response);
                    DalrotorLog.log_d(TAG, json_status.toString());
                    // Only code 200 is parsed into the model. Any other code shows the server's
                    // "msg" instead.
                    if (json_status.getInt("code") == 200) {
                        Gson gson = new Gson();
                        oldman = gson.fromJson(response, ActiveCareOldmanInfo.class);
                        if (oldman.getData() != null && oldman.getData().size() > 0) {
                            for (int i = 0; i < oldman.getData().size(); i++) {
                                // The photo URL is AppContext.HOST with the relative photopath
                                // appended, for example HOST + "uploads/a.jpg".
                                mCardAdapter.addCardItem(new CardItem(oldman.getData().get(i).getName(), oldman.getData().get(i).getNow_address(), AppContext.HOST + oldman.getData().get(i).getPhotopath()));
                            }
                            // Built after the cards are added because it takes both the pager and
                            // the filled adapter.
                            mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                            mViewPager.setPageTransformer(false, mCardShadowTransformer);
                            // Keeps up to three pages on each side of the current one alive.
                            mViewPager.setOffscreenPageLimit(3);
                            mCardShadowTransformer.enableScaling(true);

                            mViewPager.setAdapter(mCardAdapter);
                            mViewPager.setPageTransformer(false, mCardShadowTransformer);

                            mCardAdapter.setOnBUttonClickLitener(new CardPagerAdapter.OnButtonClickLitener() {
                                @Override
                                public void onButtonClick(View view, int position) {
                                    Intent intent = new Intent(mContext, ActiveCareHistory.class);
                                    Bundle bundle = new Bundle();
                                    // The person is passed as a Serializable under "data" inside a
                                    // Bundle, which is itself stored under extra "data".
                                    // ActiveCareHistory must read it back through the same two
                                    // levels.
                                    bundle.putSerializable("data", oldman.getData().get(position));
                                    intent.putExtra("data", bundle);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // An empty or missing list leaves the pager without an adapter.
                            AppContext.showToast("尚未添加需要关怀的老人");
                        }
                    } else {
                        AppContext.showToast(json_status.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "code" is only printed, and the user gets no
                    // feedback.
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like Back, and the call still continues to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
