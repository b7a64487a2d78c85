package com.dalrotor.happiness2.home.call.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalrotor.happiness2.R;
import com.dalrotor.happiness2.home.call.ui.conversion.ConversionFragment;

/**
 * Home of the SOS and intercom devices: the devices bound to the user (a tapped one opens its
 * intercom chat); the toolbar menu leads to device management, event reminders, roll-call points
 * and roll-call feedback.
 */
public class CallHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Runs only on a first start. After recreation the fragment manager restores
        // ConversionFragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_conversion, new ConversionFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_call_home, menu);
        // Returning true is what makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up acts as Back and returns to whatever opened this screen.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menu_equipment) {
            startActivity(new Intent(this, EquipmentActivity.class));
        } else if (id == R.id.menu_event_remind) {
            startActivity(new Intent(this, EventRemindActivity.class));
        } else if (id == R.id.menu_tomake_point) {
            startActivity(new Intent(this, TomakePointActivity.class));
        } else if (id == R.id.menu_point_feedback) {
            startActivity(new Intent(this, PointFeedBackActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
