/*
 * Collects age, policy term and sum assured with an accident-benefit choice, marks out-of-range
 * entries as they are typed, and sends all four values as string extras to Cal_Jeevan_Ananad when
 * calculate is pressed. A birth date picked in a dialog is turned into an age and written into the
 * age field, which re-runs that field's check. The options menu offers a share action and a plan
 * action that opens LIC_plan. The share action gathers the inputs and the premium labels into one
 * plain-text message. Checks only set error markers; calculate reads the fields as they stand.
 */
package com.zennerex.sudhakar_advisors;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Jeevan_anand_Lic_plan extends AppCompatActivity {
    EditText name,mbl,age,term,sum;
    CheckBox accident;
    Button cal,cancel;
    TextView pa,premium,dateJ,yearly,half,quarterly,monthly,a_yaer,a_half,a_quarterly,a_monthly;
    CalendarView doj;
    /**
     * Filled only by SetValues at click time; they hold trimmed raw text, so an empty field is
     * sent as an empty string.
     */
    String _AGE="";
    String _TERM="";
    String _SA="";
    String _isChecked="";
    LinearLayout calender_view;
    RequestQueue requestQueue;
    Toolbar toolbar;
    /**
     * Keeps the current time of day and replaces only year, month and day; the "dd/MMM/yyyy" label
     * takes its month name from the default locale. Setting the age text fires the age watcher, so
     * setAge judges the derived value against 18 to 50.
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
        setContentView(R.layout.activity_jeevan_anand__lic_plan);

        toolbar=(Toolbar)findViewById(R.id.toolbar_webViewX);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        doj=(CalendarView)findViewById(R.id.doj);
        name=(EditText)findViewById(R.id.name);
        mbl=(EditText)findViewById(R.id.mbl);
        age=(EditText)findViewById(R.id.age);
        term=(EditText)findViewById(R.id.term);
        sum=(EditText)findViewById(R.id.sum);
        accident=(CheckBox)findViewById(R.id.accident);
        cal=(Button)findViewById(R.id.calculate);
        cancel=(Button)findViewById(R.id.cancel);
        pa=(TextView)findViewById(R.id.pa);
        premium=(TextView)findViewById(R.id.premium);
        dateJ=(TextView)findViewById(R.id.date);
        yearly=(TextView)findViewById(R.id.yearly_premium);
        half=(TextView)findViewById(R.id.half_yearly_premium);
        quarterly=(TextView)findViewById(R.id.quarterly_premium);
        monthly=(TextView)findViewById(R.id.monthly_premium);
        a_yaer=(TextView)findViewById(R.id.a_yearly_premium);
        a_half=(TextView)findViewById(R.id.a_half_yearly_premium);
        a_quarterly=(TextView)findViewById(R.id.a_quarterly_premium);
        a_monthly=(TextView)findViewById(R.id.a_monthly_premium);
        calender_view=(LinearLayout) findViewById(R.id.calender_view);

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // Each edit runs setAge from both callbacks; the second run only sets the same marker
        // again.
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

        // The term is typed free-form, so setTerm checks it on every change in the same way as
        // age.
        term.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // The dialog starts on today, and its maximum date blocks future days, so the derived age
        // is never negative.
        calender_view.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                // Launch Date Picker Dialog
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dateDialog = new DatePickerDialog(view.getContext(),datePickerListener, mYear, mMonth, mDay);
                dateDialog.getDatePicker().setMaxDate(new java.util.Date().getTime());
                dateDialog.show();
            }
        });
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Values are read at click time with no numeric check; term travels as typed
                    // text and isChecked as "true" or "false".
                    SetValues();
                    Intent i = new Intent(getApplicationContext(), Cal_Jeevan_Ananad.class);
                    i.putExtra("age", _AGE);
                    i.putExtra("term", _TERM);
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
    /**
     * Returns whole years since the given moment: the year gap, minus one when today's month and
     * day fall before the birth month and day. Take a birth on the 20th of a month and a check on
     * the 10th of the same month, with a year gap of 25. The day test 10 < 20 holds, so 24 is
     * returned. On the 20th itself the test fails and 25 stands.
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
    void SetValues(){
        _AGE= age.getText().toString().trim();
        _TERM= term.getText().toString().trim();
        _SA=sum.getText().toString().trim();
        _isChecked=String.valueOf(accident.isChecked());
    }
    /**
     * Blank or unparsable text is marked, and a parsed age is accepted only from 18 to 50
     * inclusive; "17" is marked, "18" is not.
     */
    public void setAge(){
        int getAge;
        if (age.getText().toString().trim().isEmpty()){
            age.setError("Age must be between 18 to 50 years");
        }else{
            // Text that is not a whole number in int range is marked as out of range too.
            try{
                getAge=Integer.parseInt(age.getText().toString().trim());
            }catch (NumberFormatException e){
                age.setError("Age must be between 18 to 50 years");
                return;
            }
            if(getAge<18||getAge>50||age.getText().toString().trim().equals("")){
                age.setError("Age must be between 18 to 50 years");
            }
        }
    }
    /**
     * Follows the same pattern for the term, accepted from 15 to 35 inclusive: "14" and "36" are
     * marked, while "15" and "35" pass.
     */
    public void setTerm(){
        int getTerm;
        if (term.getText().toString().trim().isEmpty()){
            term.setError("Term must be between 15 to 35 years");
        }else{
            // Same parse rule as for age: text that does not read as an int is out of range.
            try{
                getTerm=Integer.parseInt(term.getText().toString().trim());
            }catch (NumberFormatException e){
                term.setError("Term must be between 15 to 35 years");
                return;
            }
            if(getTerm<15||getTerm>35||term.getText().toString().trim().equals("")){
                term.setError("Term must be between 15 to 35 years");

            }
        }
    }
    /**
     * Checks the minimum of 100000 first and the multiple of 5000 only after it passes, so each
     * value gets at most one message. 90000 fails the minimum; 102500 leaves a remainder of 2500
     * and is marked; 105000 passes. Every failure moves focus to the sum field.
     */
    public void setAmount(){
        long getAmount;
        if (sum.getText().toString().trim().isEmpty()){
            sum.setError("Least amount is 100000");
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

            if(getAmount<100000||sum.getText().toString().trim().equals("")){
                sum.setError("Least amount is 100000");
                sum.requestFocus();
            }else{
                if(getAmount%5000!=0){
                    sum.setError("Sum Assured must be in Multiple of 5000");
                    sum.requestFocus();
                }
            }
        }
    }

    public void share(){ // Create the text message with a string
        // Each input and result label goes on its own labelled, trimmed line, with blank lines
        // between sections. The premium views are read as they currently show, so an empty label
        // appears empty in the message.
        String shareBody = " Name : "+name.getText().toString().trim()+"\n\n Age : "+age.getText().toString().trim()+"\n\n Term : "+term.getText().toString().trim()+"\n\n Sum Assured : "+sum.getText().toString().trim()+"\n\n Premium : "+pa.getText().toString().trim()+"\n\n 1st Year Premium : \n"+"\nYearly : "+yearly.getText().toString().trim()+"\nHalf- yearly : "+half.getText().toString().trim()+"\nQuarterly : "+quarterly.getText().toString().trim()+"\nMonthly : "+monthly.getText().toString().trim()+"\n\n After 1st Year Premium : \n"+"\nYearly : "+a_yaer.getText().toString().trim()+"\nHalf- yearly : "+a_half.getText().toString().trim()+"\nQuarterly : "+a_quarterly.getText().toString().trim()+"\nMonthly : "+a_monthly.getText().toString().trim();
        // An implicit ACTION_SEND of type text/plain, wrapped in a chooser titled "Share", lets
        // the user pick the receiving app each time.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
        sharingIntent.setType("text/plain");
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back: onBackPressed finishes the screen before the superclass
        // navigation runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lic_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share and plan items are handled here; any other item, including the home
        // arrow, falls through to the superclass.
        int id = item.getItemId();

        if (id == R.id.share) {
            share();
            return true;
        } else if (id == R.id.plan) {
            startActivity(new Intent(getApplicationContext(),LIC_plan.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
