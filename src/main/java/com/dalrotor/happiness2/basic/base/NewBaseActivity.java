package com.dalrotor.happiness2.basic.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the record screens: the subclass sets its layout in initRootView, the views are bound
 * (ButterKnife) and the layout's toolbar becomes the action bar with an up arrow; initView runs
 * once, initData on every resume, so a list reloads when its form closes.
 */
public abstract class NewBaseActivity extends AppCompatActivity {

    public final String TAG = this.getClass().getName();
    public AppContext ac;
    public Context mContext;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = AppContext.getInstance();
        mContext = this;
        // initRootView must call setContentView before ButterKnife.bind runs, or the bound views
        // are not found.
        initRootView();
        unbinder = ButterKnife.bind(this);
        View toolbar = findViewById(R.id.toolbar);
        // instanceof also rejects null, so a layout without a toolbar simply gets no action bar.
        if (toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after the first onCreate, so loading must be repeatable without
        // duplicating items.
        initData();
    }

    @Override
    protected void onDestroy() {
        // The views are unbound before super.onDestroy, and subclass view fields are unusable
        // after this.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Returning true marks the up arrow as handled, so it goes no further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sets the content view. */
    protected abstract void initRootView();

    /** Sets up the views, once. */
    protected abstract void initView();

    /** Loads or shows the data; runs on every resume. */
    protected abstract void initData();
}
