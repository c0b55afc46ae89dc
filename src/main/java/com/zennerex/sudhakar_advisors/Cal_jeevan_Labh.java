/*
 * Shows premium figures for a plan on one screen. onCreate binds the views, echoes the age, term
 * and sum that were passed in, and calls getData. getData posts the age and a stored term id to a
 * rate service. When the reply arrives, its first "per" rate is multiplied by the sum assured, and
 * eight rounded premiums are derived from that base: yearly, half-yearly, quarterly and monthly,
 * each in a plain and an accidental variant. Every figure reads the age and sum fields set in
 * onCreate, so getData must run only after they are assigned.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields. Each time onCreate runs it reads the intent again and sends
 * a new request.
 */
public class Cal_jeevan_Labh extends AppCompatActivity {

    /**
     * Views for the plain-plan yearly, half-yearly, quarterly and monthly results, filled only
     * from the Volley response listener.
     */
    TextView yearly;
    TextView half;
    TextView quarterly;
    TextView monthly;
    TextView name;
    RequestQueue requestQueue;
    /**
     * Views for the accidental variant, computed with the 0.0225 factor instead of 0.045.
     */
    TextView a_monthly;
    TextView a_quarterly;
    TextView a_half;
    TextView a_yaer;
    TextView age_new;
    TextView term_new;
    TextView sum_new;
    TextView premium;
    Toolbar toolbar_webViewX;
    TextView pa;
    /**
     * Raw extras from the starting intent. sum drives every calculation and age is sent as the Age
     * request parameter.
     */
    String age="";
    String term="";
    String sum="";

    /**
     * Wires the toolbar with an up arrow, looks up every view, echoes the inputs, then starts the
     * rate request.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal_jeevan__labh);
        toolbar_webViewX = (Toolbar) findViewById(R.id.toolbar_webViewX);
        setSupportActionBar(toolbar_webViewX);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Calculation");
        yearly=(TextView)findViewById(R.id.yearly_premium);
        half=(TextView)findViewById(R.id.half_yearly_premium);
        quarterly=(TextView)findViewById(R.id.quarterly_premium);
        monthly=(TextView)findViewById(R.id.monthly_premium);
        name=(TextView)findViewById(R.id.name);

        a_yaer=(TextView)findViewById(R.id.a_yearly_premium);
        a_half=(TextView)findViewById(R.id.a_half_yearly_premium);
        a_quarterly=(TextView)findViewById(R.id.a_quarterly_premium);
        a_monthly=(TextView)findViewById(R.id.a_monthly_premium);

        age_new=(TextView)findViewById(R.id.age_new);
        term_new=(TextView)findViewById(R.id.term_new);
        sum_new=(TextView)findViewById(R.id.sum_new);
        pa=(TextView)findViewById(R.id.pa);
        premium=(TextView)findViewById(R.id.premium);

        // One queue per activity instance, built on the application context so that it does not
        // hold the activity itself.
        requestQueue= Volley.newRequestQueue(getApplicationContext());

        // getStringExtra returns null when the caller did not supply the key. age is then sent as
        // it stands and sum reaches the response handler unchanged.
        age=getIntent().getStringExtra("age");

        sum=getIntent().getStringExtra("sum_assured");

        age_new.setText(age);
        // The term shown comes from CustomPreference under "Select_Term" rather than from the
        // intent. It is display-only and is not used in the arithmetic.
        term_new.setText(CustomPreference.readString(getApplicationContext(),"Select_Term",""));
        sum_new.setText(sum);

        // This only covers building and queueing the request; the response is handled later in the
        // listener, which has its own catch.
        try {
        getData();
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(Cal_jeevan_Labh.this, "error :"+e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }



    /**
     * Queues one POST. The listener computes all eight premiums from the returned rate and the
     * sum, and the error listener only reports the failure.
     */
    public void getData(){
        // Boolean.valueOf is true only for "true", ignoring case. A missing or null extra
        // therefore means no 0.001 × sum addition in any of the eight blocks below.
        String isChecked=getIntent().getStringExtra("isChecked");



        // Volley delivers both listeners on the main thread, so the setText calls inside them are
        // made on the UI thread.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://premium-rates.example/Greetings/GetLICJeevanPer.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // Reads only result[0].per. An empty array or a missing key throws
                    // JSONException, which lands in the catch at the end and leaves every figure
                    // unset.
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("result");
                    JSONObject jsonObjectList=jsonArray.getJSONObject(0);
                    String rate=jsonObjectList.getString("per");

                    // An empty or blank sum becomes "0". That value falls below every band, so no
                    // premium view is written.
                    String summ="0";

                    if (!sum.trim().isEmpty()) {
                        summ=sum.trim();

                    }

                    // Float.parseFloat accepts a trailing f suffix, so "0.05" and "0.05f" parse to
                    // the same value. The suffix changes nothing numerically.
                    if (rate.contains(".")){
                        rate=rate +"f";
                        rate=rate.trim();

                    }

                    if (summ.contains(".")){
                        summ=summ +"f";
                        summ=summ.trim();

                    }
                    // A non-numeric rate or sum throws NumberFormatException here, which the
                    // JSONException catch does not handle.
                    Float ratex=Float.parseFloat(rate);
                    Float summx= Float.parseFloat(summ);
                    // Base premium before any adjustment. For example, a rate of 0.05 and a sum of
                    // 500000 give 25000, which is shown in pa.
                    Float ans_pa=ratex*summx;
                    pa.setText(String.valueOf(ans_pa));

                    // Yearly base: 2 percent off the base premium, so 25000 becomes 24500. The
                    // half-yearly block uses 1 percent and the quarterly and monthly blocks use
                    // none.
                    Float ans_pa1=ans_pa-(ans_pa*0.02f);


                    // The checked option adds 0.1 percent of the sum, so 500 for a sum of 500000,
                    // in each of the eight blocks.
                    if (Boolean.valueOf(isChecked)){
                         ans_pa1=ans_pa1+(summx*0.001f);
                    }

             // Four sum bands: 200000–490000 has no surcharge, and 500000–990000, 1000000–1490000
             // and 1500000 or more are charged 0.00125, 0.0015 and 0.00175 of the sum. A sum in a
             // gap, such as 495000, or below 200000 matches no branch and leaves this view's text
             // unchanged.
             if (Float.valueOf(summ)>=500000 && (Float.valueOf(summ))<=990000){

                    // Worked example for 500000 unchecked: the surcharge is 625, and (24500 − 625)
                    // × 0.045 = 1074.375. The total is 24500 + 1074.375 − 625 = 24949.375, which
                    // rounds to 24949.
                    Float simpleSurcharge = Float.valueOf(summ) *0.00125f;
                    Float annualPremium = (Float.valueOf(ans_pa1-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa1)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    yearly.setText(String.valueOf(Math.round(loyalty)));


                }else if (Float.valueOf(summ)>=1000000 && (Float.valueOf(summ))<=1490000){

                    Float simpleSurcharge = Float.valueOf(summ) *0.0015f;
                    Float annualPremium = (Float.valueOf(ans_pa1-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa1)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    yearly.setText(String.valueOf(Math.round(loyalty)));



                }else if (Float.valueOf(summ)>=200000 && (Float.valueOf(summ))<=490000){
                    // In the lowest band nothing is subtracted. The result is simply the adjusted
                    // base times 1.045.
                    Float annualPremium = (Float.valueOf(ans_pa1)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa1)+annualPremium;

                    yearly.setText(String.valueOf(Math.round(loyalty)));



                }else if (Float.valueOf(summ)>=1500000){

                    // Same formula as the other surcharged bands, with the highest rate.
                    Float simpleSurcharge = Float.valueOf(summ) *0.00175f;
                    Float annualPremium = (Float.valueOf(ans_pa1-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa1)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    yearly.setText(String.valueOf(Math.round(loyalty)));



                }





                    // Half-yearly uses a 1 percent deduction. For 25000 this gives 24750, and the
                    // same bands as the yearly block follow.
                    Float gst=ans_pa*0.01f;
                    Float ans_pa11=ans_pa-gst;

                    if (Boolean.valueOf(isChecked)){
                        ans_pa11=ans_pa11+(summx*0.001f);
                    }


                    if (Float.valueOf(summ)>=500000 && (Float.valueOf(summ))<=990000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00125f;
                        Float annualPremium = (Float.valueOf(ans_pa11-simpleSurcharge)*0.045f);
                        Float loyalty =  Float.valueOf(ans_pa11)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        // The annual total is halved before rounding. For 500000 unchecked, (24750
                        // + 24125 × 0.045 − 625) / 2 = 12605.3125, which rounds to 12605.
                        half.setText(String.valueOf(Math.round(loyalty/2)));


                    }else if (Float.valueOf(summ)>=1000000 && (Float.valueOf(summ))<=1490000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.0015f;
                        Float annualPremium = (Float.valueOf(ans_pa11-simpleSurcharge)*0.045f);
                        Float loyalty =  Float.valueOf(ans_pa11)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        half.setText(String.valueOf(Math.round(loyalty/2)));




                    }else if (Float.valueOf(summ)>=200000 && (Float.valueOf(summ))<=490000){
                        Float annualPremium = (Float.valueOf(ans_pa11)*0.045f);
                        Float loyalty =  Float.valueOf(ans_pa11)+annualPremium;

                        half.setText(String.valueOf(Math.round(loyalty/2)));



                    }else if (Float.valueOf(summ)>=1500000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00175f;
                        Float annualPremium = (Float.valueOf(ans_pa11-simpleSurcharge)*0.045f);
                        Float loyalty =  Float.valueOf(ans_pa11)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        half.setText(String.valueOf(Math.round(loyalty/2)));



                    }

                // A zero deduction, so the quarterly figure starts from the full base premium.
                Float gst11=0.00f;
                Float ans_pa12=ans_pa-gst11;

                if (Boolean.valueOf(isChecked)){
                    ans_pa12=ans_pa12+(summx*0.001f);
                }

                if (Float.valueOf(summ)>=500000 && (Float.valueOf(summ))<=990000){

                    Float simpleSurcharge = Float.valueOf(summ) *0.00125f;
                    Float annualPremium = (Float.valueOf(ans_pa12-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa12)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    // Worked example: (25000 + 24375 × 0.045 − 625) / 4 = 6367.97, which rounds to
                    // 6368.
                    quarterly.setText(String.valueOf(Math.round(loyalty/4)));


                }else if (Float.valueOf(summ)>=1000000 && (Float.valueOf(summ))<=1490000){

                    Float simpleSurcharge = Float.valueOf(summ) *0.0015f;
                    Float annualPremium = (Float.valueOf(ans_pa12-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa12)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    quarterly.setText(String.valueOf(Math.round(loyalty/4)));




                }else if (Float.valueOf(summ)>=200000 && (Float.valueOf(summ))<=490000){
                    Float annualPremium = (Float.valueOf(ans_pa12)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa12)+annualPremium;

                    quarterly.setText(String.valueOf(Math.round(loyalty/4)));



                }else if (Float.valueOf(summ)>=1500000){

                    Float simpleSurcharge = Float.valueOf(summ) *0.00175f;
                    Float annualPremium = (Float.valueOf(ans_pa12-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa12)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    quarterly.setText(String.valueOf(Math.round(loyalty/4)));



                }


                // Monthly also starts from the undeducted base. It shares the quarterly total and
                // divides it by 12 instead of 4.
                Float gst2=0.00f;
                Float ans_pa2=ans_pa-gst2;

                if (Boolean.valueOf(isChecked)){
                    ans_pa2=ans_pa2+(summx*0.001f);
                }

                if (Float.valueOf(summ)>=500000 && (Float.valueOf(summ))<=990000){

                    Float simpleSurcharge = Float.valueOf(summ) *0.00125f;
                    Float annualPremium = (Float.valueOf(ans_pa2-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa2)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    // Using the same example, 25471.875 / 12 = 2122.66, which rounds to 2123.
                    monthly.setText(String.valueOf(Math.round(loyalty/12)));


                }else if (Float.valueOf(summ)>=1000000 && (Float.valueOf(summ))<=1490000){

                    Float simpleSurcharge = Float.valueOf(summ) *0.0015f;
                    Float annualPremium = (Float.valueOf(ans_pa2-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa2)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    monthly.setText(String.valueOf(Math.round(loyalty/12)));




                }else if (Float.valueOf(summ)>=200000 && (Float.valueOf(summ))<=490000){
                    Float annualPremium = (Float.valueOf(ans_pa2)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa2)+annualPremium;

                    monthly.setText(String.valueOf(Math.round(loyalty/12)));



                }else if (Float.valueOf(summ)>=1500000){

                    Float simpleSurcharge = Float.valueOf(summ) *0.00175f;
                    Float annualPremium = (Float.valueOf(ans_pa2-simpleSurcharge)*0.045f);
                    Float loyalty =  Float.valueOf(ans_pa2)+annualPremium;
                    loyalty = loyalty - simpleSurcharge;

                    monthly.setText(String.valueOf(Math.round(loyalty/12)));



                }



                    // for accidental
                    Float ans_pa21=ans_pa-(ans_pa*0.02f);
                    // The accidental blocks repeat the plain blocks' deductions (2 percent, 1
                    // percent, none, none) and the same bands. Only the multiplier changes, to
                    // 0.0225.
                    if (Boolean.valueOf(isChecked)){
                        ans_pa21=ans_pa21+(summx*0.001f);
                    }

                    if (Float.valueOf(summ)>=500000 && (Float.valueOf(summ))<=990000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00125f;
                        // Example for 500000 unchecked: 23875 × 0.0225 = 537.1875, so the total is
                        // 24500 + 537.1875 − 625 = 24412.1875, which rounds to 24412.
                        Float annualPremium = (Float.valueOf(ans_pa21-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa21)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        // a_yaer is the yearly accidental view, named as its field.
                        a_yaer.setText(String.valueOf(Math.round(loyalty)));


                    }else if (Float.valueOf(summ)>=1000000 && (Float.valueOf(summ))<=1490000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.0015f;
                        Float annualPremium = (Float.valueOf(ans_pa21-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa21)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_yaer.setText(String.valueOf(Math.round(loyalty)));




                    }else if (Float.valueOf(summ)>=200000 && (Float.valueOf(summ))<=490000){
                        Float annualPremium = (Float.valueOf(ans_pa21)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa21)+annualPremium;

                        a_yaer.setText(String.valueOf(Math.round(loyalty)));



                    }else if (Float.valueOf(summ)>=1500000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00175f;
                        Float annualPremium = (Float.valueOf(ans_pa21-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa21)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_yaer.setText(String.valueOf(Math.round(loyalty)));



                    }





                    // The accidental half-yearly figure takes the same 1 percent deduction as the
                    // plain half-yearly one.
                    Float gst3=ans_pa*0.01f;
                    Float ans_pa3=ans_pa-gst3;

                    if (Boolean.valueOf(isChecked)){
                        ans_pa3=ans_pa3+(summx*0.001f);
                    }

                    if (Float.valueOf(summ)>=500000 && (Float.valueOf(summ))<=990000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00125f;
                        Float annualPremium = (Float.valueOf(ans_pa3-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa3)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_half.setText(String.valueOf(Math.round(loyalty/2)));


                    }else if (Float.valueOf(summ)>=1000000 && (Float.valueOf(summ))<=1490000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.0015f;
                        Float annualPremium = (Float.valueOf(ans_pa3-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa3)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_half.setText(String.valueOf(Math.round(loyalty/2)));




                    }else if (Float.valueOf(summ)>=200000 && (Float.valueOf(summ))<=490000){
                        Float annualPremium = (Float.valueOf(ans_pa3)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa3)+annualPremium;

                        a_half.setText(String.valueOf(Math.round(loyalty/2)));



                    }else if (Float.valueOf(summ)>=1500000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00175f;
                        Float annualPremium = (Float.valueOf(ans_pa3-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa3)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_half.setText(String.valueOf(Math.round(loyalty/2)));



                    }



                    // The accidental quarterly figure starts from the full base with no deduction.
                    Float gst4=0f;
                    Float ans_pa4=ans_pa-gst4;

                    if (Boolean.valueOf(isChecked)){
                        ans_pa4=ans_pa4+(summx*0.001f);
                    }

                    if (Float.valueOf(summ)>=500000 && (Float.valueOf(summ))<=990000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00125f;
                        Float annualPremium = (Float.valueOf(ans_pa4-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa4)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_quarterly.setText(String.valueOf(Math.round(loyalty/4)));


                    }else if (Float.valueOf(summ)>=1000000 && (Float.valueOf(summ))<=1490000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.0015f;
                        Float annualPremium = (Float.valueOf(ans_pa4-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa4)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_quarterly.setText(String.valueOf(Math.round(loyalty/4)));




                    }else if (Float.valueOf(summ)>=200000 && (Float.valueOf(summ))<=490000){
                        Float annualPremium = (Float.valueOf(ans_pa4)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa4)+annualPremium;

                        a_quarterly.setText(String.valueOf(Math.round(loyalty/4)));



                    }else if (Float.valueOf(summ)>=1500000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00175f;
                        Float annualPremium = (Float.valueOf(ans_pa4-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa4)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_quarterly.setText(String.valueOf(Math.round(loyalty/4)));



                    }


                    // The accidental monthly figure uses the same base as the quarterly one and
                    // divides the total by 12.
                    Float gst5=0f;
                    Float ans_pa5=ans_pa-gst5;

                    if (Boolean.valueOf(isChecked)){
                        ans_pa5=ans_pa5+(summx*0.001f);
                    }

                    if (Float.valueOf(summ)>=500000 && (Float.valueOf(summ))<=990000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00125f;
                        Float annualPremium = (Float.valueOf(ans_pa5-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa5)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        // Math.round on a float returns an int, so every figure is shown as a
                        // whole number.
                        a_monthly.setText(String.valueOf(Math.round(loyalty/12)));


                    }else if (Float.valueOf(summ)>=1000000 && (Float.valueOf(summ))<=1490000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.0015f;
                        Float annualPremium = (Float.valueOf(ans_pa5-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa5)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_monthly.setText(String.valueOf(Math.round(loyalty/12)));




                    }else if (Float.valueOf(summ)>=200000 && (Float.valueOf(summ))<=490000){
                        Float annualPremium = (Float.valueOf(ans_pa5)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa5)+annualPremium;

                        a_monthly.setText(String.valueOf(Math.round(loyalty/12)));



                    }else if (Float.valueOf(summ)>=1500000){

                        Float simpleSurcharge = Float.valueOf(summ) *0.00175f;
                        Float annualPremium = (Float.valueOf(ans_pa5-simpleSurcharge)*0.0225f);
                        Float loyalty =  Float.valueOf(ans_pa5)+annualPremium;
                        loyalty = loyalty - simpleSurcharge;

                        a_monthly.setText(String.valueOf(Math.round(loyalty/12)));



                    }





                } catch (JSONException ex) {
                    // Only JSON errors are caught here. Any figures already set before the failing
                    // line stay on screen.
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "error  :"+ex.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network failures and timeouts are logged and shown; the views keep their layout
                // text.
                error.printStackTrace();
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        })

        {
        // Volley sends this map as a form-encoded POST body. The request carries only age and term
        // id, and the sum is applied locally to the returned rate.
        protected Map<String, String> getParams() throws AuthFailureError {

            Map<String, String> map = new HashMap<>();
            // A null age from a missing intent extra is put into the map unchanged.
            map.put("Age", age);
            // The term id is the value CustomPreference.readString returns for "Term_ID", with an
            // empty default.
            map.put("TypeId", CustomPreference.readString(getApplicationContext(), "Term_ID",""));

            return map;
        }

    };

        // Sets a 600000 ms (ten-minute) initial timeout with one retry and a backoff multiplier of
        // 1, so the retry gets the same timeout.
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(600000, 1, 1f));
        // Adding the request to the queue starts it asynchronously, and getData returns before any
        // response arrives.
        requestQueue.add(stringRequest);


    }

    /**
     * Relies on the default back behaviour, which finishes this activity.
     */
    public void onBackPressed() {
        super.onBackPressed();

    }
    /**
     * The toolbar up arrow reuses back handling, so up and back leave the screen the same way.
     */
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
