package com.apps.fdfdfdf;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;

import com.ggg.dfgfg.ggg.R;

import unnamed.BaseActivity;
import unnamed.LoginButtonListener;

public class FirstActivity extends BaseActivity {
    AppCompatButton startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        startButton = (AppCompatButton) findViewById(R.id.button_first);
        startButton.setOnClickListener(new LoginButtonListener(this));
    }


}
