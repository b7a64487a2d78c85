/*
 * Lets staff look up a resident by name, confirm one record from a dialog, and then view, add to
 * and submit seven categories of that resident's photos. initView wires seven matching
 * RecyclerView/PhotoAdapter pairs, and each add icon starts the image picker with its own request
 * code. onActivityResult compresses the first picked image, uploads it, and hands the returned
 * photo to the adapter whose request code matches. getManInfo stores the search results in
 * jsonArray; the dialog choice writes oldman_id into map and reloads every category through
 * dataChange. submitData then requires that id and sends the photo id lists.
 */
package com.dalrotor.happiness2.home.orgman;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.adapter.PhotoAdapter;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.base.BaseActivity;
import com.dalrotor.happiness2.basic.bean.Photo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.FileUtil;
import com.dalrotor.happiness2.basic.utils.LubanCallback;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.views.BigImage;
import com.dalrotor.happiness2.libs.multi_image_selector.MultiImageSelector;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构老人资料图片管理
 */
public class ORGOldManActivity extends BaseActivity {
    EditText etName;
    Button btSearch;
    RecyclerView rv_ability_photo, rv_idcard_house, rv_check_agreement, rv_oldman_photo, rv_health_check_material, rv_permanent_photo, rv_guardian_photo;
    /**
     * Records from the most recent search that returned a list; dialog position i always refers to
     * record i here, and it is replaced on each such search.
     */
    JSONArray jsonArray;
    ImageView iv_ability_photo, iv_idcard_house, iv_check_agreement, iv_oldman_photo, iv_health_check_material, iv_permanent_photo, iv_guardian_photo;
    Button btCommit;
    PhotoAdapter mPhotoAdapter_ability_photo, mPhotoAdapter_check_agreement, mPhotoAdapter_oldman_photo, mPhotoAdapter_health_check_material
            , mPhotoAdapter_permanent_photo, mPhotoAdapter_guardian_photo, mPhotoAdapter_idcard_house;

    /**
     * Request parameters for the update call: oldman_id is set when a record is picked, submitData
     * adds service_id and the seven photo keys, and it is emptied once a submit response parses.
     */
    Map<String, String> map = new HashMap<>();

    /**
     * Backing lists handed to the seven PhotoAdapter constructors in initView; they start empty
     * for each new activity instance.
     */
    List<Photo> mPhotoList_ability_photo = new ArrayList<>();
    List<Photo> mPhotoList_idcard_house = new ArrayList<>();
    List<Photo> mPhotoList_check_agreement = new ArrayList<>();
    List<Photo> mPhotoList_oldman_photo = new ArrayList<>();
    List<Photo> mPhotoList_health_check_material = new ArrayList<>();
    List<Photo> mPhotoList_permanent_photo = new ArrayList<>();
    List<Photo> mPhotoList_guardian_photo = new ArrayList<>();

    /**
     * Request codes that tag which category the picker was opened for; they must stay distinct,
     * because the upload callback picks the adapter by equality with the int requestCode, with the
     * Integer fields unboxed for the comparison.
     */
    int ability_photo = 10081;
    Integer check_agreement = 10082;
    Integer oldman_photo = 10083;
    Integer health_check_material = 10084;
    Integer permanent_photo = 10085;
    Integer guardian_photo = 10086;
    Integer idcard_house = 10087;
    /**
     * Kept as a field so the item listener created in showSingDialog can dismiss the dialog built
     * from that same builder.
     */
    AlertDialog dialog;



    @Override
    protected int getLayoutId() {
        // Layout that must contain every view id looked up in initView.
        return R.layout.activity_org_oldman;
    }

    /**
     * Nothing is loaded up front; data arrives only through the search button.
     */
    @Override
    protected void initData() {

    }

    /**
     * Listeners are attached in initView instead.
     */
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        etName = (EditText) findViewById(R.id.et_name);
        btSearch = (Button) findViewById(R.id.bt_search);

        iv_ability_photo = (ImageView) findViewById(R.id.iv_ability_photo);
        rv_ability_photo = (RecyclerView) findViewById(R.id.rv_ability_photo);

        rv_idcard_house = (RecyclerView) findViewById(R.id.rv_idcard_house);
        iv_idcard_house = (ImageView) findViewById(R.id.iv_idcard_house);

        rv_check_agreement = (RecyclerView) findViewById(R.id.rv_check_agreement);
        iv_check_agreement = (ImageView) findViewById(R.id.iv_check_agreement);

        rv_oldman_photo = (RecyclerView) findViewById(R.id.rv_oldman_photo);
        iv_oldman_photo = (ImageView) findViewById(R.id.iv_oldman_photo);

        rv_health_check_material = (RecyclerView) findViewById(R.id.rv_health_check_material);
        iv_health_check_material = (ImageView) findViewById(R.id.iv_health_check_material);

        rv_permanent_photo = (RecyclerView) findViewById(R.id.rv_permanent_photo);
        iv_permanent_photo = (ImageView) findViewById(R.id.iv_permanent_photo);

        rv_guardian_photo = (RecyclerView) findViewById(R.id.rv_guardian_photo);
        iv_guardian_photo = (ImageView) findViewById(R.id.iv_guardian_photo);

        btCommit = (Button) findViewById(R.id.bt_commit);


        // Search loads candidate records; commit sends the current photo ids for the chosen
        // record.
        btSearch.setOnClickListener(view -> getManInfo());
        btCommit.setOnClickListener(view -> submitData());

        // The request code passed here comes back in onActivityResult and routes the uploaded
        // photo to this category.
        iv_ability_photo.setOnClickListener(view -> choosePhoto(ability_photo));
        // Horizontal strip so a category's photos scroll sideways in one row.
        rv_ability_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mPhotoAdapter_ability_photo = new PhotoAdapter(mPhotoList_ability_photo, this);
        rv_ability_photo.setAdapter(mPhotoAdapter_ability_photo);
        // Opens BigImage with the photo's full URL under the "photo" extra.
        mPhotoAdapter_ability_photo.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(Photo photo) {
                Intent intent = new Intent(ORGOldManActivity.this, BigImage.class);
                intent.putExtra("photo", photo.getUrl());
                startActivity(intent);
            }
        });
        // Only shows a confirmation toast; this callback changes no list or map in this class.
        mPhotoAdapter_ability_photo.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {
                AppContext.showToast("删除成功");
            }
        });

        // Same wiring as the ability category, for the agreement photos under request code
        // check_agreement.
        iv_check_agreement.setOnClickListener(view -> choosePhoto(check_agreement));
        rv_check_agreement.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mPhotoAdapter_check_agreement = new PhotoAdapter(mPhotoList_check_agreement, this);
        rv_check_agreement.setAdapter(mPhotoAdapter_check_agreement);
        mPhotoAdapter_check_agreement.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(Photo photo) {
                Intent intent = new Intent(ORGOldManActivity.this, BigImage.class);
                intent.putExtra("photo", photo.getUrl());
                startActivity(intent);
            }
        });
        mPhotoAdapter_check_agreement.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {
                AppContext.showToast("删除成功");
            }
        });

        // Same wiring, for the resident's own photos under request code oldman_photo.
        iv_oldman_photo.setOnClickListener(view -> choosePhoto(oldman_photo));
        rv_oldman_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mPhotoAdapter_oldman_photo = new PhotoAdapter(mPhotoList_oldman_photo, this);
        rv_oldman_photo.setAdapter(mPhotoAdapter_oldman_photo);
        mPhotoAdapter_oldman_photo.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(Photo photo) {
                Intent intent = new Intent(ORGOldManActivity.this, BigImage.class);
                intent.putExtra("photo", photo.getUrl());
                startActivity(intent);
            }
        });
        mPhotoAdapter_oldman_photo.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {
                AppContext.showToast("删除成功");
            }
        });

        // Same wiring, for health check material under request code health_check_material.
        iv_health_check_material.setOnClickListener(view -> choosePhoto(health_check_material));
        rv_health_check_material.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mPhotoAdapter_health_check_material = new PhotoAdapter(mPhotoList_health_check_material, this);
        rv_health_check_material.setAdapter(mPhotoAdapter_health_check_material);
        mPhotoAdapter_health_check_material.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(Photo photo) {
                Intent intent = new Intent(ORGOldManActivity.this, BigImage.class);
                intent.putExtra("photo", photo.getUrl());
                startActivity(intent);
            }
        });
        mPhotoAdapter_health_check_material.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {
                AppContext.showToast("删除成功");
            }
        });

        // Same wiring, for permanent photos under request code permanent_photo.
        iv_permanent_photo.setOnClickListener(view -> choosePhoto(permanent_photo));
        rv_permanent_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mPhotoAdapter_permanent_photo = new PhotoAdapter(mPhotoList_permanent_photo, this);
        rv_permanent_photo.setAdapter(mPhotoAdapter_permanent_photo);
        mPhotoAdapter_permanent_photo.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(Photo photo) {
                Intent intent = new Intent(ORGOldManActivity.this, BigImage.class);
                intent.putExtra("photo", photo.getUrl());
                startActivity(intent);
            }
        });
        mPhotoAdapter_permanent_photo.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {
                AppContext.showToast("删除成功");
            }
        });

        // Same wiring, for guardian photos under request code guardian_photo.
        iv_guardian_photo.setOnClickListener(view -> choosePhoto(guardian_photo));
        rv_guardian_photo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mPhotoAdapter_guardian_photo = new PhotoAdapter(mPhotoList_guardian_photo, this);
        rv_guardian_photo.setAdapter(mPhotoAdapter_guardian_photo);
        mPhotoAdapter_guardian_photo.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(Photo photo) {
                Intent intent = new Intent(ORGOldManActivity.this, BigImage.class);
                intent.putExtra("photo", photo.getUrl());
                startActivity(intent);
            }
        });
        mPhotoAdapter_guardian_photo.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {
                AppContext.showToast("删除成功");
            }
        });

        // Same wiring, for ID card and household photos under request code idcard_house.
        iv_idcard_house.setOnClickListener(view -> choosePhoto(idcard_house));
        rv_idcard_house.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mPhotoAdapter_idcard_house = new PhotoAdapter(mPhotoList_idcard_house, this);
        rv_idcard_house.setAdapter(mPhotoAdapter_idcard_house);
        mPhotoAdapter_idcard_house.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(Photo photo) {
                Intent intent = new Intent(ORGOldManActivity.this, BigImage.class);
                intent.putExtra("photo", photo.getUrl());
                startActivity(intent);
            }
        });
        mPhotoAdapter_idcard_house.setOnDeleteClickLitener(new PhotoAdapter.OnDeleteClickLitener() {
            @Override
            public void onDeleteClick() {
                AppContext.showToast("删除成功");
            }
        });

    }

    /**
     * Opens the multi-image selector with the camera enabled and watermarking on; its result is
     * delivered to onActivityResult with the given requestCode.
     */
    private void choosePhoto(Integer requestCode) {
        MultiImageSelector.create(ORGOldManActivity.this)
                .showCamera(true)
                .isWaterMaking(true)
                .start(this, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds after super.onCreate so the layout is set; the views used here are still looked up
        // by hand in initView.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; a successful result must carry a "select_result"
        // list with at least one path, and only the first path is used.
        if (resultCode == RESULT_OK) {
            List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            DalrotorLog.log_d(TAG, "onActivityResult: " + stringArrayListExtra.get(0));
            String photo = stringArrayListExtra.get(0);

            // The picked file is compressed first, and the upload starts only when the compressed
            // file is handed back.
            FileUtil.compressFile(new File(photo), new LubanCallback() {
                @Override
                public void newFile(File file) {
                    // Multipart POST with the file under the "files" field and the from=app
                    // parameter.
                    OkHttpUtils.post()
                            .url(HttpApi.DO_UPLOAD())
                            .params(MathUtil.getParams("from=app"))
                            .addFile("files", file.getName(), file)
                            .build()
                            .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            DalrotorLog.log_d(TAG, "onError: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                DalrotorLog.log_d(TAG, "onResponse: " + jsonObject);
                                // The server message is shown before the code is checked; if "msg"
                                // is missing the JSONException skips adding the photo.
                                AppContext.showToast(jsonObject.getString("msg"));
                                // Only a 200 code adds a photo: its id is data.file_id and its URL
                                // is HOST plus data.path.
                                if (jsonObject.getInt("code") == 200) {
                                    String tag = jsonObject.getJSONObject("data").getString("file_id");
                                    Photo photo = new Photo();
                                    photo.setId(tag);
                                    photo.setUrl(AppContext.HOST + jsonObject.getJSONObject("data").getString("path"));

                                    // requestCode is the enclosing method's parameter. For
                                    // example, choosePhoto(oldman_photo) returns 10083, which
                                    // fails the 10081 and 10082 tests and lands in the oldman
                                    // adapter; a code matching no field adds nothing.
                                    if (requestCode == ability_photo) {

                                        mPhotoAdapter_ability_photo.add(photo);
                                    } else if (requestCode == check_agreement) {

                                        mPhotoAdapter_check_agreement.add(photo);
                                    } else if (requestCode == oldman_photo) {
                                        mPhotoAdapter_oldman_photo.add(photo);
                                    } else if (requestCode == health_check_material) {
                                        mPhotoAdapter_health_check_material.add(photo);
                                    } else if (requestCode == permanent_photo) {
                                        mPhotoAdapter_permanent_photo.add(photo);
                                    } else if (requestCode == guardian_photo) {
                                        mPhotoAdapter_guardian_photo.add(photo);
                                    } else if (requestCode == idcard_house) {
                                        mPhotoAdapter_idcard_house.add(photo);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            });

        }
    }

    private void getManInfo() {
        // An empty name field stops the search before any request is sent.
        if (TextUtils.isEmpty(etName.getText())) {
            AppContext.showToast("请输入老人姓名进行搜索");
            return;
        }

        // GET with the typed name as keywords and the stored user.service_id.
        OkHttpUtils.get()
                .url(AppContext.HOST + "/api/institution_oldman/oldmanInfo")
                .params(MathUtil.getParams(
                        "from=app",
                        "keywords=" + etName.getText(),
                        "service_id=" + AppContext.getInstance().getProperty("user.service_id")))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        DalrotorLog.log_d(TAG, "POST_RADAR_FALL onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Comparing the text form accepts code given either as the number 200
                            // or the string "200".
                            if ("200".equals(jsonObject.get("code").toString())) {
                                // getJSONObject and getJSONArray throw on a missing or wrong-typed
                                // value, so such a reply goes to the catch: no dialog opens and
                                // jsonArray keeps its old records.
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data != null) {
                                    JSONArray list = data.getJSONArray("list");
                                    if (list != null) {
                                        jsonArray = list;

                                        // Names are built in list order, so dialog position i is
                                        // record i of jsonArray. A "name" that is not a string is
                                        // shown as its text form.
                                        String[] strings = new String[list.length()];
                                        for (int i = 0; i < list.length(); i++) {
                                            strings[i] = jsonArray.getJSONObject(i).getString("name");
                                        }
                                        // An empty list still opens the dialog, just with nothing
                                        // to pick.
                                        showSingDialog(strings);
                                    }
                                }
                            }
                            // Logged only when no JSONException was raised above.
                            DalrotorLog.log_d(TAG, "POST_RADAR_FALL onResponse: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showSingDialog(String[] items) {
        // Pre-selecting item 0 does not fire the listener, so no record is loaded until an item is
        // actually tapped.
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder(this);
        singleChoiceDialog.setTitle("请确认老人");
        // 第二个参数是默认选项，此处设置为0
        singleChoiceDialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The name field shows the confirmed name, and the picked index is then used to
                // read the same record from jsonArray.
                etName.setText(items[which]);
                try {
                    // Stored first; if this record has no oldman_id the exception skips every
                    // category reload, but the dialog is still dismissed below.
                    map.put("oldman_id", jsonArray.getJSONObject(which).getString("oldman_id"));

                    // optJSONObject returns null when a key is missing or is not an object; that
                    // category is then emptied so no previous resident's photos remain.
                    // The dialog is still dismissed.
                    if (jsonArray.getJSONObject(which).optJSONObject("ability_photo_name") != null) {
                        dataChange(which, mPhotoAdapter_ability_photo, "ability_photo_name");
                    } else {
                        mPhotoAdapter_ability_photo.clearData();
                    }
                    if (jsonArray.getJSONObject(which).optJSONObject("permanent_photo_name") != null) {
                        dataChange(which, mPhotoAdapter_permanent_photo, "permanent_photo_name");
                    } else {
                        mPhotoAdapter_permanent_photo.clearData();
                    }
                    if (jsonArray.getJSONObject(which).optJSONObject("guardian_photo_name") != null) {
                        dataChange(which, mPhotoAdapter_guardian_photo, "guardian_photo_name");
                    } else {
                        mPhotoAdapter_guardian_photo.clearData();
                    }
                    if (jsonArray.getJSONObject(which).optJSONObject("idcard_house_name") != null) {
                        dataChange(which, mPhotoAdapter_idcard_house, "idcard_house_name");
                    } else {
                        mPhotoAdapter_idcard_house.clearData();
                    }
                    if (jsonArray.getJSONObject(which).optJSONObject("check_agreement_name") != null) {
                        dataChange(which, mPhotoAdapter_check_agreement, "check_agreement_name");
                    } else {
                        mPhotoAdapter_check_agreement.clearData();
                    }
                    if (jsonArray.getJSONObject(which).optJSONObject("oldman_photo_name") != null) {
                        dataChange(which, mPhotoAdapter_oldman_photo, "oldman_photo_name");
                    } else {
                        mPhotoAdapter_oldman_photo.clearData();
                    }
                    if (jsonArray.getJSONObject(which).optJSONObject("health_check_material_name") != null) {
                        dataChange(which, mPhotoAdapter_health_check_material, "health_check_material_name");
                    } else {
                        mPhotoAdapter_health_check_material.clearData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        // Assigned before show, so dialog is set by the time any item can be tapped.
        dialog = singleChoiceDialog.create();
        dialog.show();
    }

    /**
     * Rebuilds one category from the record's object under index: each key becomes a photo id and
     * each value is a path joined to HOST. For example, {"12":"/a.jpg"} gives one Photo with id
     * "12" and URL HOST + "/a.jpg".
     */
    private void dataChange(int which, PhotoAdapter photoAdapter, String index) {
        try {
            // Cleared first so the previous record's photos never mix with this one's.
            photoAdapter.clearData();
            Iterator<String> keys = jsonArray.getJSONObject(which).getJSONObject(index).keys();
            JSONObject object = jsonArray.getJSONObject(which).getJSONObject(index);
            while (keys.hasNext()) {
                Photo photo = new Photo();
                photo.setId(keys.next());
                photo.setUrl(AppContext.HOST + object.get(photo.getId()));
                photoAdapter.add(photo);
            }
        } catch (Exception e) {
            Log.d(TAG, "dataChange: " + e);
        }
    }

    private void submitData() {
        // map is created with the field, so in practice the oldman_id check below is what stops a
        // submit made before a record is picked.
        if (this.map == null) {
            AppContext.showToast("请先选择老人");
            return;
        }
        if (this.map.get("oldman_id") == null) {
            AppContext.showToast("请先选择老人");
            return;
        }
        // Read at submit time, so the current user's service_id is always sent.
        this.map.put("service_id", AppContext.getInstance().getProperty("user.service_id"));

        // Each category is sent as the id string its adapter builds, covering both ids loaded by
        // dataChange and ids from new uploads.
        this.map.put("ability_photo", mPhotoAdapter_ability_photo.getPhotoIds());
        this.map.put("check_agreement", mPhotoAdapter_check_agreement.getPhotoIds());
        this.map.put("oldman_photo", mPhotoAdapter_oldman_photo.getPhotoIds());
        this.map.put("health_check_material", mPhotoAdapter_health_check_material.getPhotoIds());
        this.map.put("permanent_photo", mPhotoAdapter_permanent_photo.getPhotoIds());
        this.map.put("guardian_photo", mPhotoAdapter_guardian_photo.getPhotoIds());
        this.map.put("idcard_house", mPhotoAdapter_idcard_house.getPhotoIds());

        // The whole map goes out as query parameters of a GET request.
        OkHttpUtils.get()
                .url(AppContext.HOST + "/api/institution_oldman/updatePhoto")
                .params(MathUtil.getParams(this.map))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; map keeps its values, so tapping commit again
                        // resends the same data.
                        DalrotorLog.log_d(TAG, "POST_RADAR_FALL onError: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            DalrotorLog.log_d(TAG, "POST_RADAR_FALL onResponse: " + jsonObject);
                            // Cleared before the toast, so even if "msg" is missing and recreate
                            // is skipped, another submit needs a fresh record choice.
                            map.clear();
                            // This only clears pending input-method composition, not the name
                            // text; the recreate below is what resets the screen.
                            etName.clearComposingText();
                            AppContext.showToast(jsonObject.getString("msg"));
                            // Rebuilds the activity, giving new empty photo lists, adapters and
                            // map.
                            recreate();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }
}
