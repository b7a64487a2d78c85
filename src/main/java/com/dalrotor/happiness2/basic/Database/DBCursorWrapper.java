/*
 * Turns the current row of a query over the MMSE table into an MMSEBean. The row's uuid becomes
 * the bean's identity through its constructor. Every other column named in DataBase.MMSETable.Cols
 * is looked up by name and passed as a string to the matching setter. Because lookups are by name,
 * the column order in the query does not matter, but every column must be present.
 */
package com.dalrotor.happiness2.basic.Database;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.dalrotor.happiness2.home.survey.mmse.MMSEBean;

import java.util.UUID;

/**
 * Wraps any cursor and adds the row-to-bean mapping. Moving between rows and closing are still
 * done with the wrapped cursor's usual methods.
 */
public class DBCursorWrapper extends CursorWrapper {

    public DBCursorWrapper(Cursor cursor){ super(cursor); }

    /**
     * Reads only the row the cursor is on now, so the caller must first move it onto a row, for
     * example with moveToFirst or moveToNext. Each call builds one new bean.
     */
    public MMSEBean getMMSEBean(){
        // UUID.fromString throws on a null or badly formed value, so each stored row needs a full
        // UUID string in this column.
        String uuidString = getString(getColumnIndex(DataBase.MMSETable.Cols.UUID));
        String name = getString(getColumnIndex(DataBase.MMSETable.Cols.NAME));
        MMSEBean dateBean = new MMSEBean(UUID.fromString(uuidString));

        // Each column is looked up by name on every call. A NULL value in the row reaches its
        // setter as a null string.
        dateBean.setUser_id(getString(getColumnIndex(DataBase.MMSETable.Cols.USER_ID)));
        dateBean.setService_id(getString(getColumnIndex(DataBase.MMSETable.Cols.SERVICE_ID)));
        dateBean.setName(getString(getColumnIndex(DataBase.MMSETable.Cols.NAME)));
        dateBean.setSex(getString(getColumnIndex(DataBase.MMSETable.Cols.SEX)));
        dateBean.setAge(getString(getColumnIndex(DataBase.MMSETable.Cols.AGE)));
        dateBean.setDegree(getString(getColumnIndex(DataBase.MMSETable.Cols.DEGREE)));
        dateBean.setPhone(getString(getColumnIndex(DataBase.MMSETable.Cols.PHONE)));
        dateBean.setTheir_name(getString(getColumnIndex(DataBase.MMSETable.Cols.THEIR_NAME)));
        dateBean.setAddress(getString(getColumnIndex(DataBase.MMSETable.Cols.ADDRESS)));
        // The assessment time and result are copied as stored text, with no parsing or checking of
        // format.
        dateBean.setAssess_time(getString(getColumnIndex(DataBase.MMSETable.Cols.ASSESS_TIME)));
        dateBean.setAnamnesis(getString(getColumnIndex(DataBase.MMSETable.Cols.ANAMNESIS)));
        dateBean.setResult(getString(getColumnIndex(DataBase.MMSETable.Cols.RESULT)));
        // From here on, each item is read as a pair: its answer column, then its _score column.
        // Ten such pairs run from now_year to now_floor.
        dateBean.setNow_year(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_YEAR)));
        // Scores are read with getString like the answers, so a caller that sums or compares them
        // must parse the text first.
        dateBean.setNow_year_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_YEAR_SCORE)));
        dateBean.setNow_season(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_SEASON)));
        dateBean.setNow_season_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_SEASON_SCORE)));
        dateBean.setNow_month(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_MONTH)));
        dateBean.setNow_month_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_MONTH_SCORE)));
        dateBean.setNow_date(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_DATE)));
        dateBean.setNow_date_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_DATE_SCORE)));
        dateBean.setNow_week(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_WEEK)));
        dateBean.setNow_week_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_WEEK_SCORE)));
        dateBean.setNow_province(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_PROVINCE)));
        dateBean.setNow_province_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_PROVINCE_SCORE)));
        dateBean.setNow_county(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_COUNTY)));
        dateBean.setNow_county_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_COUNTY_SCORE)));
        dateBean.setNow_street(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_STREET)));
        dateBean.setNow_street_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_STREET_SCORE)));
        dateBean.setNow_place(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_PLACE)));
        dateBean.setNow_place_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_PLACE_SCORE)));
        dateBean.setNow_floor(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_FLOOR)));
        dateBean.setNow_floor_score(getString(getColumnIndex(DataBase.MMSETable.Cols.NOW_FLOOR_SCORE)));
        // Three memory pairs, each answer followed by its score.
        dateBean.setMemory1(getString(getColumnIndex(DataBase.MMSETable.Cols.MEMORY1)));
        dateBean.setMemory1_score(getString(getColumnIndex(DataBase.MMSETable.Cols.MEMORY1_SCORE)));
        dateBean.setMemory2(getString(getColumnIndex(DataBase.MMSETable.Cols.MEMORY2)));
        dateBean.setMemory2_score(getString(getColumnIndex(DataBase.MMSETable.Cols.MEMORY2_SCORE)));
        dateBean.setMemory3(getString(getColumnIndex(DataBase.MMSETable.Cols.MEMORY3)));
        dateBean.setMemory3_score(getString(getColumnIndex(DataBase.MMSETable.Cols.MEMORY3_SCORE)));
        // Five attention_calculate pairs in the same answer-then-score order.
        dateBean.setAttention_calculate1(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE1)));
        dateBean.setAttention_calculate1_score(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE1_SCORE)));
        dateBean.setAttention_calculate2(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE2)));
        dateBean.setAttention_calculate2_score(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE2_SCORE)));
        dateBean.setAttention_calculate3(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE3)));
        dateBean.setAttention_calculate3_score(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE3_SCORE)));
        dateBean.setAttention_calculate4(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE4)));
        dateBean.setAttention_calculate4_score(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE4_SCORE)));
        dateBean.setAttention_calculate5(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE5)));
        dateBean.setAttention_calculate5_score(getString(getColumnIndex(DataBase.MMSETable.Cols.ATTENTION_CALCULATE5_SCORE)));
        // Three recall_ability pairs follow the same pattern.
        dateBean.setRecall_ability1(getString(getColumnIndex(DataBase.MMSETable.Cols.RECALL_ABILITY1)));
        dateBean.setRecall_ability1_score(getString(getColumnIndex(DataBase.MMSETable.Cols.RECALL_ABILITY1_SCORE)));
        dateBean.setRecall_ability2(getString(getColumnIndex(DataBase.MMSETable.Cols.RECALL_ABILITY2)));
        dateBean.setRecall_ability2_score(getString(getColumnIndex(DataBase.MMSETable.Cols.RECALL_ABILITY2_SCORE)));
        dateBean.setRecall_ability3(getString(getColumnIndex(DataBase.MMSETable.Cols.RECALL_ABILITY3)));
        dateBean.setRecall_ability3_score(getString(getColumnIndex(DataBase.MMSETable.Cols.RECALL_ABILITY3_SCORE)));
        // Nine tongue pairs close the item list, giving thirty answer-and-score pairs in all.
        dateBean.setTongue1(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE1)));
        dateBean.setTongue1_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE1_SCORE)));
        dateBean.setTongue2(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE2)));
        dateBean.setTongue2_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE2_SCORE)));
        dateBean.setTongue3(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE3)));
        dateBean.setTongue3_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE3_SCORE)));
        dateBean.setTongue4(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE4)));
        dateBean.setTongue4_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE4_SCORE)));
        dateBean.setTongue5(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE5)));
        dateBean.setTongue5_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE5_SCORE)));
        dateBean.setTongue6(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE6)));
        dateBean.setTongue6_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE6_SCORE)));
        dateBean.setTongue7(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE7)));
        dateBean.setTongue7_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE7_SCORE)));
        dateBean.setTongue8(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE8)));
        dateBean.setTongue8_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE8_SCORE)));
        dateBean.setTongue9(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE9)));
        dateBean.setTongue9_score(getString(getColumnIndex(DataBase.MMSETable.Cols.TONGUE9_SCORE)));
        // The total is read as stored and is not recomputed from the item scores above. If a row's
        // all_score disagrees with its items, both come through unchanged.
        dateBean.setAll_score(getString(getColumnIndex(DataBase.MMSETable.Cols.ALL_SCORE)));

        // The bean holds plain values with no link to the cursor, so it stays usable after the
        // cursor moves on or is closed.
        return dateBean;
    }
}
