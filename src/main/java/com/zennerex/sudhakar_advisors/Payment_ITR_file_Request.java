/*
 * Screen that only shows the activity_payment_itr_file_request layout and adds no behaviour of its
 * own.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Payment_ITR_file_Request extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_itr_file_request);
    }
}
