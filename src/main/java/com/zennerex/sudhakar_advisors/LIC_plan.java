package com.zennerex.sudhakar_advisors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class LIC_plan extends AppCompatActivity {

    ListView list_planJ;
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<Class> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic_plan);

        // one line a plan calculator
        addPlan("LIC Premium Calculator", Lic_Agent_Cal.class);
        addPlan("Jeevan Anand", Jeevan_anand_Lic_plan.class);
        addPlan("Jeevan Labh", Jeevan_Labh_Activity.class);
        addPlan("Jeevan Tarun", Jeevan_Tarun_Activity.class);

        list_planJ = (ListView) findViewById(R.id.list_plan);
        list_planJ.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list_planJ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getApplicationContext(), plans.get(position)));
            }
        });
    }

    void addPlan(String title, Class plan) {
        titles.add(title);
        plans.add(plan);
    }
}
