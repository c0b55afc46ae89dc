/*
 * Shows the service-choice screen with a fixed heading and makes its own back image act like the
 * system back button by calling onBackPressed.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Choose_E_Filling_Services extends AppCompatActivity {
    ImageView backJ;
    TextView txtJ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose__e__filling__services);
        backJ = (ImageView) findViewById(R.id.back);
        txtJ = (TextView) findViewById(R.id.txt);
        txtJ.setText("Choose Service");

        // Tapping the back image runs the same back handling as the hardware back key.
        backJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    public void onBackPressed() {
        super.onBackPressed();
    }
}
