/*
 * Builds the rows of a questionnaire from a list of titles, in one of four layouts chosen by flag:
 * bare option rows, rows whose single text shows a value with a hint, titled rows whose options
 * come from a per-title map, and titled rows with shared options plus two input fields. Taps on
 * option views store a hint string in result under the row's title, and getResult joins all stored
 * hints with commas. Two text fields are captured into door_times and visitor_door_times when
 * tapped.
 */
package com.dalrotor.happiness2.home.yingquan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FourPartyAgreementAdapter extends RecyclerView.Adapter<MyHolder> {

    List<String> title;
    List<String> option;
    /**
     * Selects the row layout, 1 to 4; any other value binds nothing beyond reading the title,
     * leaving the row as inflated.
     */
    Integer flag = 1;
    /**
     * One entry per title, so a later tap within the same row replaces the earlier choice.
     */
    HashMap<String, String> result = new HashMap<>();
    HashMap<String, List<String>> titleAndOption;
    public String door_times = null; // 上门录入次数
    public String visitor_door_times = null; // 探访人上门录入次数

    /**
     * Leaves option and titleAndOption null, so it suits flag 2 only; flags 1 and 4 read option
     * and flag 3 reads titleAndOption.
     */
    public FourPartyAgreementAdapter(Integer flag, List<String> title) {
        this.flag = flag;
        this.title = title;
    }

    public FourPartyAgreementAdapter(Integer flag, List<String> title, List<String> option) {
        this.flag = flag;
        this.title = title;
        this.option = option;
    }

    public FourPartyAgreementAdapter(HashMap<String, List<String>> titleAndOption, Integer flag, List<String> title, List<String> option) {
        this.titleAndOption = titleAndOption;
        this.flag = flag;
        this.title = title;
        this.option = option;
    }

    //创建每一项的 ViewHolder
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.four_part_agreement_adapter, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    //设置每一项 ViewHolder 的数据
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        String thisTitle = title.get(position); // 逐项地取成员标题
        // flag is an Integer, so == against int literals unboxes it and compares values.
        if (flag == 1) {
            holder.getTv1().setVisibility(View.GONE); // 1为无标题类型
            optionSettings(holder, thisTitle, option);
        } else if (flag == 2) { // 2为输入框类型
            TextView et1 = holder.getTv1();
            // The title must contain __: for A__x the text is A and the hint is x, and tapping rb1
            // stores x under the whole title A__x.
            String[] contentAndHint = thisTitle.split("__");
            et1.setHint(contentAndHint[1]);
            et1.setText(contentAndHint[0]);
            holder.getRb1().setOnClickListener(v -> result.put(thisTitle, et1.getHint().toString()));
        } else if (flag == 3) {
            // 3为带标题、按标题取选项类型
            holder.getTv1().setText(thisTitle);
            // Only the first row gets et2 shown and given its listener.
            if (position == 0) {
                holder.getEt2().setVisibility(View.VISIBLE);
                holder.getEt2().setOnClickListener(v -> visitor_door_times = holder.getEt2().getText().toString());
            }
            optionSettings(holder, thisTitle, titleAndOption.get(thisTitle));
        } else if (flag == 4) {
            // 4为有键盘输入框带标题类型
            holder.getTv1().setText(thisTitle);
            optionSettings(holder, thisTitle, option);
            holder.getEt1().setVisibility(View.VISIBLE);
            // The field's text is read only when the field itself is tapped, so door_times holds
            // what was typed at that moment and stays null until then.
            holder.getEt1().setOnClickListener(v -> door_times = holder.getEt1().getText().toString());
            holder.getEt2().setVisibility(View.VISIBLE);
            holder.getEt2().setOnClickListener(v -> visitor_door_times = holder.getEt2().getText().toString());
        }
    }

    private void optionSettings(MyHolder holder, String thisTitle, List<String> thisOption) {
        // Falls through on purpose: a list of n options fills rb n down to rb 1, e.g. 3 options
        // set rb3, rb2, rb1; more than 5 or none sets nothing. Options left from a reused row are hidden first.
        holder.getRb1().setVisibility(View.GONE);
        holder.getRb2().setVisibility(View.GONE);
        holder.getRb3().setVisibility(View.GONE);
        holder.getRb4().setVisibility(View.GONE);
        holder.getRb5().setVisibility(View.GONE);
        switch (thisOption.size()) {
            case 5:
                eachOptionSetting(holder.getRb5(), thisTitle, thisOption.get(4));
            case 4:
                eachOptionSetting(holder.getRb4(), thisTitle, thisOption.get(3));
            case 3:
                eachOptionSetting(holder.getRb3(), thisTitle, thisOption.get(2));
            case 2:
                eachOptionSetting(holder.getRb2(), thisTitle, thisOption.get(1));
            case 1:
                eachOptionSetting(holder.getRb1(), thisTitle, thisOption.get(0));
            default:
        }
    }


    private void eachOptionSetting(TextView rbx, String thisTitle, String thisRb) {
        rbx.setVisibility(View.VISIBLE);//不同项目的选项相对应标题的可见性应设置为可见
        // Each option must contain __; for Male__1 the view shows Male and keeps 1 as its hint,
        // and a tap stores 1 under the row title.
        String[] contentAndHint = thisRb.split("__");
        rbx.setHint(contentAndHint[1]);
        rbx.setText(contentAndHint[0]);
        rbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.put(thisTitle, String.valueOf(rbx.getHint()));
            }
        });
    }

    /**
     * Entries come out in HashMap iteration order, not row order: with {Q1=1, Q2=2} the result is
     * 1,2 or 2,1. Returns null, not an empty string, when nothing was tapped.
     */
    public String getResult() {
        StringBuilder stringBuilder = null;
        //没有任何选择时返回 null
        if (result.isEmpty()){
            return null;
        }
        for (Map.Entry<String, String> entry : result.entrySet()) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder(entry.getValue());
            }else {
                stringBuilder.append(",").append(entry.getValue());
            }
        }
        return String.valueOf(stringBuilder);
    }

    @Override
    public int getItemCount() {
        return title.size();
    }

    /**
     * Rebinds every row; call it after changing title, option or titleAndOption in place.
     */
    public void update(){
        this.notifyDataSetChanged();
    }
}
