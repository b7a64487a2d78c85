/*
 * Shows a search box and forwards the typed query, under the key "data", to one of three screens
 * chosen by marker extras in the starting intent. Submitting a search or pressing the box's back
 * button finishes this screen.
 */
package com.dalrotor.happiness2.home.call.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrotor.happiness2.R;

import scut.carson_ho.searchview.ICallBack;
import scut.carson_ho.searchview.SearchView;
import scut.carson_ho.searchview.bCallBack;

public class SearchBoxActivity extends AppCompatActivity {
    private SearchView mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_box);
        initView();

    }

    private void initView() {
        mSearch = findViewById(R.id.search_view);
        Intent intent = getIntent();
        // Requires a starting intent with extras: getExtras() returns null otherwise, and the
        // bundle.get calls below would throw.
        Bundle bundle = intent.getExtras();
        //得到传递的值
        String equipment = (String) bundle.get("equipment");
        String tomakePoint = (String) bundle.get("tomakePoint");
        String eventRemind = (String) bundle.get("eventRemind");
        //设置点击事件
        mSearch.setOnClickSearch(new ICallBack() {
            @Override
            public void SearchAciton(String string) {
                //跳转action事件
                //点击事件传搜索的值
                Bundle bundle = new Bundle();
                //传递数据
                bundle.putString("data", string);
                // Checked in this order, so equipment wins over tomakePoint, which wins over
                // eventRemind. If none match, no screen starts, but this one still finishes.
                if("equipment".equals(equipment)){
                    Intent intent = new Intent(SearchBoxActivity.this, EquipmentActivity.class);
                    intent.putExtras(bundle);
                    SearchBoxActivity.this.startActivity(intent);
                }
                else if("tomakePoint".equals(tomakePoint)){
                    Intent intent = new Intent(SearchBoxActivity.this, TomakePointActivity.class);
                    intent.putExtras(bundle);
                    SearchBoxActivity.this.startActivity(intent);
                }
                else if("eventRemind".equals(eventRemind)){//事件提醒
                    Intent intent = new Intent(SearchBoxActivity.this, EventRemindActivity.class);
                    intent.putExtras(bundle);
                    SearchBoxActivity.this.startActivity(intent);
                }

                // Removes the search screen so that back from the opened screen skips it.
                SearchBoxActivity.this.finish();
            }
        });
        //设置点击返回按钮事件
        mSearch.setOnClickBack(new bCallBack() {

            @Override
            public void BackAciton() {
                SearchBoxActivity.this.finish();
            }
        });
    }
}
