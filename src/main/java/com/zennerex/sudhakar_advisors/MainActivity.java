/*
 * Builds the home menu: nine titles in a plain list, each tap starting the screen class at the
 * same position in screens. The two arrays are parallel, so the row position alone picks the
 * target Activity.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends AppCompatActivity {

    ListView list_mainJ;

    String[] titles = {"Registration", "Useful Tools", "E-Filing Services", "Filing Process", "ITR Payment",
            "ITR Documents", "Greetings", "LIC Plans", "Text"};
    /**
     * Must stay aligned with titles, e.g. position 7 opens LIC_plan for "LIC Plans".
     */
    Class[] screens = {Registration_Activity.class, Useful_Tool_Activity.class, Choose_E_Filling_Services.class,
            Filling_Process.class, Payment_ITR_file_Request.class, Display_ITR_Documents.class, Greeting_Catagory.class,
            LIC_plan.class, Text_Activity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        list_mainJ = (ListView) findViewById(R.id.list_main);
        list_mainJ.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list_mainJ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The application context only builds the Intent; the Activity itself starts it,
                // so no new-task flag is needed.
                startActivity(new Intent(getApplicationContext(), screens[position]));
            }
        });
    }
}
