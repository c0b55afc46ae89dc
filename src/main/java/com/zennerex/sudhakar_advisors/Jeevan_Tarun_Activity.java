/*
 * Collects age, term, sum assured and a checkbox, then starts the calculator screen. Each text
 * field has a TextWatcher that reruns its validator on every change and marks bad input with
 * setError. getOption loads the options into the spinner, and each selection writes that row's ID
 * to shared preferences. The Calculate button copies the fields into the underscore strings
 * through SetValues and passes them on as extras.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for the Jeevan Tarun plan. It checks age, term and sum assured as they are typed, keeps the
 * picked option's "ID" as "option_ID" and passes the rest as string extras to Cal_Jeeven_Tarun.
 */
public class Jeevan_Tarun_Activity extends AppCompatActivity {
    EditText age,term,sum;
    CheckBox accident;
    Spinner option;
    Button cal;
    /**
     * These strings stay empty until SetValues runs at click time, and they hold trimmed text, not
     * parsed numbers.
     */
    String _AGE="";
    String _TERM="";
    String _SA="";
    /**
     * This is the checkbox state as the string "true" or "false".
     */
    String _isChecked="";
    RequestQueue requestQueue;
    // Kept so a spinner position can be mapped back to its "ID".
    private JSONArray OptionResult;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeevan__tarun_);

        toolbar=(Toolbar)findViewById(R.id.toolbar_webViewX);
        setSupportActionBar(toolbar);
        // This shows the up arrow, which onSupportNavigateUp turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        age=(EditText)findViewById(R.id.age);
        term=(EditText)findViewById(R.id.term);
        sum=(EditText)findViewById(R.id.sum);
        option=(Spinner)findViewById(R.id.option);
        accident=(CheckBox)findViewById(R.id.accident);
        cal=(Button)findViewById(R.id.calculate);

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        age.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The validator runs in both onTextChanged and afterTextChanged, so each edit is
                // checked twice with the same result.
                setAge();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAge();
            }
        });
        term.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Term is checked on every change, the same way as age.
                setTerm();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setTerm();
            }
        });
        sum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The sum is checked on every change, the same way as age.
                setAmount();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAmount();
            }
        });

        option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
                // Cal_Jeeven_Tarun posts the option it reads back from "option_ID".
                try {
                    CustomPreference.writeString(getApplicationContext(),"option_ID", OptionResult.getJSONObject(position).getString("ID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView parentView) {
            }
        });
        // Until this reply arrives the spinner is empty, so "option_ID" keeps whatever value was
        // saved earlier.
        getOption();

        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The fields are copied as typed; the watchers' error marks do not stop the
                    // launch, so empty or out-of-range text is passed on as is.
                    SetValues();
                    Intent i = new Intent(getApplicationContext(), Cal_Jeeven_Tarun.class);
                    i.putExtra("age", _AGE);
                    i.putExtra("term", _TERM);
                    i.putExtra("sum_assured", _SA);
                    i.putExtra("isChecked", _isChecked);
                    // NEW_TASK is needed because the intent starts from the application context,
                    // which is not an activity, and Android requires the flag in that case.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"e :"+e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    void SetValues(){
        _AGE= age.getText().toString().trim();
        _TERM= term.getText().toString().trim();
        _SA=sum.getText().toString().trim();
        _isChecked=String.valueOf(accident.isChecked());
    }
    public void setAge(){
        int getAge;
        // Empty text gets the same message as an out-of-range value.
        if (age.getText().toString().trim().isEmpty()){
            age.setError("Age must be between 0 to 12 years");
        }else{
            // Text that is not a whole number in int range is marked as out of range too.
            try{
                getAge=Integer.parseInt(age.getText().toString().trim());
            }catch (NumberFormatException e){
                age.setError("Age must be between 0 to 12 years");
                return;
            }
            // The range is inclusive: "0" and "12" pass, while "13" or "-1" are marked.
            if(getAge<0||getAge>12){
                age.setError("Age must be between 0 to 12 years");
            }
        }
    }
    public void setTerm(){
        int getTerm;
        if (term.getText().toString().trim().isEmpty()){
            term.setError("Term must be between 13 to 25 years");
        }else{
            try{
                getTerm=Integer.parseInt(term.getText().toString().trim());
            }catch (NumberFormatException e){
                term.setError("Term must be between 13 to 25 years");
                return;
            }
            // The range is inclusive: "13" and "25" pass, while "12" or "26" are marked.
            if(getTerm<13||getTerm>25){
                term.setError("Term must be between 13 to 25 years");
            }
        }
    }
    public void setAmount(){
        long getAmount;
        if (sum.getText().toString().trim().isEmpty()){
            sum.setError("Least amount is 75000");
        }else{
            // Read as a long, as the sum has no upper limit; text that is not a whole number is no
            // multiple of 5000.
            try{
                getAmount=Long.parseLong(sum.getText().toString().trim());
            }catch (NumberFormatException e){
                sum.setError("Sum Assured must be in Multiple of 5000");
                sum.requestFocus();
                return;
            }
            // The minimum is checked first, so 70000 gets the minimum message even though it is a
            // multiple of 5000. 77000 passes the minimum but fails because 77000 % 5000 = 2000,
            // and 80000 passes both checks.
            if(getAmount<75000){
                sum.setError("Least amount is 75000");
                sum.requestFocus();
            }else if(getAmount%5000!=0){
                sum.setError("Sum Assured must be in Multiple of 5000");
                sum.requestFocus();
            }
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks the up navigation as handled.
        return true;
    }
    public void getOption(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Activity.FillTarunPlan,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Assigned before the adapter is set, as setting it fires onItemSelected.
                            OptionResult = new JSONObject(response).getJSONArray("result");
                            ArrayList<String> OptionArrayList = new ArrayList<String>();
                            for (int i = 0; i < OptionResult.length(); i++) {
                                OptionArrayList.add(OptionResult.getJSONObject(i).getString("Type"));
                            }
                            // Spinner position i shows row i's "Type", and the selection listener
                            // uses the same i to index OptionResult.
                            option.setAdapter(new ArrayAdapter<String>(Jeevan_Tarun_Activity.this,android.R.layout.simple_spinner_dropdown_item, OptionArrayList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // The error's string form is shown, and the spinner stays empty.
                        Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
                    }
                });
        // No retry policy is set here, so Volley's default applies, with a far shorter timeout
        // than the 600000 ms used on the other screens.
        requestQueue.add(stringRequest);
    }
}
