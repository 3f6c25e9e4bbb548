package com.dorrivio.petmod;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * One of the menu's four pages, chosen by the "page" extra (1 to 4).
 */
public class LayoutActivity extends AppCompatActivity {
    private TextView txtPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        txtPage = findViewById(R.id.txtPage);
        int page = getIntent().getIntExtra("page",1);
        txtPage.setText(getResources().getStringArray(R.array.pages)[page - 1]);
    }
}
