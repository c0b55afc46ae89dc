/*
 * Shows an insurance premium breakdown. The activity takes age, term, sum assured and an isChecked
 * flag from its launching intent, shows the first three, and posts age and term to a remote
 * service. The first result's rate, per, times the sum assured gives a base premium r, shown in
 * pa. From r the response handler works out yearly, half-yearly, quarterly and monthly premiums
 * twice: once with a 4.5% loading for the first year, and once with 2.25% for later years, picking
 * a fee rule by sum-assured band. The options menu shares the views' text as plain text or opens
 * LIC_plan.
 */
package com.zennerex.sudhakar_advisors;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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
 * Views are bound in onCreate before the request is queued, because the Volley response callback
 * writes straight into them on the main thread.
 */
public class Calculation_Page extends AppCompatActivity {

    /**
     * Created once in onCreate from the application context; the single premium request is queued
     * on it.
     */
    RequestQueue requestQueue;
    /**
     * Raw intent strings. Age and term become the POST parameters, while sum is only parsed inside
     * the response handler.
     */
    String age = "", term = "", sum = "";
    /**
     * Views prefixed a_ hold the after-first-year premiums, the unprefixed period views the
     * first-year ones, and pa holds the rate times the sum.
     */
    TextView yearly, half, quarterly, monthly, a_yaer, a_half, a_quarterly, a_monthly, age_new, term_new, sum_new, pa, name, premium;
    Toolbar toolbar_webViewX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation__page);
        toolbar_webViewX = (Toolbar) findViewById(R.id.toolbar_webViewX);
        setSupportActionBar(toolbar_webViewX);
        // The up arrow shown here is handled by onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Calculation");

        yearly = (TextView) findViewById(R.id.yearly_premium);
        half = (TextView) findViewById(R.id.half_yearly_premium);
        quarterly = (TextView) findViewById(R.id.quarterly_premium);
        monthly = (TextView) findViewById(R.id.monthly_premium);

        name = (TextView) findViewById(R.id.name);

        a_yaer = (TextView) findViewById(R.id.a_yearly_premium);
        a_half = (TextView) findViewById(R.id.a_half_yearly_premium);
        a_quarterly = (TextView) findViewById(R.id.a_quarterly_premium);
        a_monthly = (TextView) findViewById(R.id.a_monthly_premium);

        age_new = (TextView) findViewById(R.id.age_new);
        term_new = (TextView) findViewById(R.id.term_new);
        sum_new = (TextView) findViewById(R.id.sum_new);

        pa = (TextView) findViewById(R.id.pa);
        premium = (TextView) findViewById(R.id.premium);

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // These extra keys must match the ones the launching activity puts; the sum arrives under
        // sum_assured.
        age = getIntent().getStringExtra("age");
        term = getIntent().getStringExtra("term");
        sum = getIntent().getStringExtra("sum_assured");
        String s = getIntent().getStringExtra("isChecked");
        Boolean.parseBoolean(s);

        // The inputs are echoed at once, before any network reply, so share() can include them
        // even if the request fails.
        age_new.setText(age);
        term_new.setText(term);
        sum_new.setText(sum);

        // GetDataCal only builds and queues the request; the results arrive later in its listener,
        // so this catch covers request setup, not the calculation.
        try {
            GetDataCal();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a POST to the premium service and queues it; all calculation happens in the success
     * listener once the reply arrives. The isChecked extra is read again here and captured as b.
     * It decides whether each of the eight calculations adds an accident premium of 0.1% of the
     * sum.
     */
    public void GetDataCal() {

        String isChecked = getIntent().getStringExtra("isChecked");
        final boolean b = Boolean.parseBoolean(isChecked);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://premium-service.example/Greetings/LICDetail.aspx", new Response.Listener<String>() {

            public void onResponse(String response) {

                try {

                    // Expects a result array and reads only its first element's per field; an
                    // empty or missing array throws JSONException, which is caught below and shown
                    // in a toast.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                    String per = jsonObject1.getString("per");

                    // A blank sum becomes 0, which matches none of the bands below, so pa shows
                    // 0.0 and all eight premium views keep their layout text.
                    String num = sum.trim().isEmpty() ? "0" : sum.trim();

                    // Float.parseFloat and Float.valueOf both accept a trailing f, so the suffix
                    // leaves the parsed number unchanged.
                    if ((per).contains(".")) {
                        per = per + "f";
                    }
                    if (num.contains(".")) {
                        num = num + "f";
                    }

                    Float p = Float.parseFloat(per);
                    Float n = Float.parseFloat(num);

                    // Base premium. For example, per 0.05 and sum 300000 give r = 15000, shown
                    // unrounded as 15000.0.
                    Float r = p * n;
                    pa.setText(String.valueOf(r));


                    // para yearly

                    Float y_tax = 0.02f;
                    // First-year yearly removes 2% of r as tax: for r 15000 that is 300, leaving a
                    // basic premium of 14700.
                    Float tot_tax_A = r * y_tax;
                    // policy_fee stays 0 and is reused by the half-yearly, quarterly and monthly
                    // first-year blocks.
                    Float policy_fee = 0F;
                    Float basic_premium = r - tot_tax_A;
                    Float accident_premium = 0F;

                    // With the flag set, the accident premium is 0.1% of the sum, 300 for 300000;
                    // otherwise it is 0. Each later block recomputes the same value.
                    if (b) {
                        accident_premium = n * 0.001f;
                    } else {
                        accident_premium = 0 * n;
                    }

                    // The band is chosen on the sum. 200000–495000 deducts a policy fee of 0.2% of
                    // the sum, 500000 and up deducts 0.3%, and 100000–195000 has no fee. Sums
                    // between bands, such as 197000 or 498000, or under 100000, match no branch
                    // and leave the view unchanged.
                    if (Float.valueOf(num) >= 200000 && Float.valueOf(num) <= 495000) {

                        Float premium_yearly;
                        Float policy_fee_yeary = n * 0.002f;

                        // Worked for per 0.05, sum 300000, flag on: fee 600, invest 14700 + 300 −
                        // 600 = 14400, loading 14400 × 0.045 = 648, calc 15000 + 648 = 15648,
                        // shown premium 15648 − 600 = 15048.
                        Float invest_premium = (basic_premium + accident_premium + policy_fee) - policy_fee_yeary;
                        Float total_invest_yearly = invest_premium * 0.045f;
                        Float calc_yearly = (basic_premium + accident_premium + policy_fee) + total_invest_yearly;
                        premium_yearly = calc_yearly - policy_fee_yeary;
                        yearly.setText(String.valueOf(Math.round(premium_yearly)));

                    } else if (Float.valueOf(num) >= 500000) {

                        Float premium_yearly;
                        // Same steps as the lower band with a 0.3% fee, for example 1500 on a sum
                        // of 500000.
                        Float policy_fee_yeary = n * 0.003f;

                        Float invest_premium = (basic_premium + accident_premium + policy_fee) - policy_fee_yeary;
                        Float total_invest_yearly = invest_premium * 0.045f;
                        Float calc_yearly = (basic_premium + accident_premium + policy_fee) + total_invest_yearly;
                        premium_yearly = calc_yearly - policy_fee_yeary;
                        yearly.setText(String.valueOf(Math.round(premium_yearly)));

                    } else if (Float.valueOf(num) >= 100000 && Float.valueOf(num) <= 195000) {
                        Float premium_yearly;

                        // No fee in this band. For per 0.05, sum 150000, flag off: r 7500, basic
                        // 7350, loading 330.75, and Math.round of 7680.75 shows 7681.
                        Float invest_premium1_1 = (basic_premium + accident_premium);
                        Float total_invest_yearly1 = invest_premium1_1 * 0.045f;
                        premium_yearly = invest_premium1_1 + total_invest_yearly1;
                        yearly.setText(String.valueOf(Math.round(premium_yearly)));

                    }

                    // para half yearly

                    Float h_y = 0.01f;
                    // Half-yearly takes only 1% tax before the same loading, then halves the
                    // result. For the 300000 example: basic 14850, calc 15804.75, less the 600 fee
                    // gives 15204.75, halved and rounded to 7602.
                    Float tot_tax = r * h_y;

                    Float basic_premium2 = r - tot_tax;
                    Float accident_premium2 = 0F;

                    if (b) {
                        accident_premium2 = n * 0.001f;
                    } else {
                        accident_premium2 = 0 * n;
                    }

                    if (Float.valueOf(num) >= 200000 && Float.valueOf(num) <= 495000) {

                        Float premium1;

                        Float policy_fee_yeary_half = n * 0.002f;
                        Float invest_premium_half = (basic_premium2 + accident_premium2 + policy_fee) - policy_fee_yeary_half;
                        Float total_invest_yearly2 = invest_premium_half * 0.045f;
                        Float calc_yearly2 = (basic_premium2 + accident_premium2 + policy_fee) + total_invest_yearly2;
                        premium1 = (calc_yearly2 - policy_fee_yeary_half) / 2;

                        half.setText(String.valueOf(Math.round(premium1)));

                    } else if (Float.valueOf(num) >= 500000) {

                        Float premium1;
                        Float policy_fee_yeary_half = n * 0.003f;

                        Float invest_premium_half = (basic_premium2 + accident_premium2 + policy_fee) - policy_fee_yeary_half;
                        Float total_invest_yearly2 = invest_premium_half * 0.045f;
                        Float calc_yearly2 = (basic_premium2 + accident_premium2 + policy_fee) + total_invest_yearly2;

                        premium1 = (calc_yearly2 - policy_fee_yeary_half) / 2;

                        half.setText(String.valueOf(Math.round(premium1)));

                    } else if (Float.valueOf(num) >= 100000 && Float.valueOf(num) <= 195000) {

                        Float premium1;

                        Float invest_premium1 = basic_premium2 + accident_premium2;
                        Float total_invest_yearly1_1 = invest_premium1 * 0.045f;
                        premium1 = (invest_premium1 + total_invest_yearly1_1) / 2;
                        half.setText(String.valueOf(Math.round(premium1)));
                    }

                    // para quarterly

                    Float q_y = 0F;
                    // Quarterly and monthly use zero tax, so basic equals r. For the example:
                    // 15000 + 300 − 600 = 14700, loading 661.5, net 15361.5, divided by 4 and
                    // rounded to 3840.
                    Float tot_tax_q = r * q_y;

                    Float basic_premium3 = r - tot_tax_q;
                    Float accident_premium3 = 0F;

                    if (b) {
                        accident_premium3 = n * 0.001f;
                    } else {
                        accident_premium3 = 0 * n;
                    }

                    if (Float.valueOf(num) >= 200000 && Float.valueOf(num) <= 495000) {

                        Float policy_fee_yeary_half = n * 0.002f;
                        Float invest_premium_half = (basic_premium3 + accident_premium3 + policy_fee) - policy_fee_yeary_half;
                        Float total_invest_yearly2 = invest_premium_half * 0.045f;
                        Float calc_yearly2 = (basic_premium3 + accident_premium3 + policy_fee) + total_invest_yearly2;

                        Float premium_q;
                        premium_q = (calc_yearly2 - policy_fee_yeary_half) / 4;
                        quarterly.setText(String.valueOf(Math.round(premium_q)));

                    } else if (Float.valueOf(num) >= 500000) {

                        Float policy_fee_yeary_half = n * 0.003f;

                        Float invest_premium_half = (basic_premium3 + accident_premium3 + policy_fee) - policy_fee_yeary_half;
                        Float total_invest_yearly2 = invest_premium_half * 0.045f;
                        Float calc_yearly2 = (basic_premium3 + accident_premium3 + policy_fee) + total_invest_yearly2;
                        Float premium_q = (calc_yearly2 - policy_fee_yeary_half) / 4;
                        quarterly.setText(String.valueOf(Math.round(premium_q)));

                    } else if (Float.valueOf(num) >= 100000 && Float.valueOf(num) <= 195000) {

                        Float invest_premium1_1 = basic_premium3 + accident_premium3;
                        Float total_invest_yearly1_1 = invest_premium1_1 * 0.045f;

                        Float premium_q;
                        premium_q = (invest_premium1_1 + total_invest_yearly1_1) / 4;
                        quarterly.setText(String.valueOf(Math.round(premium_q)));

                    }


                    // para monthly

                    Float m_y = 0F;
                    // Same net as the quarterly block, divided by 12: 15361.5 / 12 rounds to 1280.
                    Float tot_tax_m = r * m_y;

                    Float basic_premium4 = r - tot_tax_m;
                    Float accident_premium4 = 0F;

                    if (b) {
                        accident_premium4 = n * 0.001f;
                    } else {
                        accident_premium4 = 0 * n;
                    }

                    if (Float.valueOf(num) >= 200000 && Float.valueOf(num) <= 495000) {

                        Float premium_m;
                        Float policy_fee_yeary_half = n * 0.002f;
                        Float invest_premium_half = (basic_premium4 + accident_premium4 + policy_fee) - policy_fee_yeary_half;
                        Float total_invest_yearly2 = invest_premium_half * 0.045f;
                        Float calc_yearly2 = (basic_premium4 + accident_premium4 + policy_fee) + total_invest_yearly2;
                        premium_m = (calc_yearly2 - policy_fee_yeary_half) / 12;
                        monthly.setText(String.valueOf(Math.round(premium_m)));

                    } else if (Float.valueOf(num) >= 500000) {

                        Float premium_m;
                        Float policy_fee_yeary_half = n * 0.003f;

                        Float invest_premium_half = (basic_premium4 + accident_premium4 + policy_fee) - policy_fee_yeary_half;
                        Float total_invest_yearly2 = invest_premium_half * 0.045f;
                        Float calc_yearly2 = (basic_premium4 + accident_premium4 + policy_fee) + total_invest_yearly2;
                        premium_m = (calc_yearly2 - policy_fee_yeary_half) / 12;
                        monthly.setText(String.valueOf(Math.round(premium_m)));

                    } else if (Float.valueOf(num) >= 100000 && Float.valueOf(num) <= 195000) {

                        Float premium_m;
                        Float invest_premium1_1 = basic_premium4 + accident_premium4;
                        Float total_invest_yearly1_1 = invest_premium1_1 * 0.045f;
                        premium_m = (invest_premium1_1 + total_invest_yearly1_1) / 12;
                        monthly.setText(String.valueOf(Math.round(premium_m)));

                    }

                    // para yearly

                    Float y_tax_after = 0.02f;
                    // The after-first-year views reuse the first-year tax rate for each period but
                    // halve the loading to 2.25%. They leave policy_fee out, which gives the same
                    // sums because it is 0.
                    Float tot_tax_A_after = r * y_tax_after;
                    Float basic_premium_after = r - tot_tax_A_after;
                    Float accident_premium_after = 0F;

                    if (b) {
                        accident_premium_after = n * 0.001f;
                    } else {
                        accident_premium_after = 0 * n;
                    }

                    if (Float.valueOf(num) >= 200000 && Float.valueOf(num) <= 495000) {

                        Float premium_yearly;
                        Float policy_fee_yeary_after = n * 0.002f;

                        // For the 300000 example: invest 15000 − 600 = 14400, loading 324, calc
                        // 15324, shown premium 14724.
                        Float invest_premium_after = (basic_premium_after + accident_premium_after) - policy_fee_yeary_after;
                        Float total_invest_yearly_after = invest_premium_after * 0.0225f;
                        Float calc_yearly_after = (basic_premium_after + accident_premium_after) + total_invest_yearly_after;
                        premium_yearly = calc_yearly_after - policy_fee_yeary_after;
                        a_yaer.setText(String.valueOf(Math.round(premium_yearly)));

                    } else if (Float.valueOf(num) >= 500000) {

                        Float premium_yearly;
                        Float policy_fee_yeary_after = n * 0.003f;

                        Float invest_premium_after = (basic_premium_after + accident_premium_after) - policy_fee_yeary_after;
                        Float total_invest_yearly_after = invest_premium_after * 0.0225f;
                        Float calc_yearly_after = (basic_premium_after + accident_premium_after) + total_invest_yearly_after;
                        premium_yearly = calc_yearly_after - policy_fee_yeary_after;
                        a_yaer.setText(String.valueOf(Math.round(premium_yearly)));

                    } else if (Float.valueOf(num) >= 100000 && Float.valueOf(num) <= 195000) {

                        Float premium_yearly;
                        Float invest_premium1_1 = basic_premium_after + accident_premium_after;
                        Float total_invest_yearly1_1 = invest_premium1_1 * 0.0225f;
                        premium_yearly = invest_premium1_1 + total_invest_yearly1_1;
                        a_yaer.setText(String.valueOf(Math.round(premium_yearly)));

                    }

                    // para half_yearly


                    Float h_y_after = 0.01f;
                    // Half-yearly after the first year applies 1% tax and the 2.25% loading, then
                    // halves the result.
                    Float tot_tax_after = r * h_y_after;

                    Float basic_premium2_after = r - tot_tax_after;
                    Float accident_premium2_after = 0F;

                    if (b) {
                        accident_premium2_after = n * 0.001f;
                    } else {
                        accident_premium2_after = 0 * n;
                    }

                    if (Float.valueOf(num) >= 200000 && Float.valueOf(num) <= 495000) {

                        Float premium1;
                        Float policy_fee_yeary_half_after = n * 0.002f;

                        Float invest_premium_half_after = (basic_premium2_after + accident_premium2_after) - policy_fee_yeary_half_after;
                        Float total_invest_yearly2_after = invest_premium_half_after * 0.0225f;
                        Float calc_yearly2_after = (basic_premium2_after + accident_premium2_after) + total_invest_yearly2_after;
                        premium1 = (calc_yearly2_after - policy_fee_yeary_half_after) / 2;
                        a_half.setText(String.valueOf(Math.round(premium1)));

                    } else if (Float.valueOf(num) >= 500000) {

                        Float premium1;
                        Float policy_fee_yeary_half_after = n * 0.003f;

                        Float invest_premium_half_after = (basic_premium2_after + accident_premium2_after) - policy_fee_yeary_half_after;
                        Float total_invest_yearly2_after = invest_premium_half_after * 0.0225f;
                        Float calc_yearly2_after = (basic_premium2_after + accident_premium2_after) + total_invest_yearly2_after;
                        premium1 = (calc_yearly2_after - policy_fee_yeary_half_after) / 2;
                        a_half.setText(String.valueOf(Math.round(premium1)));

                    } else if (Float.valueOf(num) >= 100000 && Float.valueOf(num) <= 195000) {

                        Float premium1;
                        Float invest_premium1_1 = basic_premium2_after + accident_premium2_after;
                        Float total_invest_yearly1_1 = invest_premium1_1 * 0.0225f;
                        premium1 = (invest_premium1_1 + total_invest_yearly1_1) / 2;
                        a_half.setText(String.valueOf(Math.round(premium1)));

                    }

                    // after 1st year

                    Float q_y_after = 0F;
                    // Zero tax as in the first-year quarterly block; only the loading rate
                    // differs.
                    Float tot_tax_q_after = r * q_y_after;

                    Float basic_premium3_after = r - tot_tax_q_after;
                    Float accident_premium3_after = 0F;

                    if (b) {
                        accident_premium3_after = n * 0.001f;
                    } else {
                        accident_premium3_after = 0 * n;
                    }

                    if (Float.valueOf(num) >= 200000 && Float.valueOf(num) <= 495000) {

                        Float policy_fee_yeary_half_after = n * 0.002f;

                        Float invest_premium_half_after = (basic_premium3_after + accident_premium3_after) - policy_fee_yeary_half_after;
                        Float total_invest_yearly2_after = invest_premium_half_after * 0.0225f;
                        Float calc_yearly2_after = (basic_premium3_after + accident_premium3_after) + total_invest_yearly2_after;

                        Float premium_q;
                        premium_q = (calc_yearly2_after - policy_fee_yeary_half_after) / 4;
                        a_quarterly.setText(String.valueOf(Math.round(premium_q)));

                    } else if (Float.valueOf(num) >= 500000) {

                        Float premium_q;
                        Float policy_fee_yeary_half_after = n * 0.003f;

                        Float invest_premium_half_after = (basic_premium3_after + accident_premium3_after) - policy_fee_yeary_half_after;
                        Float total_invest_yearly2_after = invest_premium_half_after * 0.0225f;
                        Float calc_yearly2_after = (basic_premium3_after + accident_premium3_after) + total_invest_yearly2_after;
                        premium_q = (calc_yearly2_after - policy_fee_yeary_half_after) / 4;
                        a_quarterly.setText(String.valueOf(Math.round(premium_q)));

                    } else if (Float.valueOf(num) >= 100000 && Float.valueOf(num) <= 195000) {

                        Float premium_q;
                        Float invest_premium1_1 = basic_premium3_after + accident_premium3_after;
                        Float total_invest_yearly1_1 = invest_premium1_1 * 0.0225f;
                        premium_q = (invest_premium1_1 + total_invest_yearly1_1) / 4;
                        a_quarterly.setText(String.valueOf(Math.round(premium_q)));

                    }


                    // para monthly

                    Float m_y_after = 0F;
                    // Monthly after the first year divides the same net by 12.
                    Float tot_tax_m_after = r * m_y_after;

                    Float basic_premium4_after = r - tot_tax_m_after;
                    Float accident_premium4_after = 0F;

                    if (b) {
                        accident_premium4_after = n * 0.001f;
                    } else {
                        accident_premium4_after = 0 * n;
                    }

                    if (Float.valueOf(num) >= 200000 && Float.valueOf(num) <= 495000) {

                        Float premium_m;
                        Float policy_fee_yeary_half_after = n * 0.002f;
                        Float invest_premium_half_after = (basic_premium4_after + accident_premium4_after) - policy_fee_yeary_half_after;
                        Float total_invest_yearly2_after = invest_premium_half_after * 0.0225f;
                        Float calc_yearly2_after = (basic_premium4_after + accident_premium4_after) + total_invest_yearly2_after;
                        premium_m = (calc_yearly2_after - policy_fee_yeary_half_after) / 12;
                        a_monthly.setText(String.valueOf(Math.round(premium_m)));

                    } else if (Float.valueOf(num) >= 500000) {

                        Float premium_m;
                        Float policy_fee_yeary_half_after = n * 0.003f;

                        Float invest_premium_half_after = (basic_premium4_after + accident_premium4_after) - policy_fee_yeary_half_after;
                        Float total_invest_yearly2_after = invest_premium_half_after * 0.0225f;
                        Float calc_yearly2_after = (basic_premium4_after + accident_premium4_after) + total_invest_yearly2_after;
                        premium_m = (calc_yearly2_after - policy_fee_yeary_half_after) / 12;
                        a_monthly.setText(String.valueOf(Math.round(premium_m)));

                    } else if (Float.valueOf(num) >= 100000 && Float.valueOf(num) <= 195000) {

                        Float premium_m;
                        Float invest_premium1_1 = basic_premium4_after + accident_premium4_after;
                        Float total_invest_yearly1_1 = invest_premium1_1 * 0.0225f;
                        premium_m = (invest_premium1_1 + total_invest_yearly1_1) / 12;
                        a_monthly.setText(String.valueOf(Math.round(premium_m)));

                    }

                } catch (JSONException e) {
                    // Only JSON parsing failures reach this catch; the message is shown in a short
                    // toast and the views keep whatever was already set.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Network errors are logged and shown, and the premium fields keep their layout text.
                e.printStackTrace();
                Toast.makeText(getApplication(), "" + e, Toast.LENGTH_LONG).show();
            }
        })

        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only age and term are posted, under the keys Age and Team. The sum assured is
                // not sent; it is applied locally to the returned rate.
                HashMap<String, String> map = new HashMap<>();
                map.put("Age", age);
                map.put("Team", term);
                return map;
            }

        };

        // Sets a 600000 ms (ten-minute) timeout per attempt, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Up navigation reuses the back behaviour, finishing this activity before the superclass
     * handler runs.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Reads the views' current text, so any premium the response has not filled is shared as its
     * layout text; nothing in this class writes name. The text goes out as text/plain through a
     * chooser.
     */
    public void share() {

        String s = "Plan Name : " + name.getText().toString().trim() + "\n\n " +
                "Age : " + age_new.getText().toString().trim() + "\n\n " +
                "Term : " + term_new.getText().toString().trim() + "\n\n " +
                "Sum Assured : " + sum_new.getText().toString().trim() + "\n\n " +
                "Premium : " + pa.getText().toString().trim() + "\n\n " +
                "1st Year Premium : " + "\n\nYearly : " + yearly.getText().toString().trim() + "\n" +
                "Half- yearly : " + half.getText().toString().trim() + "\n" +
                "Quarterly : " + quarterly.getText().toString().trim() + "\n" +
                "Monthly : " + monthly.getText().toString().trim() + "\n\n " +
                "After 1st Year Premium : " + "\n\nYearly : " + a_yaer.getText().toString().trim() + "\n" +
                "Half- yearly : " + a_half.getText().toString().trim() + "\n" +
                "Quarterly : " + a_quarterly.getText().toString().trim() + "\n" +
                "Monthly : " + a_monthly.getText().toString().trim();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, s);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates lic_menu; its share and plan items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.lic_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handled items return true; anything else, including the home arrow, goes to the
        // superclass.
        if (item.getItemId() == R.id.share) {
            share();
        } else if (item.getItemId() == R.id.plan) {
            startActivity(new Intent(getApplicationContext(), LIC_plan.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
