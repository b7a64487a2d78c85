package com.dalrotor.happiness2.home.bed.oldmaninfo;

import android.widget.EditText;
import android.widget.TextView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.api.HttpApi;
import com.google.gson.Gson;

/**
 * An elder's economy: employer, income and social security card, edited; the economic, security
 * and health-care kinds are shown as recorded and sent back unchanged.
 */
public class EconomyInfoActivity extends EditOldmanInfoActivity {

    EditText etCompanyName;
    EditText etIncomeMoney;
    EditText etSocialCard;
    /**
     * The loaded record. It stays null until the answer arrives, or if the answer has no data.
     */
    EconomyInfo.DataBean economy;

    @Override
    int contentView() {
        return R.layout.activity_economy_info;
    }

    @Override
    void init() {
        super.init();
        // setUrl is called in init, so the address is set before any save.
        setUrl(HttpApi.EDIT_OLDMAN_MONEY());
        etCompanyName = findViewById(R.id.et_company_name);
        etIncomeMoney = findViewById(R.id.et_income_money);
        etSocialCard = findViewById(R.id.et_social_card);
        request(HttpApi.GET_OLDMAN_MONEY(), s -> {
            economy = new Gson().fromJson(s, EconomyInfo.class).getData();
            // Without data the form stays blank and the kind ids are left out when saving.
            if (economy == null) {
                return;
            }
            etCompanyName.setText(economy.getCompany_name());
            etIncomeMoney.setText(economy.getIncome_money());
            etSocialCard.setText(economy.getSocial_card());
            ((TextView) findViewById(R.id.tv_economic)).setText(economy.getEconomic_name());
            ((TextView) findViewById(R.id.tv_security)).setText(economy.getSecurity_name());
            ((TextView) findViewById(R.id.tv_healthcare)).setText(economy.getHealthcare_name());
        }, "from=app", "oldman_id=" + oldman_id, "user_id=" + user_id);
    }

    @Override
    protected void checkParams() {
        checkParam("company_name", etCompanyName.getText());
        checkParam("income_money", etIncomeMoney.getText());
        checkParam("social_card", etSocialCard.getText());
        // The kind ids are not editable here. They are sent back as loaded, and are left out when
        // nothing was loaded.
        if (economy != null) {
            checkParam("economic_id", economy.getEconomic_id());
            checkParam("security_id", economy.getSecurity_id());
            checkParam("healthcare_id", economy.getHealthcare_id());
        }
    }
}
