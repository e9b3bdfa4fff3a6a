/*
 * Relies on the Universal Image Loader instance that MyApplication sets up at start. The image is
 * fetched and set by that loader, and the only other behaviour is the tap listener that closes the
 * screen.
 */
package com.dorlalia.szpx.activity_student;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.dorlalia.szpx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the picture whose address arrives under "url" over the whole screen; a tap closes it.
 */
public class Picture_All_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_all);
        ImageView picture = (ImageView) findViewById(R.id.picture_all);
        // displayImage loads in the background and fills the view when done, so the screen can
        // open before the picture appears.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), picture);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
