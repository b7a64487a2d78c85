package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.widget.EditText;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;

import org.json.JSONException;
import org.json.JSONObject;

/** An elder's relative to contact: name, relationship, phone and address, edited. */
public class FamilyInfoActivity extends EditOldmanInfoActivity {

    /**
     * FIELDS and VIEWS are parallel, and entry i of one goes with entry i of the other. Both must
     * keep the same length and order.
     */
    static final String[] FIELDS = {"family_name", "relationship", "phone", "address"};
    static final int[] VIEWS = {R.id.et_family_name, R.id.et_relationship, R.id.et_phone, R.id.et_address};

    @Override
    int contentView() {
        return R.layout.activity_family_info;
    }

    @Override
    void init() {
        super.init();
        setUrl(HttpApi.EDIT_OLDMAN_FAMILY());
        request(HttpApi.GET_OLDMAN_FAMILY(), s -> {
            try {
                // Without data the fields stay blank.
                JSONObject data = new JSONObject(s).optJSONObject("data");
                if (data == null) {
                    return;
                }
                for (int i = 0; i < FIELDS.length; i++) {
                    ((EditText) findViewById(VIEWS[i])).setText(data.isNull(FIELDS[i]) ? "" : data.optString(FIELDS[i]));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, "from=app", "oldman_id=" + oldman_id, "user_id=" + user_id);
    }

    @Override
    protected void checkParams() {
        for (int i = 0; i < FIELDS.length; i++) {
            // Every field is sent, with empty text as "".
            checkParam(FIELDS[i], ((EditText) findViewById(VIEWS[i])).getText());
        }
    }
}
