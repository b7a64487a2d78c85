/*
 * Shows a list of offline health measurement records in a RecyclerView, using one of four row
 * layouts per record. getItemViewType reads each record's health item label and picks a type code,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills that
 * holder's text views from the record at the same position. Each row's delete and update buttons
 * open a confirmation dialog. On confirmation the record is removed from OfflineHealthDataLab and
 * from the shared list, and the whole list is refreshed. The update path first hands the record to
 * OfflineDataActivity.updataOneHealthData.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthData;
import com.dalrotor.happiness2.basic.bean.OfflineData.OfflineHealthDataLab;
import com.dalrotor.happiness2.basic.bean.OfflineHealthDataViewHolder.OfflineBOViewHolder;
import com.dalrotor.happiness2.basic.bean.OfflineHealthDataViewHolder.OfflineBPViewHolder;
import com.dalrotor.happiness2.basic.bean.OfflineHealthDataViewHolder.OfflineBSViewHolder;
import com.dalrotor.happiness2.basic.bean.OfflineHealthDataViewHolder.OfflineECGViewHolder;
import com.dalrotor.happiness2.home.health.OfflineDataActivity;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.List;

public class OfflineHealthDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes. getItemViewType returns only these four values and onCreateViewHolder
     * switches on them, so the numbers only need to be distinct.
     */
    private static final int TYPE_BS = 0;
    private static final int TYPE_BO = 1;
    private static final int TYPE_BP = 2;
    private static final int TYPE_ECG = 3;

    /**
     * Used both to build the confirmation dialogs and as the argument to OfflineHealthDataLab.get,
     * so it must be a context that can show an AppCompat AlertDialog, such as an activity.
     */
    Context mContext;

    /**
     * Shared by all adapter instances. It renders a record time as month-day hour:minute with no
     * year, for example 7 March at 14:05 becomes "03-07 14:05".
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Stored by reference, not copied, so removals in the dialog handlers also shrink the list the
     * caller passed in. Adapter positions index straight into it.
     */
    List<OfflineHealthData> mOfflineHealthDatas;

    public OfflineHealthDataAdapter(List<OfflineHealthData> offlineHealthData, Context context) {
        mContext = context;
        this.mOfflineHealthDatas = offlineHealthData;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than the four codes falls through to return null. getItemViewType
        // never produces such a value, because its fallback is TYPE_BS.
        switch (viewType) {
            case TYPE_BS:
                // attachToRoot is false because RecyclerView attaches the row itself; passing
                // parent still lets the layout's params be resolved.
                View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_bs, parent, false);
                OfflineBSViewHolder offlineBSViewHolder = new OfflineBSViewHolder(view0);
                return offlineBSViewHolder;
            case TYPE_BO:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_bo, parent, false);
                OfflineBOViewHolder offlineBOViewHolder = new OfflineBOViewHolder(view1);
                return offlineBOViewHolder;
            case TYPE_BP:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_bp, parent, false);
                OfflineBPViewHolder offlineBPViewHolder = new OfflineBPViewHolder(view2);
                return offlineBPViewHolder;
            case TYPE_ECG:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_ecg, parent, false);
                OfflineECGViewHolder offlineECGViewHolder = new OfflineECGViewHolder(view3);
                return offlineECGViewHolder;
        }
        return null;
    }

    /**
     * Fills whichever holder class onCreateViewHolder made for this position. The four instanceof
     * checks are independent, but only one can match. The click listeners capture position as it
     * was at bind time, so the dialogs refresh the whole list after a removal to rebind every row
     * with its new index.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //血糖holder
        if (holder instanceof OfflineBSViewHolder) {
            ((OfflineBSViewHolder) holder).getTvTime().setText(sdf.format(mOfflineHealthDatas.get(position).getTime()));
            ((OfflineBSViewHolder) holder).getTvAddress().setText(mOfflineHealthDatas.get(position).getAddress());
            ((OfflineBSViewHolder) holder).getTvCardNumber().setText(mOfflineHealthDatas.get(position).getCardNumber());
            ((OfflineBSViewHolder) holder).getTvXuetang().setText(mOfflineHealthDatas.get(position).getXuetang());
            // Meal-time code "1" and "2" map to two fixed labels. For any other code the label
            // text is not set here.
            switch (mOfflineHealthDatas.get(position).getXuetangshijian()) {
                case "1":
                    ((OfflineBSViewHolder) holder).getTvXuetangshijian().setText("餐前");
                    break;
                case "2":
                    ((OfflineBSViewHolder) holder).getTvXuetangshijian().setText("餐后");
                    break;
            }
            ((OfflineBSViewHolder) holder).getBtDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only opens a confirmation dialog; nothing is deleted until its positive
                    // button is pressed.
                    deleteOfflineHealthData(position);
                }
            });
            ((OfflineBSViewHolder) holder).getBtUpdate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateData(position);
                }
            });
        }
        //血压holder
        if (holder instanceof OfflineBPViewHolder) {
            ((OfflineBPViewHolder) holder).getTvTime().setText(sdf.format(mOfflineHealthDatas.get(position).getTime()));
            ((OfflineBPViewHolder) holder).getTvAddress().setText(mOfflineHealthDatas.get(position).getAddress());
            ((OfflineBPViewHolder) holder).getTvCardNumber().setText(mOfflineHealthDatas.get(position).getCardNumber());
            ((OfflineBPViewHolder) holder).getTvXinlv().setText(mOfflineHealthDatas.get(position).getXinlv());
            ((OfflineBPViewHolder) holder).getTvGaoya().setText(mOfflineHealthDatas.get(position).getGaoya());
            ((OfflineBPViewHolder) holder).getTvDiya().setText(mOfflineHealthDatas.get(position).getDiya());
            ((OfflineBPViewHolder) holder).getBtDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOfflineHealthData(position);
                }
            });
            ((OfflineBPViewHolder) holder).getBtUpdate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateData(position);
                }
            });
        }
        //血氧holder
        if (holder instanceof OfflineBOViewHolder) {
            ((OfflineBOViewHolder) holder).getTvTime().setText(sdf.format(mOfflineHealthDatas.get(position).getTime()));
            ((OfflineBOViewHolder) holder).getTvAddress().setText(mOfflineHealthDatas.get(position).getAddress());
            ((OfflineBOViewHolder) holder).getTvCardNumber().setText(mOfflineHealthDatas.get(position).getCardNumber());
            ((OfflineBOViewHolder) holder).getTvXueyang().setText(mOfflineHealthDatas.get(position).getXueyang());
            ((OfflineBOViewHolder) holder).getBtDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOfflineHealthData(position);
                }
            });
            ((OfflineBOViewHolder) holder).getBtUpdate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateData(position);
                }
            });
        }
        //心电holder
        if (holder instanceof OfflineECGViewHolder) {
            ((OfflineECGViewHolder) holder).getTvTime().setText(sdf.format(mOfflineHealthDatas.get(position).getTime()));
            ((OfflineECGViewHolder) holder).getTvAddress().setText(mOfflineHealthDatas.get(position).getAddress());
            ((OfflineECGViewHolder) holder).getTvCardNumber().setText(mOfflineHealthDatas.get(position).getCardNumber());
            ((OfflineECGViewHolder) holder).getTvXinlv().setText(mOfflineHealthDatas.get(position).getXinlv());
            ((OfflineECGViewHolder) holder).getBtDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteOfflineHealthData(position);
                }
            });
            ((OfflineECGViewHolder) holder).getBtUpdate().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateData(position);
                }
            });
        }
    }

    LineDataSet dataSet1;

    @Override
    public int getItemCount() {
        return mOfflineHealthDatas.size();
    }


    /**
     * The store delete runs before the list removal because it needs the record at pos, which
     * remove would shift away. Example: confirming pos 1 of [a, b, c] passes b to deleteData and
     * leaves [a, c]. The refresh then rebinds c's buttons with position 1.
     */
    private void deleteOfflineHealthData(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("删除数据");
        builder.setMessage("确定要删除此条离线测量数据吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OfflineHealthDataLab.get(mContext).deleteData(mOfflineHealthDatas.get(pos));
                mOfflineHealthDatas.remove(pos);
                // A full refresh is used so that every visible row's listeners capture the shifted
                // positions, not just the removed slot.
                notifyDataSetChanged();
            }
        });
        // A null listener lets the button simply dismiss the dialog, leaving the store and the
        // list untouched.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Same flow as deleteOfflineHealthData, except the record is first passed to the static
     * OfflineDataActivity.updataOneHealthData. The local delete and list removal run right after
     * that call returns.
     */
    private void updateData(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("上传数据");
        builder.setMessage("确定要上传此条离线测量数据吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OfflineDataActivity.updataOneHealthData(mOfflineHealthDatas.get(pos));
                // Reads pos again before the removal on the next line, so the same record goes to
                // both the activity call and the store delete.
                OfflineHealthDataLab.get(mContext).deleteData(mOfflineHealthDatas.get(pos));
                mOfflineHealthDatas.remove(pos);
                notifyDataSetChanged();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Maps the record's health item label in two steps: label to an index, then index to a type
     * code. The index is not always the type code. "血压数据" gives index 1 but TYPE_BP (2), and
     * "血氧数据" gives index 2 but TYPE_BO (1). "血糖数据" and "心电数据" keep 0 and 3.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        switch (mOfflineHealthDatas.get(position).getHealthItem()) {
            case "血糖数据":
                type = 0;
                break;
            case "血压数据":
                type = 1;
                break;
            case "血氧数据":
                type = 2;
                break;
            case "心电数据":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                return TYPE_BS;
            case 1:
                return TYPE_BP;
            case 2:
                return TYPE_BO;
            case 3:
                return TYPE_ECG;
        }
        // Labels that match no case leave type at -1 and reach this line, so such records are
        // shown with the TYPE_BS layout and holder.
        return TYPE_BS;
    }
}
