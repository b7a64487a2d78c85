package com.dalrotor.happiness2.home.health.bloodsugar;

import com.dalrotor.happiness2.basic.api.HttpApi;
import com.dalrotor.happiness2.home.health.bodytemperature.BodyTempHistoryActivity;

import java.util.Map;

/**
 * An elder's blood sugar history (GET_BLOODSUGAR_LIST): each reading with the time of day it was
 * taken.
 */
public class BloodsugarHistoryActivity extends BodyTempHistoryActivity {

    @Override
    protected String listUrl() {
        return HttpApi.GET_BLOODSUGAR_LIST();
    }

    @Override
    protected String valueOf(Map<String, String> row) {
        // A row missing either key shows the text null in its place.
        return row.get("measurement_type") + " " + row.get("measurement_value") + "mmol/L";
    }
}
