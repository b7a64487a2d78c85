/*
 * Shows a single cell with a QR code of the held string. getView inflates or reuses the cell
 * layout and builds a new bitmap on each call through create_QR_code. create_QR_code encodes the
 * string with ZXing into a 250×250 matrix with low error correction, UTF-8 and a margin of 2. It
 * then copies the matrix into an RGB_565 bitmap, black for set modules and white otherwise.
 */
package com.dalrotor.happiness2.basic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

public class DialogImageAdapter extends BaseAdapter {

    LayoutInflater inflater;
    public String list;
    private Bitmap bitmap;
    private HashMap hashMap;

    public DialogImageAdapter(Context context, String list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // There is always exactly one cell, even when the string is null.
        return 1;
    }

    @Override
    public String getItem(int position) {
        // Position 1, which equals the count, or a null string gives null; position 0 returns the
        // string itself.
        if (position == getCount() || list == null) {
            return null;
        }
        return list;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The usual holder pattern: inflate and tag a new view only when no recycled view is
        // passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_start_dialog, null);
            holder.startImg = (ImageView) convertView.findViewById(R.id.start_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The code is built again on every getView call. When encoding fails the bitmap is null,
        // which leaves the image empty.
        holder.startImg.setImageBitmap(create_QR_code(list));
        DalrotorLog.log_d("照片122：", "" + " " + list);

        return convertView;
    }


    public static class ViewHolder {
        public ImageView startImg;
    }


    private Bitmap create_QR_code(String url) {
        // A new hints map is built on every call and stored in the field.
        hashMap = new HashMap();
        hashMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);//二维码等级
        hashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");//编码
        hashMap.put(EncodeHintType.MARGIN, 2);//边框大小
        BitMatrix bitMatrix = null;//新建矩阵
        try {
            // If encode throws, no bitmap is built and null is returned.
            bitMatrix = new MultiFormatWriter()
                    .encode(url, BarcodeFormat.QR_CODE, 250, 250, hashMap);//编码
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        //把矩阵数据全部转到像素数组里去
        int w = bitMatrix.getWidth();//250
        int h = bitMatrix.getHeight();//250
        // One ARGB int per pixel, laid out row by row, so the pixel at row y and column x sits at
        // y * w + x.
        int data[] = new int[w * h];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < h; x++) {
                if (bitMatrix.get(y, x))//如果有黑块点，记录信息
                    data[y * w + x] = 0xff000000;//记录黑块信息
                else //无信息区域
                    data[y * w + x] = 0xffffffff;//白色
            }
        }
        // RGB_565 has no alpha, which is fine because only opaque black and white are written.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        // 设置这些黑白色点
        bitmap.setPixels(data, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
