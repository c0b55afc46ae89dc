/*
 * Lists four LIC plan titles and opens the matching calculator screen when a row is tapped. titles
 * and plans are parallel arrays: the tapped row's position indexes plans directly, so the two must
 * keep the same length and order.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LIC_plan extends AppCompatActivity {

    ListView list_planJ;

    /**
     * Row order is the index into plans; adding a title without a class at the same position makes
     * its tap throw ArrayIndexOutOfBoundsException.
     */
    String[] titles = {"LIC Premium Calculator", "Jeevan Anand", "Jeevan Labh", "Jeevan Tarun"};
    Class[] plans = {Lic_Agent_Cal.class, Jeevan_anand_Lic_plan.class, Jeevan_Labh_Activity.class,
            Jeevan_Tarun_Activity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic_plan);

        list_planJ = (ListView) findViewById(R.id.list_plan);
        list_planJ.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list_planJ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getApplicationContext(), plans[position]));
            }
        });
    }
}
