/*
 * Abstract base for the app's activities that fixes the startup order: set the optional layout,
 * configure the action bar, then call initView, initData and initEvent in that order. It owns one
 * reusable, non-cancellable progress dialog, shown and hidden through the DialogControl methods.
 * That dialog is gated by an isVisible flag that is true from the end of onCreate until onDestroy.
 * Touch dispatch hides the soft keyboard when a press lands outside the focused EditText.
 */
package com.dalrotor.happiness2.basic.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.basic.utils.DalrotorLog;
import com.dalrotor.happiness2.basic.utils.DialogHelp;
import com.dalrotor.happiness2.basic.views.loading.DialogControl;

public abstract class BaseActivity extends AppCompatActivity implements DialogControl{
    
    //TAG为当前类的完整类名
    public final String TAG = this.getClass().getName();
    public Toolbar toolbar;
    protected ActionBar mActionBar;

    private ProgressDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the default getLayoutId of 0 no content view is set here.
        if ( getLayoutId() != 0 ) setContentView(getLayoutId());
        mActionBar = getSupportActionBar();
        if (hasActionBar())
            initActionBar(mActionBar);

        initView();
        initData();
        initEvent();
        // isVisible turns true only after the three init methods, so a showWaitDialog call made
        // from initView, initData or initEvent returns null and shows nothing.
        isVisible = true;
    }

    @Override
    protected void onDestroy() {
        isVisible = false;
        // The dialog is dismissed before the window goes away, and since isVisible is already
        // false, later hideWaitDialog calls do nothing.
        if ( waitDialog != null ) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 判断是否有ActionBar
     */
    protected boolean hasActionBar(){
        return getSupportActionBar()!=null;
    }

    /**
     * 初始化ActionBar ，设置返回按钮等
     */
    protected void initActionBar(ActionBar actionBar){
        if ( actionBar==null ) return ;
        if (hasBackButton()){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }else{
            //只显示标题
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            //不显示Logo
            actionBar.setDisplayUseLogoEnabled(false);
            // A title of 0 leaves whatever title the action bar already has.
            int title = getActionBarTitle();
            if(title!=0)
                actionBar.setTitle(title);
        }
    }

    /**
     * 获取ActionBar的标题，若返回值是0，则Title不被显示
     */
    protected int getActionBarTitle(){
        return R.string.app_name;
    }
    /**
     * 判断是否有回退按钮，若true ，则显示回退按钮，并回退时调用onBackPressed
     */
    protected boolean hasBackButton(){
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item triggers onBackPressed, and the item is still passed on to super.
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }



    /**获取布局文件*/
    protected int getLayoutId(){return 0;}
    /**初始化视图*/
    protected abstract void initView();
    /**初始化数据*/
    protected abstract void initData();
    /**初始化点击事件*/
    protected abstract void initEvent();

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // The dialog is built once and reused, so later calls only replace its message and show it
        // again; back presses and outside touches cannot cancel it.
        if ( isVisible ) {
            if ( waitDialog == null ) {
                waitDialog = DialogHelp.getWaitDialog(this, message);
                waitDialog.setCanceledOnTouchOutside(false);
            }
            waitDialog.setMessage(message);
            waitDialog.setCancelable(false);
            waitDialog.show();
            return waitDialog;
        }
        return null;
    }
    @Override
    public void hideWaitDialog() {
        // Clearing waitDialog after dismissal makes the next showWaitDialog build a new dialog.
        if ( isVisible && waitDialog != null) {
                try {
                    DalrotorLog.log_d(TAG,"hideWaitDialog");
                    waitDialog.dismiss();
                    waitDialog = null;
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    private boolean isVisible;

    /**
     * 点击空白区域关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks the keyboard; every other action goes straight to the window and
        // then falls back to onTouchEvent.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if(isShouldHideInput(v,ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm!=null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v,MotionEvent event){
        if(v != null && v instanceof EditText){
            int[] leftTop = {0,0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0],top = leftTop[1],bottom = top + v.getHeight(),right = left + v.getWidth();
            // Window coordinates are compared strictly, so a press exactly on an edge counts as
            // outside. For an EditText at left 100 with width 200, x = 100 or x = 300 hides the
            // keyboard, while x = 150 does not; a focused view that is not an EditText never hides
            // it.
            if(event.getX()>left && event.getX()<right && event.getY()>top && event.getY()<bottom){
                return false;
            }else return true;
        }
        return false;
    }
}
