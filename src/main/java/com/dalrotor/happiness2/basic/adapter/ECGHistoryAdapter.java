/*
 * Lists ECG history records with their date and heart rate, and opens a dialog charting a record's
 * waveform when its row is tapped. Every method reads the shared mEcgInfo, whose data list sets
 * the row count and feeds binding; updateRecyclerView swaps it and refreshes all rows.
 * gotoLineChart decodes the record's ecg string to bytes, turns each byte into one chart point,
 * styles a line chart with a fixed vertical range of 0 to 256 and shows it in an AlertDialog.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.ECGInfo;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.MathUtil;
import com.dalrotor.happiness2.basic.utils.ViewUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ECGHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Line data set of the waveform opened last; each tap builds a new one and replaces it.
     */
    LineDataSet dataSet1;
    private ECGInfo mEcgInfo;
    /**
     * Used both to inflate the dialog layout and to build the AlertDialog, and AlertDialog.Builder
     * needs a themed context such as an Activity.
     */
    private Context mContext;




    public ECGHistoryAdapter(Context context, ECGInfo mEcgInfo) {
        this.mEcgInfo = mEcgInfo;
        this.mContext = context;

    }

    /**
     * Replaces the whole data source and redraws every row, so the new ECGInfo must have a
     * non-null data list before the next layout pass.
     */
    public void updateRecyclerView(ECGInfo dataSourceTemp){
        this.mEcgInfo = dataSourceTemp;
        notifyDataSetChanged();

    }

    /**
     * Holds the time and heart-rate text views of one history row, looked up once when the row is
     * created.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        public TextView getTvTime() {
            return tvTime;
        }

        public void setTvTime(TextView tvTime) {
            this.tvTime = tvTime;
        }

        public TextView getTvHeartRate() {
            return tvHeartRate;
        }

        public void setTvHeartRate(TextView tvHeartRate) {
            this.tvHeartRate = tvHeartRate;
        }

        TextView tvHeartRate;

        public SimpleViewHolder(View view) {
            super(view);
            tvHeartRate = view.findViewById(R.id.tv_heartRate);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ecghistroydata, parent, false);
        RecyclerView.ViewHolder vh = new SimpleViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;
        // The listener captures this bind's position; rows rebound after notifyDataSetChanged get
        // a new listener with their new position.
        simpleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLineChart(position);

            }
        });
        // add_time is formatted with the pattern MM-dd, so only month and day appear, with no year
        // or time of day.
        simpleHolder.getTvTime().setText(MathUtil.TimeStamp2Date(mEcgInfo.getData().getList().get(position).getAdd_time(), "MM-dd"));
        simpleHolder.getTvHeartRate().setText("心率：" + mEcgInfo.getData().getList().get(position).getHeart_rate());


    }

    private void gotoLineChart(int position) {


        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ecg, null);


        com.github.mikephil.charting.charts.LineChart chart = view.findViewById(R.id.linechart);

        try {
            // An empty ecg string skips charting, but the dialog still opens with a chart that has
            // no data; a null string throws and ends up in the catch below.
            if (mEcgInfo.getData().getList().get(position).getEcg().length() > 0) {
                List<Entry> lineC1 = new ArrayList<>();
                DalrotorLog.log_d("abc", "abc " + mEcgInfo.getData().getList().get(position).getEcg());
                // The decoded byte count sets the point count: three bytes give entries at x = 0,
                // 1 and 2, and each y value comes from MathUtil.charTo10 of that byte.
                byte[] ecgByte = MathUtil.hexString2Bytes(mEcgInfo.getData().getList().get(position).getEcg());
                DalrotorLog.log_d("abc", "abc ecgByte " + ecgByte);
                for (int i = 0; i < ecgByte.length; i++) {
                    lineC1.add(new Entry(i, MathUtil.charTo10(ecgByte[i])));
                }
                DalrotorLog.log_d("test", "test " + lineC1);

                dataSet1 = new LineDataSet(lineC1, "心电波形");
                dataSet1.setCircleRadius(1f);// 设置圆点半径
                dataSet1.setCircleColor(Color.parseColor("#1a1a1a"));// 圆点颜色
                dataSet1.setCircleColorHole(Color.parseColor("#1a1a1a"));// 中心点颜色
                dataSet1.setCircleHoleRadius(0.5f);// 中心点半径
                dataSet1.setLineWidth(1.5f);//线宽
                // A text size of 0 hides the value label that would otherwise be drawn at each
                // point.
                dataSet1.setValueTextSize(0f);
                dataSet1.setColor(Color.parseColor("#1a1a1a"));// 线条颜色
                dataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);

                //添加
                List<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(dataSet1);


                LineData lineData = new LineData(dataSets);
                // The background is a 735 by 735 pixel bitmap rendered from ViewUtil.DrawView and
                // set behind the chart.
                Bitmap bitmap = ViewUtil.convertViewToBitmap(new ViewUtil.DrawView(mContext), 735, 735);
                Drawable drawable = new BitmapDrawable(bitmap);

                chart.setBackgroundDrawable(drawable);

                chart.setData(lineData);
                XAxis xAxis = chart.getXAxis();
                xAxis.setEnabled(false);
                YAxis axisLeft = chart.getAxisLeft();

                axisLeft.setDrawGridLines(false);
                // The vertical range is fixed at 0 to 256 rather than fitted to the data, so every
                // record is drawn on the same scale; the formatter below returns empty labels, and
                // the axis line is transparent.
                axisLeft.setAxisMaximum(256f);
                axisLeft.setAxisMinimum(0f);
                axisLeft.setAxisLineColor(Color.parseColor("#00000000"));
                axisLeft.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return "";
                    }

                    @Override
                    public int getDecimalDigits() {
                        return 0;
                    }
                });

                chart.getAxisRight().setEnabled(false);
                // Forces a redraw with the data just set.
                chart.invalidate();
            }
        } catch (Exception e) {
            // Any failure in decoding or chart setup is logged and the chart is hidden, yet the
            // dialog below is still shown.
            DalrotorLog.log_d("abc", e.toString());
            chart.setVisibility(View.GONE);
        }
        // A new dialog is built on every tap and shows the inflated layout, with or without the
        // chart.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(view);
        dialog.show();


    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the data list, so mEcgInfo, its data and its list must
        // all be non-null whenever the RecyclerView lays out.
        return mEcgInfo.getData().getList().size();
    }


}
