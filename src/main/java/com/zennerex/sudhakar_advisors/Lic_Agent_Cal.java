/*
 * Premium estimates for a policy are worked out from age, term and sum assured, with an optional
 * accident cover. The three fields are checked on every edit, and the date dialog writes a
 * formatted date and the derived age back into the form. GetDataCal posts age and term to a rate
 * service; its response handler then reads the sum field and the accident box as they stand when
 * the reply arrives, not when it was sent. share and getAge read back whatever the views show at
 * that moment, so their output depends on what was filled in before.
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for a premium estimate. It reads age, term and sum assured and checks them as they are
 * typed, and Calculate hands them to Calculation_Page. GetDataCal, which nothing calls, fetches a
 * rate and fills the first-year and later-year premium views in place.
 */
public class Lic_Agent_Cal extends AppCompatActivity {
    Toolbar toolbar;

    /**
     * Input fields. Age, term and sum are validated by text watchers and read again by SetValues,
     * GetDataCal and share; name is only read by share.
     */
    EditText name ,mbl,age,term,sum;

    CalendarView doj;

    /**
     * Tapping this layout opens the date dialog; the chosen date ends up in dateJ and, as a
     * derived age, in the age field.
     */
    LinearLayout calender_view;

    Button cal,cancel;

    CheckBox accident;

    /**
     * Output views. premium shows the fetched rate, pa the rate times the sum, the plain names the
     * first-year installments and the a_ names the installments after the first year. All of these
     * are filled by GetDataCal.
     */
    TextView dateJ,pa,premium,yearly,half,quarterly,monthly,a_yaer,a_half,a_quarterly,a_monthly;

    /**
     * Created once in onCreate; GetDataCal adds its request here, and Volley delivers the reply on
     * the main thread, so the listeners may set view text directly.
     */
    RequestQueue requestQueue;

    /**
     * Snapshots of the form taken by SetValues just before Calculation_Page is started; they stay
     * empty until Calculate is pressed.
     */
    String _AGE ="",_TERM = "",_SA = "",_isChecked = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lic__agent__cal);

        toolbar = (Toolbar) findViewById(R.id.toolbar_webViewX);
        setSupportActionBar(toolbar);
        // The up arrow is handled by onSupportNavigateUp, which goes back like the system back
        // key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        doj = (CalendarView)findViewById(R.id.doj);
        name = (EditText)findViewById(R.id.name);
        mbl = (EditText)findViewById(R.id.mbl);
        age = (EditText)findViewById(R.id.age);
        term = (EditText)findViewById(R.id.term);
         sum = (EditText)findViewById(R.id.sum);
         accident = (CheckBox)findViewById(R.id.accident);
         cal = (Button)findViewById(R.id.calculate);
         cancel = (Button)findViewById(R.id.cancel);
        pa = (TextView)findViewById(R.id.pa);
        premium = (TextView)findViewById(R.id.premium);
        dateJ = (TextView)findViewById(R.id.date);
        yearly = (TextView)findViewById(R.id.yearly_premium);
        half = (TextView)findViewById(R.id.half_yearly_premium);
        quarterly = (TextView)findViewById(R.id.quarterly_premium);
        monthly = (TextView)findViewById(R.id.monthly_premium);
        a_yaer = (TextView)findViewById(R.id.a_yearly_premium);
        a_half = (TextView)findViewById(R.id.a_half_yearly_premium);
        a_quarterly = (TextView)findViewById(R.id.a_quarterly_premium);
        a_monthly = (TextView)findViewById(R.id.a_monthly_premium);
        calender_view = (LinearLayout)findViewById(R.id.calender_view);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

       // Both onTextChanged and afterTextChanged run setAge, so each edit is checked twice, each
       // time against the text after the edit; the same holds for term and sum below.
       age.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               setAge();
           }

           @Override
           public void afterTextChanged(Editable s) {
               setAge();

           }
       });
       term.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               setTerm();
           }

           @Override
           public void afterTextChanged(Editable s) {
                setTerm();
           }
       });
        sum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setAmount();
            }

            @Override
            public void afterTextChanged(Editable s) {
                setAmount();
            }
        });

        doj.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                String date = (dayOfMonth + "/" + (month + 1) + "/" + year);
            }
        });

        // The dialog opens on today's date, and its result is handled by datePickerListener.
        calender_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();

                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH);
                int d = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePicker = new DatePickerDialog(v.getContext(), datePickerListener, y, m, d);
                // Dates after now cannot be picked, so calculateAge never sees a birth date in the
                // future.
                datePicker.getDatePicker().setMaxDate(new Date().getTime());
                datePicker.show();

            }
        });


        // Starts Calculation_Page with the current field text as string extras. The watcher errors
        // shown on the fields do not stop the launch.
        cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Must run before the extras are put, or the extras would carry the text from
                    // the last press (or empty strings on the first).
                    SetValues();
                    Intent intent = new Intent(getApplicationContext(), Calculation_Page.class);
                    intent.putExtra("age" ,_AGE);
                    intent.putExtra("term" ,_TERM);
                    intent.putExtra("sum_assured" ,_SA);
                    // Sent as the text "true" or "false".
                    intent.putExtra("isChecked" ,_isChecked );
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while building or starting the intent is shown as a short
                    // toast instead of ending the activity.
                    Toast.makeText(Lic_Agent_Cal.this, "e :" + e.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    /**
     * Whole years between the birth instant and now. Example: born 15 June 2000, today 10 March
     * 2024: 2024 − 2000 = 24, March is before June, so 23 is returned.
     */
    int calculateAge(final long birth) {
        final Calendar bDate = Calendar.getInstance();
        bDate.setTimeInMillis(birth);
        final Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - bDate.get(Calendar.YEAR);
        // Not yet had this year's birthday
        if (today.get(Calendar.MONTH) < bDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
    /**
     * Copies the trimmed text of age, term and sum, and the accident box as "true"/"false", into
     * the fields read by the Calculate handler.
     */
    void SetValues()
    {
        _AGE =  age.getText().toString().trim();
        _TERM = term.getText().toString().trim();
        _SA = sum.getText().toString().trim();
        _isChecked = String.valueOf(accident.isChecked());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back handling first, which finishes this activity, then lets the support
        // library report the navigation.
        onBackPressed();

        return super.onSupportNavigateUp();
    }

    /**
     * Turns the picked date into text in dateJ and a whole-number age in the age field.
     */
    public DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

           Calendar calendar = Calendar.getInstance();
           calendar.set(Calendar.YEAR, year);
           calendar.set(Calendar.MONTH, monthOfYear);
           calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // This pattern must match the one getAge parses, minus the time part it appends. The
            // month abbreviation follows the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
            String date_time = sdf.format(calendar.getTime());
           dateJ.setText(date_time);
            // Setting the text fires the age watcher, so a picked date that gives an age outside 8
            // to 55 shows the age error at once.
            age.setText(Integer.toString(calculateAge(calendar.getTimeInMillis())));

        }
    };


/**
 * Posts age and term, then fills premium and pa and recomputes all eight installment views from
 * the rate in the reply. Each installment is built the same way: take rate × sum, subtract a mode
 * rebate (2% yearly, 1% half-yearly, none for quarterly and monthly), and add 1 per 1000 of the
 * sum if the accident box is ticked. Then add 4.5% in the first year or 2.25% afterwards, apply
 * the band charge, and divide by 1, 2, 4 or 12.
 */
public void GetDataCal()
{
    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://premium-service.example/Greetings/LICDetail.aspx", new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                // Expects an object whose "result" array holds at least one object with a "per"
                // string; only the first element is read. A missing key or empty array throws
                // JSONException and ends in the toast below.
                JSONObject data = new JSONObject(response);
                JSONArray array = data.getJSONArray("result");
                String values = array.getJSONObject(0).getString("per");

                premium.setText(values);

                // An empty sum field becomes "0", so tt is 0 and no band below matches; the
                // premium views are then left empty.
                String sum_assured = "";
                if (sum.getText().toString().trim().isEmpty())
                {
                    sum_assured = "0";
                }
                else
                {
                    sum_assured = sum.getText().toString().trim();
                }

                // Float.parseFloat and Float.valueOf accept a trailing f, so the suffix leaves the
                // parsed value unchanged; text without a dot is parsed as is.
                if (values.contains(".")){
                    values = values+"f";
                }
                if (sum_assured.contains(".")){
                    sum_assured = sum_assured+"f";

                }

                Float premium1 = Float.parseFloat(values);
                Float amount = Float.parseFloat(sum_assured);

                // Example: a rate of "0.05" and a sum of 200000 give tt = 10000, which is shown in
                // pa and used by every block below.
                Float  tt = premium1 * amount;
                pa.setText(String.valueOf(tt));
                // Emptied first, so a view whose band does not match shows no earlier result.
                yearly.setText(""); half.setText(""); quarterly.setText(""); monthly.setText("");
                a_yaer.setText(""); a_half.setText(""); a_quarterly.setText(""); a_monthly.setText("");

                /*********************YEARLY***************************************************************************************************************************************/
                Float rebate = tt * (2F / 100);
                // Yearly mode keeps 98% of tt. With tt = 10000 the rebate is 200 and y starts at
                // 9800.
                Float basic = tt - rebate;
                Float y = basic;

                // The accident cover adds 1 per 1000 of the sum: 200 for a sum of 200000.
                if (accident.isChecked())
                {
                    y = basic + (amount * (1F / 1000)) ;
                }


                // Three bands by sum assured. For 200000 to 495000, 4.5% is added on y less 2 per
                // 1000 of the sum, and that 2 per 1000 is then subtracted from the total. From
                // 500000 up the charge is 3 per 1000, and from 100000 to 195000 there is none. The
                // bands meet exactly only for multiples of 5000, which setAmount asks for. A sum
                // between bands, or below 100000, matches no branch, and the view stays empty.
                if ((Float.valueOf(sum_assured) >= 200000) &&
                        (Float.valueOf(sum_assured) <= 495000)) {

                    // With y = 9800 and sum 200000: ww = 400, vv = (9800 − 400) × 4.5% = 423, and
                    // 9800 + 423 − 400 gives 9823.
                    Float ww = Float.valueOf(sum_assured) *(2/1000f);
                    Float vv = (y - ww ) * (4.5f / 100);
                    Float yearly_M = y + vv;
                    int a = Math.round(yearly_M - ww);
                    yearly.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 500000))
                {
                    // Example: rate 0.05, sum 500000: tt = 25000, y = 24500, ww = 1500, vv = 23000
                    // × 4.5% = 1035, and 24500 + 1035 − 1500 gives 24035.
                    Float ww = Float.valueOf(sum_assured) *(3/1000f);
                    Float vv = (y - ww ) * (4.5f / 100);
                    Float yearly_M = y + vv;
                    int a = Math.round(yearly_M - ww);
                    yearly.setText(String.valueOf(a));
                }
                else if ((Float.valueOf(sum_assured) >= 100000) && (Float.valueOf(sum_assured) <= 195000)) {

                    // Example: rate 0.06, sum 100000: tt = 6000, y = 5880, vv = 264.6, and 6144.6
                    // rounds to 6145.
                    Float vv = y * (4.5f / 100);
                    Float yearly_M = y + vv;
                    yearly.setText(String.valueOf(Math.round(yearly_M)));

                }

                /*********************HALF YEARLY***********************************************************************************************************************************/

                Float rebate1 = tt * (1F / 100);
                // Half-yearly keeps 99% of tt and halves the result. With tt = 10000 and sum
                // 200000: y1 = 9900, ww = 400, vv = 9500 × 4.5% = 427.5, and (10327.5 − 400) / 2 =
                // 4963.75 rounds to 4964.
                Float basic1 = tt - rebate1;

                Float y1 = basic1;
                if (accident.isChecked())
                {
                    y1 = y1+ (Float.parseFloat(sum_assured) * (1F / 1000));
                }
                if ((Float.valueOf(sum_assured) >= 200000) && (Float.valueOf(sum_assured) <= 495000)) {

                    Float ww = Float.valueOf(sum_assured) *(2F/1000);
                    Float val = y1 - ww;
                    Float vv = val * (4.5f / 100);
                    Float val2 = y1 + vv;
                    int a = Math.round((val2 - ww)/2);

                    half.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 500000)) {

                    Float ww = Float.valueOf(sum_assured) *(3F/1000);

                    Float val = y1 - ww;
                    Float vv = val * (4.5f / 100);
                    Float val2 = y1 + vv;
                    int a = Math.round((val2 - ww)/2);
                    half.setText(String.valueOf(a));
                }

                else if ((Float.valueOf(sum_assured) >= 100000) && (Float.valueOf(sum_assured) <= 195000)) {

                    Float vv = y1 * (4.5f / 100);


                    Float halfyearly_M = (y1 + vv)/2;

                    half.setText(String.valueOf(Math.round(halfyearly_M)));
                }
/*********************QUATERLY**************************************************************************************************************************************/

                Float rebate2 = 0F;
                // Quarterly takes no rebate and divides by 4. With tt = 10000 and sum 200000:
                // 10000 + 9600 × 4.5% − 400 = 10032, and 10032 / 4 = 2508.
                Float basic2 = tt - rebate2;

                Float y2 = basic2;
                if (accident.isChecked())
                {
                    y2 = y2 +(Float.parseFloat(sum_assured) * (1F / 1000));
                }

                if ((Float.valueOf(sum_assured) >= 200000) && (Float.valueOf(sum_assured) <= 495000)) {

                    Float ww = Float.valueOf(sum_assured) *(2F/1000);
                    Float val = y2 - ww;
                    Float vv = val * (4.5f / 100);
                    Float val2 = y2 + vv;
                    int a = Math.round((val2 - ww)/4);
                    quarterly.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 500000))
                {

                    Float ww = Float.valueOf(sum_assured) *(3F/1000);
                    Float val = y2 - ww;
                    Float vv = val * (4.5f / 100);
                    Float val2 = y2 + vv;
                    int a = Math.round((val2 - ww)/4);
                    quarterly.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 100000) && (Float.valueOf(sum_assured) <= 195000)) {
                    Float vv = y2 * (4.5f / 100);
                    Float total_M = (y2 + vv) /4;
                    quarterly.setText(String.valueOf(Math.round(total_M)));
                }

                /**********************MONTHLY******************************************************************************************/

                Float rebate3 = 0F;
                // Monthly also takes no rebate and divides by 12. With the same numbers, 10032 /
                // 12 = 836.
                Float basic3 = tt - rebate3;
                Float y3 = basic3;
                if (accident.isChecked())
                {
                    y3 = y3 + (Float.parseFloat(sum_assured) * (1F / 1000));
                }


                if ((Float.valueOf(sum_assured) >= 200000) && (Float.valueOf(sum_assured) <= 495000)) {


                    Float ww = Float.valueOf(sum_assured) *(2F/1000);
                    Float val = y3 - ww;
                    Float vv = val * (4.5f / 100);
                    Float val2 = y3 + vv;
                    int a = Math.round((val2 - ww)/12);
                    monthly.setText(String.valueOf(a));


                }
                else if ((Float.valueOf(sum_assured) >= 500000))
                {

                    Float ww = Float.valueOf(sum_assured) *(3F/1000);
                    Float val = y3 - ww;
                    Float vv = val * (4.5f / 100);
                    Float val2 = y3 + vv;
                    int a = Math.round((val2 - ww)/12);
                    monthly.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 100000) && (Float.valueOf(sum_assured) <= 195000)) {


                    Float vv = y3 * (4.5f / 100);
                    Float total_M = (y3 + vv)/12;
                    monthly.setText(String.valueOf(Math.round(total_M)));
                }

                /***************************YEARLY AFTER******************************************************************************************************************************/

                Float rebate_after = tt * (2F / 100);
                // The after-first-year blocks repeat the four modes with 2.25% in place of 4.5%.
                // With tt = 10000, sum 200000 and the accident box ticked: yy1t = 9800 + 200 =
                // 10000, v = 9600 × 2.25% = 216, and 10216 − 400 gives 9816.
                Float basic_after = tt - rebate_after;
                Float yy1t = basic_after;

                if (accident.isChecked())
                {
                    yy1t = yy1t + (Float.parseFloat(sum_assured) * (1F / 1000));
                }




                if ((Float.valueOf(sum_assured) >= 200000) && (Float.valueOf(sum_assured) <= 495000)) {

                    Float ww = Float.valueOf(sum_assured) *(2F/1000);
                    Float val = yy1t - ww;
                    Float v = val * (2.25F / 100);
                    Float val2 = yy1t + v;
                    int a = Math.round(val2 - ww);
                    a_yaer.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 500000))
                {
                    Float ww = Float.valueOf(sum_assured) *(3F/1000);
                    Float val = yy1t - ww;
                    Float v = val * (2.25F / 100);
                    Float val2 = yy1t + v;
                    int a = Math.round(val2 - ww);
                    a_yaer.setText(String.valueOf(a));
                }
                else if ((Float.valueOf(sum_assured) >= 100000) && (Float.valueOf(sum_assured) <= 195000)) {



                    Float v = yy1t * (2.25F / 100);
                    Float total_M = yy1t + v;
                    a_yaer.setText(String.valueOf(Math.round(total_M)));

                }

                /*********************HALF YEARLY AFTER***************************************************************************************************************************************/




                yy1t = tt * (1F / 100);
                // yy1t and basic_after are reused from the yearly block: yy1t now holds the 1% rebate,
                // not a total.
                basic_after = tt - yy1t;

                // Half-yearly after the first year: 1% rebate, 2.25% charge, halved.
                Float y1_after = basic_after;

                if (accident.isChecked())
                {
                    y1_after = y1_after + (Float.parseFloat(sum_assured) * (1F / 1000));
                }




                if ((Float.valueOf(sum_assured) >= 200000) && (Float.valueOf(sum_assured) <= 495000)) {

                    Float ww = Float.valueOf(sum_assured) *(2F/1000);
                    Float val = y1_after - ww;
                    Float v = val * (2.25F / 100);
                    Float val2 = y1_after + v;
                    int a = Math.round((val2 - ww)/2);
                    a_half.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 500000))
                {


                    Float ww = Float.valueOf(sum_assured) *(3F/1000);
                    Float val = y1_after - ww;
                    Float v = (val * (2.25F / 100));
                    Float val2 = y1_after + v;
                    int a = Math.round((val2 - ww)/2);
                    a_half.setText(String.valueOf(a));
                }
                else if ((Float.valueOf(sum_assured) >= 100000) && (Float.valueOf(sum_assured) <= 195000)) {


                    Float v = y1_after * (2.25F / 100);
                    Float total_M = (y1_after + v)/2;
                    a_half.setText(String.valueOf(Math.round(total_M)));
                }

                /****************************QUARTERLY AFTER*****************************************************************************************************************************/
                yy1t = 0F;
                basic_after = tt - yy1t;

                // Quarterly after the first year: yy1t is set to 0 above, so basic_after is tt
                // itself, and the result is divided by 4.
                Float y2_after = basic_after;

                if (accident.isChecked())
                {
                    y2_after = y2_after + (Float.parseFloat(sum_assured) * (1F / 1000));
                }

                if ((Float.valueOf(sum_assured) >= 200000) && (Float.valueOf(sum_assured) <= 495000)) {

                    Float ww = Float.valueOf(sum_assured) *(2F/1000);
                    Float val = y2_after - ww;
                    Float v = val * (2.25F / 100);
                    Float val2 = y2_after + v;
                    int a = Math.round((val2 - ww)/4);
                    a_quarterly.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 500000)) {

                    Float ww = Float.valueOf(sum_assured) *(3F/1000);
                    Float val = y2_after - ww;
                    Float v = val * (2.25F / 100);
                    Float val2 = y2_after + v;
                    int a = Math.round((val2 - ww)/4);
                    a_quarterly.setText(String.valueOf(a));

                }

                else if ((Float.valueOf(sum_assured) >= 100000) && (Float.valueOf(sum_assured) <= 195000)) {

                    Float v = y2_after * (2.25F / 100);
                    Float total_M = (y2_after + v)/4;
                    a_quarterly.setText(String.valueOf(Math.round(total_M)));
                }

                /****************************MONTHLY AFTER*****************************************************************************************************************************/
                yy1t = 0F;
                basic_after = tt - yy1t;

                // Monthly after the first year: no rebate, 2.25% charge, divided by 12.
                Float y3_after = basic_after;

                if (accident.isChecked())
                {
                    y3_after = y3_after + (Float.parseFloat(sum_assured) * (1F / 1000));
                }

                if ((Float.valueOf(sum_assured) >= 200000) && (Float.valueOf(sum_assured) <= 495000)) {

                    Float ww = Float.valueOf(sum_assured) *(2F/1000);
                    Float val = y3_after - ww;
                    Float v = val * (2.25F / 100);
                    Float val2 = y3_after + v;
                    int a = Math.round((val2 - ww)/12);
                    a_monthly.setText(String.valueOf(a));

                }
                else if ((Float.valueOf(sum_assured) >= 500000)) {

                    Float ww = Float.valueOf(sum_assured) *(3F/1000);
                    Float val = y3_after - ww;
                    Float v = val * (2.25F / 100);
                    Float val2 = y3_after + v;
                    int a = Math.round((val2 - ww)/12);
                    a_monthly.setText(String.valueOf(a));

                }

                else if ((Float.valueOf(sum_assured) >= 100000) && (Float.valueOf(sum_assured) <= 195000)) {

                    Float v = y3_after * (2.25F / 100);
                    Float total_M = (y3_after + v)/12;
                    a_monthly.setText(String.valueOf(Math.round(total_M)));
                }



            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(Lic_Agent_Cal.this, "error :" + e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed request is logged and shown; all premium views keep what they showed before.
            error.printStackTrace();
            // The error's own text is shown with the application context, as this listener runs
            // outside the activity's methods.
            Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();

        }
    }) {
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {

            // Read when Volley builds the request body, so the values are those in the fields when
            // the request is sent.
            Map<String, String> params = new HashMap<>();

            params.put("Age", age.getText().toString().trim());
            params.put("Team", term.getText().toString().trim());
            return params;
        }
    };
    // Sets the first timeout to 600000 ms and keeps Volley's default retry count and backoff
    // multiplier.
    stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(stringRequest);

}

   /**
    * Marks the age field when it is empty, not an int, or outside 8 to 55 inclusive. A valid value
    * sets no error here. Example: "7" and "56" are flagged, "8" and "55" are not.
    */
   public void  setAge()
    {
        if (age.getText().toString().trim().isEmpty()) {
            age.setError("Age must be more than 8 and less than 56");
        }
        else {
               // Text that is not a whole number in int range is marked as out of range too.
               try {
                   if ((Integer.parseInt(age.getText().toString().trim()) < 8) || (Integer.parseInt(age.getText().toString().trim()) > 55) || (age.getText().toString().trim().equals("")))
                    {
                        age.setError("Age must be more than 7 and less than 56");
                    }
               } catch (NumberFormatException e) {
                    age.setError("Age must be more than 7 and less than 56");
               }

        }

    }
    /**
     * Same pattern for the term, with 12 to 35 years inclusive. Example: "11" and "36" are
     * flagged, "12" is not; "abc" is caught as NumberFormatException and flagged too.
     */
    public void  setTerm()
    {
        if (term.getText().toString().trim().isEmpty()) {
            term.setError("Term must be between 12 to 35 years");
        }
        else {
            try {
                if ((Integer.parseInt(term.getText().toString().trim()) < 12) || (Integer.parseInt(term.getText().toString().trim()) > 35) || (term.getText().toString().trim().equals("")))
                {
                    term.setError("Term must be between 12 to 35 years");
                }
            } catch (NumberFormatException e) {
                term.setError("Term must be between 12 to 35 years");
            }
        }
    }
    /**
     * Checks the sum against the 100000 minimum and the 5000 step. Example: "99999" gets the
     * minimum message, "102500" leaves a remainder of 2500 and gets the multiple message, and
     * "100000" passes both.
     */
    public void  setAmount()
    {
        if (sum.getText().toString().trim().isEmpty()) {
            sum.setError("Least amount is 100000");
        }
        else
        {
            // Both checks set an error and move focus to the field; a value under 100000 is
            // reported before the multiple of 5000 rule. The sum is read as a long, as it has no
            // upper limit; text that is not a whole number is no multiple of 5000.
            try {
                if ((Long.parseLong(sum.getText().toString().trim()) < 100000) || (sum.getText().toString().trim().equals("")))
                {
                    sum.setError("Least amount is 100000");
                    sum.requestFocus();
                }
                else if ((Long.parseLong(sum.getText().toString().trim()) % 5000)!= 0 ){
                    sum.setError("Sum Assured must be in Multiple of 5000");
                    sum.requestFocus();
                }
            } catch (NumberFormatException e) {
                sum.setError("Sum Assured must be in Multiple of 5000");
                sum.requestFocus();
            }

        }
    }

    /**
     * Inflates the share and plan actions; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lic_menu, menu);
        return true;

    }

    /**
     * Share builds and sends the text summary; plan opens LIC_plan. Any other item, including the
     * up arrow, goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {
            share();
            return true;
        }
        else if (id == R.id.plan)
        {
            Intent intent = new Intent(getApplicationContext(),LIC_plan.class);
            startActivity(intent);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds a plain-text summary from the current view text and offers it through the system
     * chooser. Results that have not been computed appear as empty values after their labels.
     */
    public void share(){


        String shareBody =  " Name : "+ name.getText().toString().trim()+
                "\n\n Age : " + age.getText().toString().trim()+
                "\n\n Term : " + term.getText().toString().trim()+
                "\n\n Sum Assured : " + sum.getText().toString().trim()+
                "\n\n Premium : " + pa.getText().toString().trim()+
                "\n\n 1st Year Premium : \n\n" +
                "Yearly : " + yearly.getText().toString().trim()+
                "\nHalf- yearly : " + half.getText().toString().trim()+
                "\nQuarterly : " + quarterly.getText().toString().trim()+
                "\nMonthly : " + monthly.getText().toString().trim()+
                "\n\n After 1st Year Premium : \n\n" +
                "Yearly : " + a_yaer.getText().toString().trim()+
                "\nHalf- yearly : " + a_half.getText().toString().trim()+
                "\nQuarterly : " + a_quarterly.getText().toString().trim()+
                "\nMonthly : " + a_monthly.getText().toString().trim()
                ;

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, "Share") );



}
    /**
     * Turns the date in dateJ into a rough "N Years and M Months." string, shows it as a toast and
     * returns it. It returns the empty string when no date is set or parsing fails, and shows a
     * toast in both cases.
     */
    public String getAge()
    {

        String timeStr = "";

        try
        {
            if (dateJ.getText().toString().isEmpty())
            {
                Toast.makeText(this, "No date selected...!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                String dojdate = dateJ.getText().toString();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy hh:mm a");
                Date date = null;
                Date todayy = new Date(); //todaysdate
                // A fixed time is appended so the text from datePickerListener matches the pattern
                // with its time and AM/PM part.
                date = dateFormat.parse(dojdate + " 12:15 AM");
                long diff = todayy.getTime() - date.getTime();
                // Whole days only: integer division drops any partial day.
                int numOfDays = (int) (diff / (1000 * 60 * 60 * 24));
                int hours = (int) (diff / (1000 * 60 * 60));
                int minutes = (int) (diff / (1000 * 60));
                int seconds = (int) (diff / 1000);
                // Years use 365 days and months 30. Example: 800 days gives 800 / 365 = 2 years
                // and (800 % 365) / 30 = 70 / 30 = 2 months.
                timeStr = String.valueOf(numOfDays/365)+" Years" + " and " + String.valueOf( (numOfDays%365)/30) + " Months.";
                Toast.makeText(this, ""+ timeStr, Toast.LENGTH_SHORT).show();
            }

        }
        catch (Exception e)
        {
            Toast.makeText(this, "ex : "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return timeStr;
    }

    public void calPremium() {}
}
