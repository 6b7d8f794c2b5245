// Stand-in for the unpublished com.panda.basework library: the "about" screen (app icon, name and version).
package com.panda.basework.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.panda.basework.R;
import com.panda.basework.utils.AppUtils;

public class AboutmeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme);
        ((ImageView) findViewById(R.id.iv_about_logo)).setImageBitmap(AppUtils.getBitmap(this));
        ((TextView) findViewById(R.id.tv_about_name)).setText(AppUtils.getAppName(this));
        ((TextView) findViewById(R.id.tv_about_version)).setText("v" + AppUtils.getVersionName(this));
        findViewById(R.id.tv_about_back).setOnClickListener(v -> finish());
    }
}
