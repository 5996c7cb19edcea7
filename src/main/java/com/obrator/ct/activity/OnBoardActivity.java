package com.obrator.ct.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obrator.ct.R;

public final class OnBoardActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView so AppCompat can prepare the window.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_board);
    }

}
