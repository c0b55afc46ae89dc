/*
 * Screen that only inflates the filling_process layout; it holds no state of its own and sets up
 * no listeners or requests.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Filling_Process extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filling_process);
    }
}
