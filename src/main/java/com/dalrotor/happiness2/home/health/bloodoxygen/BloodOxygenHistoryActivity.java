package com.dalrotor.happiness2.home.health.bloodoxygen;

import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.home.health.bodytemperature.BodyTempHistoryActivity;

import java.util.Map;

/**
 * An elder's blood oxygen history (GET_BLOODOXYGEN_LIST).
 */
public class BloodOxygenHistoryActivity extends BodyTempHistoryActivity {

    @Override
    protected String listUrl() {
        return HttpApi.GET_BLOODOXYGEN_LIST();
    }

    @Override
    protected String valueOf(Map<String, String> row) {
        // E.g. a row with blood_oxygen "97" shows as "血氧 97%".
        return "血氧 " + row.get("blood_oxygen") + "%";
    }
}
