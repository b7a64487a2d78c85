package com.dalrotor.happiness2.basic.views;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dalrotor.happiness2.basic.base.AppContext;
import com.dalrotor.happiness2.R;

/**
 * Shows one photo full-screen; a tap closes it. Extra "photo": a full address, or a path on the
 * server as the records store it (shown from AppContext.HOST).
 */
public class BigImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        String photo = getIntent().getStringExtra("photo");
        String url = photo != null && photo.matches("(?i)^https?://.*") ? photo : AppContext.HOST + photo;
        ImageView image = findViewById(R.id.iv_big_image);
        Glide.with(this).load(url).into(image);
        image.setOnClickListener(v -> finish());
    }
}
