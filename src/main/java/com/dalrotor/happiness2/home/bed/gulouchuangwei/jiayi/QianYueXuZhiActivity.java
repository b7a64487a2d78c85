/*
 * Displays the signing agreement, a PDF bundled in the app's assets, with PDFView. It opens at
 * page index 6, scrolls vertically, and allows swiping. This activity is the listener for page
 * changes, load completion and drawing. It logs each page change and shows a toast with the page
 * count once loading finishes. The toolbar's home arrow acts as back.
 */
package com.dalrotor.happiness2.home.bed.gulouchuangwei.jiayi;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public class QianYueXuZhiActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
    public static final String TAG = QianYueXuZhiActivity.class.getSimpleName();

    Toolbar toolbar;
    private PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qianyuexuzhi);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //显示默认的navigationButton
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        pdfView = findViewById(R.id.pdfView);

        // The name must match a file in the assets folder for the PDF to load.
        displayFromAssets("GulouFamilyDoctorsServiceAgreement.pdf");
    }

    private void displayFromAssets(String assetFileName) {
        // Builds the PDF configuration and starts loading it. Callbacks come back to this
        // activity.
        pdfView.fromAsset(assetFileName)
                .defaultPage(6)//打开默认页面
                .onPageChange(this)//页面改变时回调
                .onLoad(this)//文档加载完成后回调
                .onDraw(this)
                .swipeHorizontal(false)//是否为水平滑动，默认垂直
                .enableSwipe(true)//是否允许滑动，默认是true
                .load();
    }


    @Override
    public void loadComplete(int nbPages) {
        // nbPages is the document's total page count, reported once loading completes.
        DalrotorLog.log_d(TAG, "loadComplete nbPages:" + nbPages);
        Toast.makeText(this, "加载完成 共" + nbPages + "页", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Logs the new page index together with the total page count.
        DalrotorLog.log_d(TAG, "onPageChanged page:" + page + ";pageCount:" + pageCount);
    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int page) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like the back key; other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
