/*
 * Fetches a rate for the entered age and a stored option from a web service, then works out and
 * shows premium figures in two sets of four (yearly, half-yearly, quarterly, monthly) that differ
 * only in their tax rate. onCreate reads age, term and sum assured from the launching intent,
 * shows them, and calls getData, which queues one POST; the response listener then does all the
 * arithmetic and view updates. The fields age and sum are shared state: they are filled in
 * onCreate and read later by getParams and the listener, so they must be set before getData runs.
 * Each figure starts from the same base, rate times sum assured, and then applies a period
 * discount, an optional add-on, a sum band and a divisor.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
 * Screen that displays the inputs and the computed premiums; all network and calculation work
 * happens in getData and its anonymous listener classes.
 */
public class Cal_Jeeven_Tarun extends AppCompatActivity {
    /**
     * Created once in onCreate from the application context; getData adds its request to it, so
     * getData must not run before onCreate sets this.
     */
    RequestQueue requestQueue;
    /**
     * Bound in onCreate; pa receives the unrounded base amount, and the four unprefixed premium
     * views and the four a_ views are written only by the response listener.
     */
    TextView name, age_new, term_new, sum_new, yearly, half, quarterly, monthly, pa, a_yaer, a_half, a_quarterly, a_monthly, premium;
    /**
     * The empty defaults are replaced in onCreate by getStringExtra results, which are null when
     * an extra is absent; sum is read again inside the listener and age inside getParams, after
     * onCreate has returned.
     */
    String age = "", term = "", sum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal__jeeven__tarun);
        age_new = (TextView) findViewById(R.id.age_new);
        term_new = (TextView) findViewById(R.id.term_new);
        sum_new = (TextView) findViewById(R.id.sum_new);
        yearly = (TextView) findViewById(R.id.yearly_premium);
        half = (TextView) findViewById(R.id.half_yearly_premium);
        quarterly = (TextView) findViewById(R.id.quarterly_premium);
        monthly = (TextView) findViewById(R.id.monthly_premium);
        name = (TextView) findViewById(R.id.name);
        a_yaer = (TextView) findViewById(R.id.a_yearly_premium);
        a_half = (TextView) findViewById(R.id.a_half_yearly_premium);
        a_quarterly = (TextView) findViewById(R.id.a_quarterly_premium);
        a_monthly = (TextView) findViewById(R.id.a_monthly_premium);
        pa = (TextView) findViewById(R.id.pa);
        premium = (TextView) findViewById(R.id.premium);
        // Must be created before getData is called, because getData only adds to this queue.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Extras are read as strings and kept as text; conversion to numbers happens only in the
        // response listener.
        age = getIntent().getStringExtra("age");
        term = getIntent().getStringExtra("term");
        sum = getIntent().getStringExtra("sum_assured");
        // The inputs are shown at once, before any reply arrives, so they are visible even if the
        // request fails.
        age_new.setText(age);
        term_new.setText(term);
        sum_new.setText(sum);
        // This catch covers only building and queuing the request; the reply is handled later
        // inside the listener, which has its own catch.
        try {
            getData();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Cal_Jeeven_Tarun.this, "error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Posts Age and Option, then fills pa and the eight premium views from each entry of "result"
     * whose IsFound is "True". A later such entry overwrites those views, so the last one wins.
     */
    public void getData() {
        // Boolean.parseBoolean is true only for the text "true" in any letter case; a missing
        // extra gives null and therefore false, which turns the 0.1% add-on off for every figure.
        boolean isChecked = Boolean.parseBoolean(getIntent().getStringExtra("isChecked"));
        // Volley sends the form fields from getParams in the POST body and delivers the reply to
        // onResponse on the main thread, which lets the listener call setText directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://plans.example/Greetings/GetTarunPlan.aspx", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Declared once and reassigned before each of the eight calculations, so no value
                // carries over from one figure to the next.
                Float basic_premium;
                Float gst_premium;
                Float total_premium;
                try {

                    // The body must be a JSON object holding an array named "result"; anything
                    // else throws JSONException and goes to the catch below.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject_all = jsonArray.getJSONObject(i);
                        // The match is exact and case-sensitive, so entries with any other IsFound
                        // text are skipped; if none match, every premium view keeps its earlier
                        // text.
                        if (jsonObject_all.getString("IsFound").equals("True")) {
                            String per = jsonObject_all.getString("per");
                            String sum_assured = "0";
                            // A blank or all-space sum becomes "0", which gives a base of 0; pa
                            // then shows 0.0, and no sum band matches, so the premium views stay
                            // unchanged.
                            if (sum.trim().isEmpty()) {
                                sum_assured = "0";
                            } else {
                                sum_assured = sum.trim();
                            }
                            // Float.parseFloat accepts a trailing f or F suffix, as Java literals
                            // do, so appending it leaves the value the same: "0.05f" parses as
                            // 0.05.
                            if (per.contains(".")) {
                                per += "f";
                            }

                            if (sum_assured.contains(".")) {
                                sum_assured += "f";
                            }
                            // The base is rate times sum; for example, a per of 0.05 and a sum of
                            // 200000 give a base of about 10000.
                            Float old_per = Float.parseFloat(per);
                            Float sum_ass = (Float.parseFloat(sum_assured));
                            Float original_pa = old_per * sum_ass;
                            // pa shows the float in String.valueOf form without rounding, for
                            // example "10000.0", while the premium views below show rounded whole
                            // numbers.
                            pa.setText(String.valueOf(original_pa));
                            basic_premium = original_pa;
                            gst_premium = basic_premium * 0.02F;
                            // The yearly figure takes 2% off the base. total_premium then goes
                            // through three sum bands; a sum from 75000 to 190000, from 200000 to
                            // 490000, or 500000 and up picks a band, while any other sum (below
                            // 75000, or strictly between 190000 and 200000, or between 490000 and
                            // 500000) matches none and leaves the yearly view as it was.
                            total_premium = basic_premium - gst_premium;

                            // When the flag is set, 0.1% of the sum is added after the discount;
                            // for example, a sum of 200000 adds 200.
                            if (isChecked == true) {
                                total_premium = total_premium + (sum_ass * 0.001F);
                            }
                            // For larger sums the fee is deducted, and the tax applies only to the remainder
                            if (Float.valueOf(sum_assured) >= 200000 && Float.valueOf(sum_assured) <= 490000) {
                                // Example: base 10000, sum 200000, add-on off. total is 9800, the
                                // fee is 400, tax is 9400 * 0.045 = 423, and 9800 + 423 - 400 =
                                // 9823 is shown.
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.002f;
                                Float tax = (total_premium - male_policy_fee) * 0.045f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.002f);
                                // Math.round on a float returns an int, rounding halves upward, so
                                // the view gets a whole number with no decimal point.
                                yearly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 500000) {
                                // Same steps as the band above but with a 0.3% fee. Example: base
                                // 20000, sum 600000, add-on off. total is 19600, the fee is 1800,
                                // tax is 17800 * 0.045 = 801, and 18601 is shown.
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.003f;
                                Float tax = (total_premium - male_policy_fee) * 0.045f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.003f);
                                yearly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 75000 && Float.valueOf(sum_assured) <= 190000) {
                                // In this band no fee is taken, so the figure is simply total
                                // times 1.045; for example, base 4000 gives 3920 * 1.045 = 4096.4,
                                // which shows as 4096.
                                Float policy_fee = total_premium * 0.045f;

                                Float yearly_amt1 = Float.valueOf(total_premium + policy_fee);
                                yearly.setText(String.valueOf(Math.round(yearly_amt1)));

                            }

                            // The half-yearly figure restarts from the base with a 1% discount;
                            // the band rules are the same as for yearly, and the result is halved.
                            basic_premium = original_pa;
                            gst_premium = basic_premium * 0.01F;
                            total_premium = basic_premium - gst_premium;

                            if (isChecked == true) {
                                total_premium = total_premium + (sum_ass * 0.001F);
                            }

                            if (Float.valueOf(sum_assured) >= 200000 && Float.valueOf(sum_assured) <= 490000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.002f;
                                Float tax = (total_premium - male_policy_fee) * 0.045f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.002f);
                                // The halving comes after the fee is subtracted, so the fee is
                                // also split across the two instalments.
                                yearly_amt1 = yearly_amt1 / 2;
                                half.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 500000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.003f;
                                Float tax = (total_premium - male_policy_fee) * 0.045f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.003f);
                                yearly_amt1 = yearly_amt1 / 2;
                                half.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 75000 && Float.valueOf(sum_assured) <= 190000) {
                                // Example: base 5000, sum 100000, add-on off. total is 4950, times
                                // 1.045 gives 5172.75, halved is 2586.375, and 2586 is shown.
                                Float policy_fee = total_premium * 0.045f;

                                Float yearly_amt1 = Float.valueOf(total_premium + policy_fee);
                                yearly_amt1 = yearly_amt1 / 2;
                                half.setText(String.valueOf(Math.round(yearly_amt1)));
                            }

                            // The quarterly figure uses no discount, so total equals the base,
                            // plus the add-on if the flag is set; the result is divided by 4.
                            basic_premium = original_pa;
                            gst_premium = basic_premium * 0F;
                            total_premium = basic_premium - gst_premium;
                            if (isChecked == true) {
                                total_premium = total_premium + (sum_ass * 0.001F);
                            }
                            if (Float.valueOf(sum_assured) >= 200000 && Float.valueOf(sum_assured) <= 490000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.002f;
                                Float tax = (total_premium - male_policy_fee) * 0.045f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.002f);
                                yearly_amt1 = yearly_amt1 / 4;
                                quarterly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 500000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.003f;
                                Float tax = (total_premium - male_policy_fee) * 0.045f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.003f);
                                // Example: base 20000, sum 600000, add-on off. The fee is 1800,
                                // tax is 18200 * 0.045 = 819, 20000 + 819 - 1800 = 19019, and
                                // 19019 / 4 = 4754.75, which shows as 4755.
                                yearly_amt1 = yearly_amt1 / 4;
                                quarterly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 75000 && Float.valueOf(sum_assured) <= 190000) {
                                Float policy_fee = total_premium * 0.045f;

                                Float yearly_amt1 = Float.valueOf(total_premium + policy_fee);
                                yearly_amt1 = yearly_amt1 / 4;
                                quarterly.setText(String.valueOf(Math.round(yearly_amt1)));
                            }

                            // The monthly figure repeats the quarterly steps exactly and divides
                            // by 12 at the end.
                            basic_premium = original_pa;
                            gst_premium = basic_premium * 0F;
                            total_premium = basic_premium - gst_premium;
                            if (isChecked == true) {
                                total_premium = total_premium + (sum_ass * 0.001F);
                            }
                            if (Float.valueOf(sum_assured) >= 200000 && Float.valueOf(sum_assured) <= 490000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.002f;
                                Float tax = (total_premium - male_policy_fee) * 0.045f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.002f);
                                // Example: base 10000, sum 200000, rider off. The fee is 400, tax
                                // is 9600 * 0.045 = 432, and (10000 + 432 - 400) / 12 = 836 is
                                // shown.
                                yearly_amt1 = yearly_amt1 / 12;
                                monthly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 500000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.003f;
                                Float tax = (total_premium - male_policy_fee) * 0.045f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.003f);
                                yearly_amt1 = yearly_amt1 / 12;
                                monthly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 75000 && Float.valueOf(sum_assured) <= 190000) {
                                Float policy_fee = total_premium * 0.045f;

                                Float yearly_amt1 = Float.valueOf(total_premium + policy_fee);
                                yearly_amt1 = yearly_amt1 / 12;
                                monthly.setText(String.valueOf(Math.round(yearly_amt1)));
                            }

                            // The second set fills the a_ views. It uses the same 2%, 1%, 0% and
                            // 0% discounts and the same fees and divisors, but a tax rate of
                            // 0.0225 instead of 0.045.
                            basic_premium = original_pa;
                            gst_premium = basic_premium * 0.02f;
                            total_premium = basic_premium - gst_premium;
                            if (isChecked == true) {
                                total_premium = total_premium + (sum_ass * 0.001F);
                            }
                            if (Float.valueOf(sum_assured) >= 200000 && Float.valueOf(sum_assured) <= 490000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.002f;
                                // Example: base 12000, sum 200000, add-on off. total is 11760, the
                                // fee is 400, tax is 11360 * 0.0225 = 255.6, and 11760 + 255.6 -
                                // 400 = 11615.6, which shows as 11616.
                                Float tax = (total_premium - male_policy_fee) * 0.0225f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.002f);
                                a_yaer.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 500000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.003f;
                                Float tax = (total_premium - male_policy_fee) * 0.0225f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.003f);
                                a_yaer.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 75000 && Float.valueOf(sum_assured) <= 190000) {
                                // Example: base 4000, sum 100000, add-on off. 3920 * 1.0225 =
                                // 4008.2, which shows as 4008.
                                Float policy_fee = total_premium * 0.0225f;

                                Float yearly_amt1 = Float.valueOf(total_premium + policy_fee);
                                a_yaer.setText(String.valueOf(Math.round(yearly_amt1)));
                            }

                            // Half-yearly for the second set: a 1% discount, the 0.0225 tax, and
                            // the result halved.
                            basic_premium = original_pa;
                            gst_premium = basic_premium * 0.01F;
                            total_premium = basic_premium - gst_premium;
                            if (isChecked == true) {
                                total_premium = total_premium + (sum_ass * 0.001F);
                            }
                            if (Float.valueOf(sum_assured) >= 200000 && Float.valueOf(sum_assured) <= 490000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.002f;
                                Float tax = (total_premium - male_policy_fee) * 0.0225f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.002f);
                                yearly_amt1 = yearly_amt1 / 2;
                                a_half.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 500000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.003f;
                                Float tax = (total_premium - male_policy_fee) * 0.0225f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.003f);
                                yearly_amt1 = yearly_amt1 / 2;
                                a_half.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 75000 && Float.valueOf(sum_assured) <= 190000) {
                                Float policy_fee = total_premium * 0.0225f;

                                Float yearly_amt1 = Float.valueOf(total_premium + policy_fee);
                                yearly_amt1 = yearly_amt1 / 2;
                                a_half.setText(String.valueOf(Math.round(yearly_amt1)));
                            }

                            // Quarterly for the second set: no discount, the 0.0225 tax, and the
                            // result divided by 4.
                            basic_premium = original_pa;
                            gst_premium = basic_premium * 0F;
                            total_premium = basic_premium - gst_premium;
                            if (isChecked == true) {
                                total_premium = total_premium + (sum_ass * 0.001F);
                            }
                            if (Float.valueOf(sum_assured) >= 200000 && Float.valueOf(sum_assured) <= 490000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.002f;
                                Float tax = (total_premium - male_policy_fee) * 0.0225f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.002f);
                                yearly_amt1 = yearly_amt1 / 4;
                                a_quarterly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 500000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.003f;
                                Float tax = (total_premium - male_policy_fee) * 0.0225f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.003f);
                                yearly_amt1 = yearly_amt1 / 4;
                                a_quarterly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 75000 && Float.valueOf(sum_assured) <= 190000) {
                                Float policy_fee = total_premium * 0.0225f;

                                Float yearly_amt1 = Float.valueOf(total_premium + policy_fee);
                                yearly_amt1 = yearly_amt1 / 4;
                                a_quarterly.setText(String.valueOf(Math.round(yearly_amt1)));
                            }

                            // Monthly for the second set: no discount, the 0.0225 tax, and the
                            // result divided by 12.
                            basic_premium = original_pa;
                            gst_premium = basic_premium * 0F;
                            total_premium = basic_premium - gst_premium;
                            if (isChecked == true) {
                                total_premium = total_premium + (sum_ass * 0.001F);
                            }
                            if (Float.valueOf(sum_assured) >= 200000 && Float.valueOf(sum_assured) <= 490000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.002f;
                                Float tax = (total_premium - male_policy_fee) * 0.0225f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.002f);
                                yearly_amt1 = yearly_amt1 / 12;
                                a_monthly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 500000) {
                                Float male_policy_fee = Float.valueOf(sum_assured) * 0.003f;
                                Float tax = (total_premium - male_policy_fee) * 0.0225f;
                                Float yearly_amt1 = Float.valueOf(total_premium + tax);
                                yearly_amt1 = (yearly_amt1) - (Float.valueOf(sum_assured) * 0.003f);
                                yearly_amt1 = yearly_amt1 / 12;
                                a_monthly.setText(String.valueOf(Math.round(yearly_amt1)));
                            } else if (Float.valueOf(sum_assured) >= 75000 && Float.valueOf(sum_assured) <= 190000) {
                                Float policy_fee = total_premium * 0.0225f;

                                Float yearly_amt1 = Float.valueOf(total_premium + policy_fee);
                                // Example: base 6000, sum 100000, add-on on. total is 6100, times
                                // 1.0225 gives 6237.25, and divided by 12 gives about 519.77,
                                // which shows as 520.
                                yearly_amt1 = yearly_amt1 / 12;
                                a_monthly.setText(String.valueOf(Math.round(yearly_amt1)));
                            }

                        }
                    }

                } catch (JSONException e) {
                    // A malformed body, a missing key or a non-object entry ends the loop here;
                    // views already written by earlier entries, or by earlier steps of the same
                    // entry, keep those values.
                    e.printStackTrace();
                    Toast.makeText(Cal_Jeeven_Tarun.this, "error  :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for network failures and error responses; the toast shows the error's
                // string form for the long duration, using the application context.
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the POST body, so age is read at send time,
                // holding whatever onCreate stored from the intent.
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("Age", age);
                // Option is whatever CustomPreference.readString returns for the key "option_ID",
                // with "" passed as the default.
                stringStringMap.put("Option", CustomPreference.readString(getApplicationContext(), "option_ID", ""));
                return stringStringMap;
            }

        };
        // 600000 ms is ten minutes for the first attempt. One retry is allowed, and before it
        // Volley adds the timeout times the multiplier 1 to the timeout, so the retry can wait up
        // to 1200000 ms.
        final int MY_SOCKET_TIMEOUT_MS = 600000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 1, 1f));
        // Enqueuing returns immediately; all results and failures arrive later through the two
        // listeners.
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up button runs the same back handling as the system Back key, so any change
        // to onBackPressed also applies to Up.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
