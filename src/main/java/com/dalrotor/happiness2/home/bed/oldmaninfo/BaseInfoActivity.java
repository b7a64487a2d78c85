/*
 * Loads an elder's basic profile into an edit form and collects the edited values for saving. init
 * fetches the record, fills the text fields and radio groups, and then starts two asynchronous
 * loaders. One is a six-level cascade of area spinners in which each level's selection requests
 * the next level's list. The other fills five lookup spinners from the inherited base config.
 * Spinner listeners, the spouse picker and the photo upload write their results into String
 * fields. checkParams turns radio state into codes and passes every field or text box, by key, to
 * the inherited checkParam.
 */
package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.basic.bean.NewOldmanInfo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.home.Service.Area;
import com.dalrotor.happiness2.libs.okhttp.OkHttpUtils;
import com.dalrotor.happiness2.libs.okhttp.callback.StringCallback;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on EditOldmanInfoActivity and uses its init, request, requestBaseConfig, setUrl,
 * checkParam, TAG, user_id and oldman_id. Each request takes an endpoint, a callback that receives
 * the response body as a String, and "key=value" parameter strings.
 */
public class BaseInfoActivity extends EditOldmanInfoActivity {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.sp_area1)
    Spinner spArea1;
    @BindView(R.id.sp_area2)
    Spinner spArea2;
    @BindView(R.id.sp_area3)
    Spinner spArea3;
    @BindView(R.id.sp_area4)
    Spinner spArea4;
    @BindView(R.id.sp_area_child1)
    Spinner spAreaChild1;
    @BindView(R.id.sp_area_child2)
    Spinner spAreaChild2;
    @BindView(R.id.sp_nation)
    Spinner spNation;
    @BindView(R.id.sp_political)
    Spinner spPolitical;
    @BindView(R.id.sp_asexual)
    Spinner spAsexual;
    @BindView(R.id.sp_religion)
    Spinner spReligion;
    @BindView(R.id.sp_education)
    Spinner spEducation;
    /**
     * The radio buttons encode server codes both ways: ability "1".."3" to rbAbility1..3, domicile
     * "1"/"2" to rbDomicile1/2, marriage "0".."2" to rbMarriage1..3, and sex "0".."2" to
     * rbSex1..3.
     */
    @BindView(R.id.rb_ability1)
    RadioButton rbAbility1;
    @BindView(R.id.rb_ability2)
    RadioButton rbAbility2;
    @BindView(R.id.rb_ability3)
    RadioButton rbAbility3;
    @BindView(R.id.rb_domicile1)
    RadioButton rbDomicile1;
    @BindView(R.id.rb_domicile2)
    RadioButton rbDomicile2;
    @BindView(R.id.rb_marriage1)
    RadioButton rbMarriage1;
    @BindView(R.id.rb_marriage2)
    RadioButton rbMarriage2;
    @BindView(R.id.rb_marriage3)
    RadioButton rbMarriage3;
    @BindView(R.id.rb_sex1)
    RadioButton rbSex1;
    @BindView(R.id.rb_sex2)
    RadioButton rbSex2;
    @BindView(R.id.rb_sex3)
    RadioButton rbSex3;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_birthday)
    EditText etBirthday;
    @BindView(R.id.et_birthday_lunar)
    EditText etBirthdayLunar;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_zip_code)
    EditText etZipCode;
    @BindView(R.id.et_domicile_address)
    EditText etDomicileAddress;
    @BindView(R.id.et_now_address)
    EditText etNowAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_tel_1)
    EditText etTel1;
    @BindView(R.id.et_tel_2)
    EditText etTel2;
    @BindView(R.id.et_wedding_day_1)
    EditText etWeddingDay1;
    @BindView(R.id.et_wedding_day_2)
    EditText etWeddingDay2;
    @BindView(R.id.et_spouse)
    EditText etSpouse;
    @BindView(R.id.et_oldman_card)
    EditText etOldmanCard;
    @BindView(R.id.iv_choose_address)
    ImageView ivChooseAddress;
    @BindView(R.id.et_equiment_number)
    EditText etEquimentNumber;
    @BindView(R.id.iv_choose_spouse)
    ImageView ivChooseSpouse;
    @BindView(R.id.et_zY)
    EditText etZY;
    /**
     * Row holding the device number; init makes it INVISIBLE, which keeps its space in the layout,
     * when the record has no device number.
     */
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    /**
     * Parallel arrays: for each level N, areaNId[i] and areaNName[i] describe the same entry, so a
     * spinner position i maps straight to an id. Levels 1-4 come from GET_AREA and levels 5-6 from
     * GET_STREET.
     */
    String area1Id[], area2Id[], area3Id[], area4Id[], area5Id[], area6Id[];
    String area1Name[], area2Name[], area3Name[], area4Name[], area5Name[], area6Name[];
    /**
     * Lookup lists from the base config, each a name array for display paired index by index with
     * an id array.
     */
    String nations[], nationIds[], politicals[], politicalIds[];
    String asexuals[], asexualIds[], religions[], religionIds[];
    String educations[], educationIds[];
    /**
     * Ids currently selected at each area level, written by the spinner listeners and read by
     * checkParams.
     */
    String area_1, area_2, area_3, area_4, area_child_1, area_child_2;
    String name;
    String equiment_number;
    /**
     * Set in checkParams from whichever sex radio button is checked; it keeps its previous value
     * if none is.
     */
    String sex;
    String now_address;
    String birthday;
    String birthday_lunar;
    /**
     * Written by the nation spinner listener; the other *_id fields tied to spinners work the same
     * way.
     */
    String nation_id;
    String lon;
    String lat;

    String political_id;
    String id_card;
    String zip_code;
    String domicile_address;
    String phone;
    /**
     * File id returned by a successful photo upload in onActivityResult; it stays unchanged if no
     * upload succeeds.
     */
    String photo;
    String oldman_ability_type;
    String tel_1;
    String tel_2;
    String marriage_status;
    /**
     * Assigned only when the spouse picker returns a result in onActivityResult.
     */
    String spouse_id;
    String wedding_day_1;
    String wedding_day_2;
    String education_id;
    String asexual_id;
    String zY;
    String domicile_status;
    String religion_id;
    String oldman_id_card;


    /**
     * Request codes for startActivityForResult; GET_OLDMAN is also sent to the list screen as its
     * "type" extra.
     */
    final int GET_OLDMAN = 6463;
    final int GET_ADDRESS = 6546;
    final int GET_PHOTO = 65646;

    @Override
    public void init() {
        super.init();

        // Sets the endpoint that the edited values are saved to.
        setUrl(HttpApi.EDIT_INFO_BASE());

        // Fetches the stored record for this elder and user; everything below runs in the response
        // callback.
        request(HttpApi.GET_INFO_BASE(), s -> {
            BaseInfo info = new Gson().fromJson(s, BaseInfo.class);
            BaseInfo.DataBean data = info.getData();

            etWeddingDay1.setText(data.getWedding_day_1());
            etWeddingDay2.setText(data.getWedding_day_2());
            etTel1.setText(data.getTel_1());
            etTel2.setText(data.getTel_2());
            etBirthday.setText(data.getBirthday());
            etBirthdayLunar.setText(data.getBirthday_lunar());
            etDomicileAddress.setText(data.getDomicile_address());
            etIdCard.setText(data.getId_card());
            etName.setText(data.getName());
            etZY.setText(data.getzY());
            etZipCode.setText(data.getZip_code());
            etNowAddress.setText(data.getNow_address());
            // A null or empty device number hides the row; otherwise the number is shown.
            if (data.getEquiment_number() == null) llCode.setVisibility(View.INVISIBLE);
            else if (data.getEquiment_number().length() < 1) llCode.setVisibility(View.INVISIBLE);
            else etEquimentNumber.setText(data.getEquiment_number());
            etPhone.setText(data.getPhone());
            // Scratch index reused by the four radio-group blocks. Each block first maps the
            // string code to an index, with unknown codes giving -1, and then checks the matching
            // button. Since -1 has no case, an unknown code leaves the group as the layout set it.
            int type;
            if (data.getOldman_ability_type() != null) {
                if (data.getOldman_ability_type().length() > 0) {
                    switch (data.getOldman_ability_type()) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        case "3":
                            type = 2;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 0:
                            rbAbility1.setChecked(true);
                            break;
                        case 1:
                            rbAbility2.setChecked(true);
                            break;
                        case 2:
                            rbAbility3.setChecked(true);
                            break;
                    }
                }
            }
            if (data.getDomicile_status() != null) {
                if (data.getDomicile_status().length() > 0) {
                    switch (data.getDomicile_status()) {
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 0:
                            rbDomicile1.setChecked(true);
                            break;
                        case 1:
                            rbDomicile2.setChecked(true);
                            break;
                    }
                }
            }

            // The two steps cancel out so that "0" checks rbSex1, "1" checks rbSex2 and "2" checks
            // rbSex3. For example, "0" gives type 2, and case 2 checks rbSex1. checkParams
            // reverses the same mapping.
            if (data.getSex() != null) {
                if (data.getSex().length() > 0) {
                    switch (data.getSex()) {
                        case "0":
                            type = 2;
                            break;
                        case "1":
                            type = 0;
                            break;
                        case "2":
                            type = 1;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 0:
                            rbSex2.setChecked(true);
                            break;
                        case 1:
                            rbSex3.setChecked(true);
                            break;
                        case 2:
                            rbSex1.setChecked(true);
                            break;
                    }
                }
            }
            if (data.getMarriage_status() != null) {
                if (data.getMarriage_status().length() > 0) {
                    switch (data.getMarriage_status()) {
                        case "0":
                            type = 0;
                            break;
                        case "1":
                            type = 1;
                            break;
                        case "2":
                            type = 2;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 0:
                            rbMarriage1.setChecked(true);
                            break;
                        case 1:
                            rbMarriage2.setChecked(true);
                            break;
                        case 2:
                            rbMarriage3.setChecked(true);
                            break;
                    }
                }
            }
            // With a spouse id, a second request fetches that elder's record just to show the
            // name. Only a response whose code is 200 fills etSpouse. A JSON error is printed and
            // leaves the box empty. This runs independently of the loaders started below.
            if (data.getSpouse_id() != null) {
                if (data.getSpouse_id().length() > 0) {
                    request(HttpApi.OLDMAN_GETINFO(), s1 -> {
                        try {
                            JSONObject object = new JSONObject(s1);
                            DalrotorLog.log_d(TAG, object.toString());
                            if (object.getInt("code") == 200) {
                                NewOldmanInfo newOldmanInfo = new Gson().fromJson(object.toString(), NewOldmanInfo.class);
                                etSpouse.setText(newOldmanInfo.getData().getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }, "from=app", "user_id=" + user_id, "oldman_id=" + data.getSpouse_id());
                }
            }
            etOldmanCard.setText(data.getOldman_id_card());
            // The stored photo path is relative, so it is prefixed with AppContext.HOST before
            // Glide loads it.
            Glide.with(this).load(AppContext.HOST + data.getPhoto_path()).into(ivPhoto);
            // Starts the area cascade and passes info so that every level can preselect the stored
            // id.
            setArea1(info);
            // The five lookup spinners all follow one pattern: build the name and id arrays, set
            // the adapter, register a listener that copies ids[position] into the field, then
            // preselect the stored id. The listener is registered before setSelection so that the
            // spinner's report of the preselected entry writes that id into the field.
            requestBaseConfig(config -> {
                nations = getNameArray(config.getData().getNation());
                nationIds = getIdArray(config.getData().getNation());
                politicals = getNameArray(config.getData().getPolitical());
                politicalIds = getIdArray(config.getData().getPolitical());
                asexuals = getNameArray(config.getData().getAsexual());
                asexualIds = getIdArray(config.getData().getAsexual());
                religions = getNameArray(config.getData().getReligion());
                religionIds = getIdArray(config.getData().getReligion());
                educations = getNameArray(config.getData().getEducation());
                educationIds = getIdArray(config.getData().getEducation());

                spAsexual.setAdapter(getAdapter(asexuals));
                spAsexual.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        asexual_id = asexualIds[i];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        asexual_id = asexualIds[0];
                    }
                });
                // Moves to the position of the stored asexual_id, or to position 0 when it is
                // missing or not in the list.
                spAsexual.setSelection(getSelection(info.getData().getAsexual_id(), asexualIds));

                spNation.setAdapter(getAdapter(nations));
                spNation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        nation_id = nationIds[i];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        nation_id = nationIds[0];
                    }
                });
                spNation.setSelection(getSelection(info.getData().getNation_id(), nationIds));

                spEducation.setAdapter(getAdapter(educations));
                spEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        education_id = educationIds[i];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        education_id = educationIds[0];
                    }
                });
                spEducation.setSelection(getSelection(info.getData().getEducation_id(), educationIds));

                spPolitical.setAdapter(getAdapter(politicals));
                spPolitical.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        political_id = politicalIds[i];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        political_id = politicalIds[0];
                    }
                });
                spPolitical.setSelection(getSelection(info.getData().getPolitical_id(), politicalIds));

                spReligion.setAdapter(getAdapter(religions));
                spReligion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        religion_id = religionIds[i];
                        // Logs the chosen religion id.
                        DalrotorLog.log_d(TAG, "宗教选中: " + religion_id);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        religion_id = religionIds[0];
                    }
                });
                spReligion.setSelection(getSelection(info.getData().getReligion_id(), religionIds));
            });
        }, "from=app", "oldman_id=" + oldman_id, "user_id=" + user_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // result code sent back by the oldman list when a spouse is picked
            if (requestCode == GET_OLDMAN && resultCode == 466452) {
                etSpouse.setText(data.getStringExtra("oldman_name"));
                spouse_id = data.getStringExtra("oldman_id");
            }
            // Any RESULT_OK result is taken as an image pick. The spouse list answers with 466452,
            // not RESULT_OK, so it never reaches the upload.
            switch (resultCode) {
                case RESULT_OK:
                    // The picker runs in single mode, so the first path is the chosen image.
                    List<String> files = data.getStringArrayListExtra("select_result");
                    File file = new File(files.get(0));
                    // Multipart POST of the image under the form field "files", with the
                    // "from=app" parameters built by MathUtil.getParams.
                    OkHttpUtils
                            .post()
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
                                        JSONObject object = new JSONObject(response);
                                        DalrotorLog.log_d(TAG, "onResponse: " + object);
                                        // The server's msg is shown whatever the code is, but
                                        // photo changes only on code 200.
                                        AppContext.showToast(object.getString("msg"));
                                        if (object.getInt("code") == 200) {
                                            photo = object.getJSONObject("data").getString("file_id");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    // The local file is previewed at once, before the upload finishes. The preview
                    // therefore shows even when the upload fails and photo keeps its old value.
                    Glide.with(this).load(file).into(ivPhoto);
                    break;
            }
        }
        // Called for every result so that the parent's own result handling still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void checkParams() {
        if (rbAbility1.isChecked()) oldman_ability_type = "1";
        if (rbAbility2.isChecked()) oldman_ability_type = "2";
        if (rbAbility3.isChecked()) oldman_ability_type = "3";

        if (rbDomicile1.isChecked()) domicile_status = "1";
        if (rbDomicile2.isChecked()) domicile_status = "2";

        if (rbMarriage1.isChecked()) marriage_status = "0";
        if (rbMarriage2.isChecked()) marriage_status = "1";
        if (rbMarriage3.isChecked()) marriage_status = "2";

        if (rbSex1.isChecked()) sex = "0";
        if (rbSex2.isChecked()) sex = "1";
        if (rbSex3.isChecked()) sex = "2";


        checkParam("area_1", area_1);
        checkParam("area_2", area_2);
        checkParam("area_3", area_3);
        checkParam("area_4", area_4);
        checkParam("area_child_1", area_child_1);
        checkParam("area_child_2", area_child_2);
        // Text values are read from the EditTexts at call time, so typed edits are included;
        // values tied to spinners, pickers or the upload come from the fields.
        checkParam("name", etName.getText());
        checkParam("sex", sex);
        checkParam("equiment_number", etEquimentNumber.getText());
        checkParam("now_address", etNowAddress.getText());
        checkParam("birthday", etBirthday.getText());
        checkParam("birthday_lunar", etBirthdayLunar.getText());
        checkParam("nation_id", nation_id);
        checkParam("lon", lon);
        checkParam("lat", lat);
        checkParam("political_id", political_id);
        checkParam("id_card", etIdCard.getText());
        checkParam("zip_code", etZipCode.getText());
        checkParam("domicile_address", etDomicileAddress.getText());
        checkParam("phone", etPhone.getText());
        checkParam("photo", photo);
        checkParam("oldman_ability_type", oldman_ability_type);
        checkParam("tel_1", etTel1.getText());
        checkParam("tel_2", etTel2.getText());
        checkParam("marriage_status", marriage_status);
        checkParam("spouse_id", spouse_id);
        checkParam("wedding_day_1", etWeddingDay1.getText());
        checkParam("wedding_day_2", etWeddingDay2.getText());
        checkParam("education_id", education_id);
        checkParam("asexual_id", asexual_id);
        checkParam("zY", etZY.getText());
        checkParam("domicile_status", domicile_status);
        checkParam("religion_id", religion_id);
        checkParam("oldman_id_card", etOldmanCard.getText());

    }


    /**
     * Level 1 of the area cascade, requested with no parent id. Selecting an entry stores its id
     * and loads level 2 for it, so the first selection made by setSelection starts the whole
     * chain.
     */
    private void setArea1(BaseInfo info) {
        request(HttpApi.GET_AREA(), s -> {
            Area area = new Gson().fromJson(s, Area.class);
            area1Id = getAreaIdArray(area);
            area1Name = getAreaArray(area);
            spArea1.setAdapter(getAdapter(area1Name));
            spArea1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    area_1 = area1Id[i];
                    setArea2(area_1, info);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    area_1 = area1Id[0];
                    setArea2(area_1, info);
                }
            });
            // The stored id is looked up in the freshly loaded ids. If the user picks a different
            // parent, the stored child id is usually absent from the new list, and getSelection
            // falls back to the first entry.
            spArea1.setSelection(getSelection(info.getData().getArea_1(), area1Id));
        }, "from=app");
    }

    /**
     * Level 2 is loaded for the parent id given in area. Each call replaces the adapter, listener
     * and id arrays of this level, and a new selection here reloads level 3. setArea3 and setArea4
     * repeat this pattern one level down.
     */
    final void setArea2(String area, BaseInfo info) {
        request(HttpApi.GET_AREA(), s -> {
            Area area2 = new Gson().fromJson(s, Area.class);
            area2Id = getAreaIdArray(area2);
            area2Name = getAreaArray(area2);
            spArea2.setAdapter(getAdapter(area2Name));
            spArea2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    area_2 = area2Id[i];
                    setArea3(area_2, info);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    area_2 = area2Id[0];
                    setArea3(area_2, info);
                }
            });
            spArea2.setSelection(getSelection(info.getData().getArea_2(), area2Id));
        }, "from=app", "area_id=" + area);
    }

    final void setArea3(String area, BaseInfo info) {
        request(HttpApi.GET_AREA(), s -> {
            Area area3 = new Gson().fromJson(s, Area.class);
            area3Id = getAreaIdArray(area3);
            area3Name = getAreaArray(area3);
            spArea3.setAdapter(getAdapter(area3Name));
            spArea3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    area_3 = area3Id[i];
                    setArea4(area_3, info);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    area_3 = area3Id[0];
                    setArea4(area_3, info);
                }
            });
            spArea3.setSelection(getSelection(info.getData().getArea_3(), area3Id));
        }, "from=app", "area_id=" + area);
    }

    final void setArea4(String area, BaseInfo info) {
        request(HttpApi.GET_AREA(), s -> {
            Area area4 = new Gson().fromJson(s, Area.class);
            area4Id = getAreaIdArray(area4);
            area4Name = getAreaArray(area4);
            spArea4.setAdapter(getAdapter(area4Name));
            spArea4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    area_4 = area4Id[i];
                    setArea5(area_4, info);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    area_4 = area4Id[0];
                    setArea5(area_4, info);
                }
            });
            spArea4.setSelection(getSelection(info.getData().getArea_4(), area4Id));
        }, "from=app", "area_id=" + area);
    }

    /**
     * Level 5 uses GET_STREET instead of GET_AREA and fills the first child spinner; selecting an
     * entry loads level 6.
     */
    final void setArea5(String area, BaseInfo info) {
        request(HttpApi.GET_STREET(), s -> {
            Area area5 = new Gson().fromJson(s, Area.class);
            area5Id = getAreaIdArray(area5);
            area5Name = getAreaArray(area5);
            spAreaChild1.setAdapter(getAdapter(area5Name));
            spAreaChild1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    area_child_1 = area5Id[i];
                    setArea6(area_child_1, info);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    area_child_1 = area5Id[0];
                    setArea6(area_child_1, info);
                }
            });
            spAreaChild1.setSelection(getSelection(info.getData().getArea_child_1(), area5Id));
        }, "from=app", "area_id=" + area);
    }

    /**
     * Last level of the cascade, so selecting an entry only stores the id and triggers no further
     * request.
     */
    final void setArea6(String area, BaseInfo info) {
        request(HttpApi.GET_STREET(), s -> {
            Area area6 = new Gson().fromJson(s, Area.class);
            area6Id = getAreaIdArray(area6);
            area6Name = getAreaArray(area6);
            spAreaChild2.setAdapter(getAdapter(area6Name));
            spAreaChild2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    area_child_2 = area6Id[i];
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // An empty street list leaves area_child_2 as null rather than indexing into
                    // the array.
                    area_child_2 = area6Id.length > 0 ? area6Id[0] : null;
                }
            });
            spAreaChild2.setSelection(getSelection(info.getData().getArea_child_2(), area6Id));
        }, "from=app", "area_id=" + area);
    }

    /**
     * Maps a stored id to a spinner position by a linear search over the id array, taking the
     * first match. For example, target "12" against {"10","11","12"} gives 2. A null, empty or
     * unmatched target gives 0, the first entry.
     */
    private int getSelection(String target, String[] indexs) {
        if (target == null) return 0;
        int choose = 0;
        if (target.length() > 0) {
            for (int i = 0; i < indexs.length; i++) {
                if (target.equals(indexs[i])) {
                    choose = i;
                    DalrotorLog.log_d(TAG, "对比成功");
                    break;
                }
            }
        }
        return choose;
    }

    /**
     * Turns the area response into ids as strings, so they compare with the stored ids in
     * getSelection. A null or empty data list gives an empty array.
     */
    private String[] getAreaIdArray(Area area) {
        String[] indexs;
        if (area.getData() == null || area.getData().isEmpty()) return new String[0];
        indexs = new String[area.getData().size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = String.valueOf(area.getData().get(i).getId());
        }
        return indexs;
    }

    /**
     * Names come out in the same order as getAreaIdArray's ids, which keeps each name paired with
     * its id by index.
     */
    private String[] getAreaArray(Area area) {
        String[] indexs;
        if (area.getData() == null || area.getData().isEmpty()) return new String[0];
        indexs = new String[area.getData().size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = area.getData().get(i).getName();
        }
        return indexs;
    }

    /**
     * Ids of a base-config list as strings, in list order, matching getNameArray index by index.
     */
    private String[] getIdArray(List<BaseConfig.DataBean.ListBean> list) {
        String[] indexs;
        indexs = new String[list.size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = String.valueOf(list.get(i).getId());
        }
        return indexs;
    }

    private String[] getNameArray(List<BaseConfig.DataBean.ListBean> list) {
        String[] indexs;
        indexs = new String[list.size()];
        for (int i = 0; i < indexs.length; i++) {
            indexs[i] = list.get(i).getName();
        }
        return indexs;
    }

    /**
     * Wraps the strings in an ArrayAdapter using the platform's simple_list_item_1 row layout.
     */
    private ArrayAdapter<String> getAdapter(String[] strs) {
        return new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, strs);
    }

    @Override
    protected int contentView() {
        return R.layout.activity_base_info;
    }

    /**
     * Handles three image buttons. The spouse button opens OldmanListActivity, whose reply arrives
     * in onActivityResult with code 466452. The photo button opens a single-image picker with
     * camera, whose RESULT_OK reply starts the upload. The address button only shows a toast.
     */
    @OnClick({R.id.iv_choose_spouse, R.id.iv_choose_photo, R.id.iv_choose_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose_spouse:
                startActivityForResult(new Intent(this, OldmanListActivity.class).putExtra("type", GET_OLDMAN), GET_OLDMAN);
                break;
            case R.id.iv_choose_photo:
                MultiImageSelector.create(this)
                        .showCamera(true)
                        .single()
                        .start(this, 10001);
                break;
            case R.id.iv_choose_address:
                AppContext.showToast("功能开发中");
                break;
        }
    }

}
