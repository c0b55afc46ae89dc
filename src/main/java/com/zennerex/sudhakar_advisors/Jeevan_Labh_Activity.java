/*
 * Collects an age, a sum assured and an accident-benefit choice, marks out-of-range entries as
 * they are typed, and sends the values as string extras to Cal_jeevan_Labh when calculate is
 * pressed. Age can be typed, or derived from a birth date picked in a dialog whose listener fills
 * both the date label and the age field. At creation a Volley POST fetches a JSON list of terms.
 * getPlanDetail turns each entry's "Type" into a spinner label, and getOptionId maps the chosen
 * position back to that entry's "ID" through the stored TermResult array. The calculate button
 * reads the fields as they stand, without consulting the error markers.
 */
package com.zennerex.sudhakar_advisors;

import android.app.DatePickerDialog;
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
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jeevan_Labh_Activity extends AppCompatActivity {
    EditText name,mbl,age,sum;
    CheckBox accident;
    Spinner term;
    Button cal,cancel;
    TextView pa,premium,dateJ,yearly,half,quarterly,monthly,a_yaer,a_half,a_quarterly,a_monthly;
    CalendarView doj;
    /**
     * Filled only by SetValues just before the intent is built; they hold the trimmed raw text, so
     * an empty field travels as an empty string.
     */
    String _AGE="";
    String _TERM="";
    String _SA="";
    String _isChecked="";
    LinearLayout calender_view;
    RequestQueue requestQueue;
    /**
     * Holds the "result" array of the last successful term response; it stays null until that
     * response arrives, and its order matches the spinner items getPlanDetail builds from it.
     */
    private JSONArray TermResult;
    private ArrayList<String> TermArrayList;
    Toolbar toolbar;
    /**
     * Starts from the current moment and replaces only year, month and day, so the time of day is
     * kept; the "dd/MMM/yyyy" label takes its month name from the default locale. Writing the age
     * text fires the age watcher, so setAge checks the derived value at once.
     */
    public DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, selectedYear);
            myCalendar.set(Calendar.MONTH, selectedMonth);
            myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
            String myFormat = "dd/MMM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String datenow = sdf.format(myCalendar.getTime());
            dateJ.setText(datenow);
            age.setText(Integer.toString(calculateAge(myCalendar.getTimeInMillis())));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jeevan__labh_);

        toolbar=(Toolbar)findViewById(R.id.toolbar_webViewX);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        doj=(CalendarView)findViewById(R.id.doj);
        name=(EditText)findViewById(R.id.name);
        mbl=(EditText)findViewById(R.id.mbl);
        age=(EditText)findViewById(R.id.age);
        term=(Spinner) findViewById(R.id.term);
        sum=(EditText)findViewById(R.id.sum);
        accident=(CheckBox)findViewById(R.id.accident);
        cal=(Button)findViewById(R.id.calculate);
        cancel=(Button)findViewById(R.id.cancel);
        pa=(TextView)findViewById(R.id.pa);
        premium=(TextView)findViewById(R.id.premium);
        dateJ=(TextView)findViewById(R.id.date);
        calender_view=(LinearLayout) findViewById(R.id.calender_view);

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Both callbacks run setAge, so each edit is checked twice; the check only sets an error
        // marker, so the second run changes nothing.
        age.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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


        term.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {

                // The position indexes TermResult directly, which lines up because the spinner's
                // items were built from that array in the same order.
                getOptionId(position);
                String getselectedtitle = parentView.getItemAtPosition(position).toString();
                // The label text is stored under "Select_Term", alongside the ID that getOptionId
                // stores under "Term_ID".
                CustomPreference.writeString(getApplicationContext(), "Select_Term",getselectedtitle);
            }

            @Override
            public void onNothingSelected(AdapterView parentView) {
            }

        });
        // getPlan only queues the request; the result arrives later through the Volley listeners,
        // so the spinner stays empty until then.
        try {
            getPlan();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        calender_view.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                // Launch Date Picker Dialog
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // The dialog opens on today's date, and the maximum date keeps the picked day from
                // being in the future, so calculateAge never sees a date later than now.
                DatePickerDialog dateDialog = new DatePickerDialog(view.getContext(),datePickerListener, mYear, mMonth, mDay);
                dateDialog.getDatePicker().setMaxDate(new java.util.Date().getTime());
                dateDialog.show();
            }
        });
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Fields are read at click time with no numeric check here; isChecked goes
                    // across as the text "true" or "false".
                    SetValues();
                    Intent i = new Intent(getApplicationContext(), Cal_jeevan_Labh.class);
                    i.putExtra("age", _AGE);
                    i.putExtra("sum_assured", _SA);
                    i.putExtra("isChecked", _isChecked);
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
        _SA=sum.getText().toString().trim();
        _isChecked=String.valueOf(accident.isChecked());
    }
    /**
     * Counts completed years between the given moment and now. It takes the year difference and
     * subtracts one if this year's month and day have not yet reached the birth month and day. For
     * a birth in June and today in March with a year gap of 34, the month test 2 < 5 holds and 33
     * is returned. Calendar months count from 0, which does not change the comparison.
     */
    int calculateAge(long date) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Birthday not yet reached this year
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
    /**
     * Blank text and text that does not parse as an int get an error marker. A parsed value is
     * accepted only from 8 to 50 inclusive, so "7" and "51" are marked while "8" and "50" are not.
     */
    public void setAge(){
        int getAge;
        if (age.getText().toString().trim().isEmpty()){
            age.setError("Age must be more than 8 and less than 50");
        }else{
            // Text that is not a whole number in int range is marked as out of range too.
            try{
                getAge=Integer.parseInt(age.getText().toString().trim());
            }catch (NumberFormatException e){
                age.setError("Age must be more than 7 and less than 50");
                return;
            }
            if(getAge<8||getAge>50||age.getText().toString().trim().equals("")){
                age.setError("Age must be more than 7 and less than 50");
            }
        }
    }
    /**
     * The minimum test comes before the multiple test, so a value gets at most one message. 150000
     * fails the minimum. 202500 passes it, but 202500 % 5000 is 2500, so it is marked. 205000
     * passes both. Each failed check also moves focus to the sum field.
     */
    public void setAmount(){
        long getAmount;
        if (sum.getText().toString().trim().isEmpty()){
            sum.setError("Least amount is 200000");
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
            if(getAmount<200000||sum.getText().toString().trim().equals("")){
                sum.setError("Least amount is 200000");
                sum.requestFocus();
            }else{
                if(getAmount%5000!=0){
                    sum.setError("Sum Assured must be in Multiple of 5000");
                    sum.requestFocus();
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back: onBackPressed runs first, then the superclass
        // navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    /**
     * Posts an empty parameter map and expects a JSON object whose "result" array lists the terms.
     * The retry policy allows 600000 ms (ten minutes) per try, with Volley's default retry count
     * and backoff. A malformed reply is only logged; a network or server error shows the error's
     * text in a long toast.
     */
    public void getPlan(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://plans.example/Greetings/FillpolicyTerm.aspx",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            TermResult = obj.getJSONArray("result");

                            getPlanDetail(TermResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
    /**
     * Builds one label per entry from its "Type" string; an entry that is not an object or lacks
     * "Type" is logged and left out. The new adapter replaces any earlier one.
     */
    public void getPlanDetail(JSONArray plan){
        TermArrayList = new ArrayList<String>();
        for (int i = 0; i < plan.length(); i++) {
            JSONObject jresult = null;
            try {
                jresult = plan.getJSONObject(i);
                TermArrayList.add(jresult.getString("Type"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        term.setAdapter(new ArrayAdapter<String>(Jeevan_Labh_Activity.this,android.R.layout.simple_spinner_dropdown_item,  TermArrayList));
    }
    /**
     * Reads the "ID" of the entry at the chosen position and passes it to
     * CustomPreference.writeString under "Term_ID". TermResult is already set here, because the
     * spinner only gets items in getPlanDetail, which runs after it is assigned. A JSONException
     * is only logged, and then nothing is written.
     */
    private void getOptionId(int position) {

        String TermID = null;
        try {
            TermID = TermResult.getJSONObject(position).getString("ID");
            CustomPreference.writeString(getApplicationContext(),"Term_ID", TermID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    public void setTerm(){

    }
}
