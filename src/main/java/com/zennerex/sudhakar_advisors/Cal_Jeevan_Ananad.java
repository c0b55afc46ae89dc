/*
 * Shows premium figures for a sum assured, age and term passed in the launching intent, using a
 * rate fetched from a remote page. onCreate binds the views, stores the extras in fields and
 * echoes them, then calls GetDataCal, which posts age and term through a Volley queue. The fields
 * and the queue must be set before that call, because getParams and the reply callback read them.
 * When the reply arrives on the main thread, its rate times the sum gives a base amount that each
 * of eight blocks adjusts on its own: a discount by payment mode (or none), an optional 0.1%
 * add-on, a rebate chosen by sum band, then an add-on of 4.5% for the plain fields or 2.25% for
 * the a_ fields. Each result is divided by 1, 2, 4 or 12 and shown rounded, and errors are only
 * logged and shown as a toast.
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

public class Cal_Jeevan_Ananad extends AppCompatActivity {
    Toolbar toolbar_webViewX;
    /**
     * Created in onCreate before GetDataCal runs, because GetDataCal adds its single request to
     * this queue.
     */
    RequestQueue requestQueue;
    /**
     * The empty defaults are replaced in onCreate by intent extras, which are null when an extra
     * is absent. Age and term become the POST parameters, while sum is parsed only in the reply
     * callback, where a blank value counts as 0.
     */
    String age = "", term = "", sum = "";
    /**
     * The plain fields receive figures built with the 4.5% add-on and the a_ fields those built
     * with 2.25%. The yearly figures are not divided, the half ones are divided by 2, the
     * quarterly ones by 4 and the monthly ones by 12.
     */
    TextView yearly, half, quarterly, monthly, name, a_yaer, a_half, a_quarterly, a_monthly;
    /**
     * pa receives the unadjusted product of sum and the returned rate.
     */
    TextView pa, premium;
    /**
     * Echo the three inputs exactly as received, before any trimming.
     */
    TextView age_new, term_new, sum_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each lookup finds no
        // view.
        setContentView(R.layout.activity_cal__jeevan__ananad);
        toolbar_webViewX = (Toolbar) findViewById(R.id.toolbar_webViewX);
        setSupportActionBar(toolbar_webViewX);
        // The up arrow is routed to onSupportNavigateUp, which closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Calculation");

        // Result views are looked up once here and written later from the network callback.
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

        // The queue is built on the application context rather than on the activity.
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // All extras are strings; sum_assured stays text and is parsed only when the reply
        // arrives.
        age = getIntent().getStringExtra("age");
        term = getIntent().getStringExtra("term");
        sum = getIntent().getStringExtra("sum_assured");
        Boolean.parseBoolean(getIntent().getStringExtra("isChecked"));

        // A missing extra is null, which setText shows as empty text.
        age_new.setText(age);
        term_new.setText(term);
        sum_new.setText(sum);

        // This only catches exceptions thrown while building and queueing the request. The reply
        // is handled later on the main thread, outside this try.
        try {
            GetDataCal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues one POST and returns at once. The listener then fills pa and the eight premium fields
     * from the returned rate and the sum, and until it runs the views keep their layout text.
     */
    public void GetDataCal() {
        // parseBoolean gives true only for "true" in any letter case; null or any other text gives
        // false. The flag is captured by the listener and adds 0.1% of the sum to every mode's
        // base.
        boolean isChecked = Boolean.parseBoolean(getIntent().getStringExtra("isChecked"));
        // Volley delivers onResponse and onErrorResponse on the main thread, so both listeners can
        // write views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://calc.example/Greetings/LICPercentage.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject j = null;
                    // The reply must be a JSON object whose result array holds at least one object
                    // with per. Any other shape throws JSONException before any view is written,
                    // since all JSON reads come first.
                    j = new JSONObject(response);

                    JSONArray result = j.getJSONArray("result");
                    JSONObject r = result.getJSONObject(0);

                    // per is read as text and goes through the same decimal handling as the sum.
                    String inputString = r.getString("per");
                    String inputString1 = "";
                    // A blank sum becomes "0": pa then shows 0.0, and since 0 fits no band below,
                    // no premium field is written.
                    if (sum.trim().isEmpty()) {
                        inputString1 = "0";
                    } else {
                        inputString1 = sum.trim();
                    }

                    // Float.parseFloat accepts a trailing float suffix, so a decimal with f
                    // appended still parses; for example "0.05" becomes "0.05f" and yields 0.05.
                    if (inputString.contains(".")) {
                        inputString = inputString + "f";
                    }
                    Float val1 = Float.parseFloat(inputString);

                    // Float.valueOf, used in the band tests below, also accepts the f suffix added
                    // here.
                    if (inputString1.contains(".")) {
                        inputString1 = inputString1 + "f";
                    }
                    Float val2 = Float.parseFloat(inputString1);

                    // The base is sum times rate; for example, sum 500000 and per 0.05 give 25000.
                    // Every mode below restarts from this product, not from the previous mode's
                    // result.
                    Float amount = (val2 * val1);
                    // pa shows the base before any discount, add-on or rebate, as Float text such
                    // as 25000.0.
                    pa.setText(String.valueOf(amount));
                    // Yearly mode takes 2% off the base: 25000 becomes 24500.
                    amount = amount - (amount * (2 / 100f));
                    if (isChecked) {
                        // When checked, 0.1% of the sum is added (500 for a sum of 500000). It
                        // comes after the mode discount, so the later percentage add-on also
                        // applies to it.
                        amount = (amount + (val2 * (0.1f / 100f)));
                    }
                    // The band step adds a percentage of the rebated value to this unrebated copy
                    // and then subtracts the rebate once, so the result is amount1 + 4.5% of
                    // (amount1 - rebate) - rebate.
                    Float amount1 = amount;


                    // The sum bands are 200000-495000 with a 0.15% rebate, 500000-995000 with
                    // 0.25%, 100000-195000 with none, and 1000000 and above with 0.30%. A sum in
                    // no band, such as 50000 or 197000, writes nothing and leaves the field
                    // unchanged.
                    if (Float.valueOf(inputString1) >= 200000 && Float.valueOf(inputString1) <= 495000) {
                        amount = amount - (Float.valueOf(inputString1) * (0.15f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.15f / 100f);
                        amount = amount1 + (amount * (4.5f / 100f));
                        amount = (amount - (amount2));
                        // Math.round on a float returns the nearest int, with halves rounding up,
                        // so no decimals are shown.
                        yearly.setText(String.valueOf(Math.round(amount)));

                    } else if (Float.valueOf(inputString1) >= 500000 && Float.valueOf(inputString1) <= 995000) {
                        amount = amount - (Float.valueOf(inputString1) * (0.25f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.25f / 100f);
                        amount = amount1 + (amount * (4.5f / 100f));
                        amount = (amount - (amount2));
                        yearly.setText(String.valueOf(Math.round(amount)));

                    } else if (Float.valueOf(inputString1) >= 100000 && Float.valueOf(inputString1) <= 195000) {

                        // No rebate was taken, so amount still equals amount1 and the result is
                        // amount1 times 1.045; for example, 10000 becomes 10450.
                        amount = amount1 + (amount * (4.5f / 100f));
                        yearly.setText(String.valueOf(Math.round(amount)));

                    } else if (Float.valueOf(inputString1) >= 1000000) {
                        // This band has no upper limit, and its rebate grows with the sum at
                        // 0.30%, for example 3000 for a sum of 1000000.
                        amount = amount - (Float.valueOf(inputString1) * (0.30f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.30f / 100f);
                        amount = amount1 + (amount * (4.5f / 100f));
                        amount = (amount - (amount2));
                        yearly.setText(String.valueOf(Math.round(amount)));

                    }


                    //Half Yearly

                    Float hy_amount = (val2 * val1);


                    // Half-yearly mode takes 1% off instead of 2%: 25000 becomes 24750.
                    hy_amount = hy_amount - (hy_amount * (1 / 100f));
                    if (isChecked) {
                        hy_amount = (hy_amount + (val2 * (0.1f / 100f)));
                    }
                    Float hy_amount1 = hy_amount;

                    if (Float.valueOf(inputString1) >= 200000 && Float.valueOf(inputString1) <= 495000) {
                        hy_amount = hy_amount - (Float.valueOf(inputString1) * (0.15f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.15f / 100f);
                        hy_amount = hy_amount1 + (hy_amount * (4.5f / 100f));
                        hy_amount = Float.valueOf(hy_amount) - amount2;
                        // The adjusted annual amount is halved to give each instalment.
                        Float value = hy_amount / 2;
                        half.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 500000 && Float.valueOf(inputString1) <= 995000) {
                        hy_amount = hy_amount - (Float.valueOf(inputString1) * (0.25f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.25f / 100f);
                        // Same formula as the yearly block, written in two steps: first the add-on
                        // alone, then copy plus add-on minus rebate.
                        hy_amount = hy_amount * (4.5f / 100f);
                        // With a sum of 500000: 24750 - 1250 = 23500, 4.5% of that is 1057.5, and
                        // 24750 + 1057.5 - 1250 = 24557.5, which halved is 12278.75, shown as
                        // 12279.
                        hy_amount = (Float.valueOf(hy_amount1 + hy_amount) - amount2);
                        Float value = hy_amount / 2;
                        half.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 100000 && Float.valueOf(inputString1) <= 195000) {
                        hy_amount = hy_amount * (4.5f / 100f);
                        hy_amount = (hy_amount1 + hy_amount);
                        Float value = hy_amount / 2;
                        half.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 1000000) {
                        hy_amount = hy_amount - (Float.valueOf(inputString1) * (0.30f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.30f / 100f);
                        hy_amount = hy_amount * (4.5f / 100f);
                        hy_amount = ((hy_amount1 + hy_amount) - amount2);
                        Float value = hy_amount / 2;
                        half.setText(String.valueOf(Math.round(value)));

                    }

                    //Quarterly  :

                    Float qdiscount = (0f / 100f);
                    // Quarterly mode has no discount: qdiscount is 0 and is subtracted as an
                    // amount rather than a rate, so qy_amount stays at the base.
                    Float qy_amount = (val2 * val1);
                    qy_amount = qy_amount - qdiscount;
                    if (isChecked) {
                        qy_amount = (qy_amount + (val2 * (0.1f / 100f)));
                    }
                    Float qy_amount1 = qy_amount;

                    if (Float.valueOf(inputString1) >= 200000 && Float.valueOf(inputString1) <= 495000) {
                        qy_amount = qy_amount - (Float.valueOf(inputString1) * (0.15f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.15f / 100f);
                        qy_amount = qy_amount * (4.5f / 100f);
                        qy_amount = (Float.valueOf(qy_amount1 + qy_amount) - amount2);
                        // The adjusted annual amount is split into four instalments.
                        Float value = qy_amount / 4;
                        quarterly.setText(String.valueOf(Math.round(value)));
                    } else if (Float.valueOf(inputString1) >= 500000 && Float.valueOf(inputString1) <= 995000) {
                        qy_amount = qy_amount - (Float.valueOf(inputString1) * (0.25f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.25f / 100f);
                        qy_amount = qy_amount * (4.5f / 100f);
                        // With a sum of 500000: 25000 - 1250 = 23750, 4.5% of that is 1068.75, and
                        // 25000 + 1068.75 - 1250 = 24818.75, which divided by 4 is 6204.69, shown
                        // as 6205.
                        qy_amount = (Float.valueOf(qy_amount1 + qy_amount) - amount2);
                        Float value = qy_amount / 4;
                        quarterly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 100000 && Float.valueOf(inputString1) <= 195000) {
                        qy_amount = qy_amount * (4.5f / 100f);
                        qy_amount = (qy_amount1 + qy_amount);
                        Float value = qy_amount / 4;
                        quarterly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 1000000) {
                        qy_amount = qy_amount - (Float.valueOf(inputString1) * (0.30f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.30f / 100f);
                        qy_amount = qy_amount * (4.5f / 100f);
                        qy_amount = (Float.valueOf(qy_amount1 + qy_amount) - amount2);
                        Float value = qy_amount / 4;
                        quarterly.setText(String.valueOf(Math.round(value)));

                    }

                    //Monthly  :

                    Float mdiscount = (0f / 100f);
                    // Monthly mode starts like quarterly: mdiscount is 0, so the amount stays at
                    // the base.
                    Float my_amount = (val2 * val1);
                    my_amount = my_amount - mdiscount;
                    if (isChecked) {
                        my_amount = (my_amount + (val2 * (0.1f / 100f)));
                    }
                    Float my_amount1 = my_amount;

                    if (Float.valueOf(inputString1) >= 200000 && Float.valueOf(inputString1) <= 495000) {
                        my_amount = my_amount - (Float.valueOf(inputString1) * (0.15f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.15f / 100f);
                        my_amount = my_amount * (4.5f / 100f);
                        my_amount = (Float.valueOf(my_amount1 + my_amount) - amount2);
                        // The adjusted annual amount is divided into twelve instalments.
                        Float value = my_amount / 12;
                        monthly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 500000 && Float.valueOf(inputString1) <= 995000) {
                        my_amount = my_amount - (Float.valueOf(inputString1) * (0.25f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.25f / 100f);
                        my_amount = my_amount * (4.5f / 100f);
                        // With a sum of 500000, the annual figure is 24818.75 as in the quarterly
                        // block; divided by 12 it is 2068.23, shown as 2068.
                        my_amount = (Float.valueOf(my_amount1 + my_amount) - amount2);
                        Float value = my_amount / 12;
                        monthly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 100000 && Float.valueOf(inputString1) <= 195000) {
                        my_amount = my_amount * (4.5f / 100f);
                        my_amount = (my_amount1 + my_amount);
                        Float value = my_amount / 12;
                        monthly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 1000000) {
                        my_amount = my_amount - (Float.valueOf(inputString1) * (0.30f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.30f / 100f);
                        my_amount = my_amount * (4.5f / 100f);
                        my_amount = (Float.valueOf(my_amount1 + my_amount) - amount2);
                        Float value = my_amount / 12;
                        monthly.setText(String.valueOf(Math.round(value)));

                    }

                    //A Yearly
                    Float a_amount = (val2 * val1);

                    // The a_ blocks repeat the four modes with the same discounts, flag and
                    // rebates, but with a 2.25% add-on in place of 4.5%.
                    a_amount = a_amount - (a_amount * (2 / 100f));
                    if (isChecked) {
                        a_amount = (a_amount + (val2 * (0.1f / 100f)));
                    }
                    Float a_amount1 = a_amount;


                    if (Float.valueOf(inputString1) >= 200000 && Float.valueOf(inputString1) <= 495000) {
                        a_amount = a_amount - (Float.valueOf(inputString1) * (0.15f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.15f / 100f);
                        a_amount = a_amount1 + (a_amount * (2.25f / 100f));
                        a_amount = (a_amount - (amount2));
                        a_yaer.setText(String.valueOf(Math.round(a_amount)));

                    } else if (Float.valueOf(inputString1) >= 500000 && Float.valueOf(inputString1) <= 995000) {
                        a_amount = a_amount - (Float.valueOf(inputString1) * (0.25f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.25f / 100f);
                        // With a sum of 500000: 24500 + 2.25% of 23250 (523.125) - 1250 =
                        // 23773.125, shown as 23773.
                        a_amount = a_amount1 + (a_amount * (2.25f / 100f));
                        a_amount = (a_amount - (amount2));
                        a_yaer.setText(String.valueOf(Math.round(a_amount)));

                    } else if (Float.valueOf(inputString1) >= 100000 && Float.valueOf(inputString1) <= 195000) {

                        // Same as a_amount1 times 1.0225, since no rebate was taken first.
                        a_amount = a_amount + (a_amount * (2.25f / 100f));
                        a_yaer.setText(String.valueOf(Math.round(a_amount)));

                    } else if (Float.valueOf(inputString1) >= 1000000) {
                        a_amount = a_amount - (Float.valueOf(inputString1) * (0.30f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.30f / 100f);
                        a_amount = a_amount1 + (a_amount * (2.25f / 100f));
                        a_amount = (a_amount - (amount2));
                        a_yaer.setText(String.valueOf(Math.round(a_amount)));

                    }


                    //A Half Yearly

                    Float ahy_amount = (val2 * val1);

                    // The a_ half-yearly block takes 1% off, matching the plain half-yearly block.
                    ahy_amount = ahy_amount - (ahy_amount * (1 / 100f));
                    if (isChecked) {
                        ahy_amount = (ahy_amount + (val2 * (0.1f / 100f)));
                    }
                    Float ahy_amount1 = ahy_amount;

                    if (Float.valueOf(inputString1) >= 200000 && Float.valueOf(inputString1) <= 495000) {
                        ahy_amount = ahy_amount - (Float.valueOf(inputString1) * (0.15f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.15f / 100f);
                        ahy_amount = ahy_amount * (2.25f / 100f);
                        ahy_amount = (Float.valueOf(ahy_amount1 + ahy_amount) - amount2);
                        Float value = ahy_amount / 2;
                        a_half.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 500000 && Float.valueOf(inputString1) <= 995000) {
                        ahy_amount = ahy_amount - (Float.valueOf(inputString1) * (0.25f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.25f / 100f);
                        ahy_amount = ahy_amount * (2.25f / 100f);
                        // With a sum of 500000: 24750 + 2.25% of 23500 (528.75) - 1250 = 24028.75,
                        // which halved is 12014.375, shown as 12014.
                        ahy_amount = (Float.valueOf(ahy_amount1 + ahy_amount) - amount2);
                        Float value = ahy_amount / 2;
                        a_half.setText(String.valueOf(Math.round(value)));


                    } else if (Float.valueOf(inputString1) >= 100000 && Float.valueOf(inputString1) <= 195000) {

                        ahy_amount = ahy_amount * (2.25f / 100f);
                        ahy_amount = (Float.valueOf(ahy_amount1 + ahy_amount));
                        Float value = ahy_amount / 2;
                        a_half.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 1000000) {
                        ahy_amount = ahy_amount - (Float.valueOf(inputString1) * (0.30f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.30f / 100f);
                        ahy_amount = ahy_amount * (2.25f / 100f);
                        ahy_amount = (Float.valueOf(ahy_amount1 + ahy_amount) - amount2);
                        Float value = ahy_amount / 2;
                        a_half.setText(String.valueOf(Math.round(value)));

                    }

                    // A Quarterly  :

                    Float aqy_discount = (0f / 100f);
                    // No mode discount here: aqy_discount is 0.
                    Float aqy_amount = (val2 * val1);
                    aqy_amount = aqy_amount - aqy_discount;
                    if (isChecked) {
                        aqy_amount = (aqy_amount + (val2 * (0.1f / 100f)));
                    }

                    Float aqy_amount1 = aqy_amount;

                    if (Float.valueOf(inputString1) >= 200000 && Float.valueOf(inputString1) <= 495000) {
                        aqy_amount = aqy_amount - (Float.valueOf(inputString1) * (0.15f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.15f / 100f);
                        aqy_amount = aqy_amount * (2.25f / 100f);
                        aqy_amount = (Float.valueOf(aqy_amount1 + aqy_amount) - amount2);
                        Float value = aqy_amount / 4;
                        a_quarterly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 500000 && Float.valueOf(inputString1) <= 995000) {
                        aqy_amount = aqy_amount - (Float.valueOf(inputString1) * (0.25f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.25f / 100f);
                        aqy_amount = aqy_amount * (2.25f / 100f);
                        // With a sum of 500000: 25000 + 2.25% of 23750 (534.375) - 1250 =
                        // 24284.375, which divided by 4 is 6071.09, shown as 6071.
                        aqy_amount = (Float.valueOf(aqy_amount1 + aqy_amount) - amount2);
                        Float value = aqy_amount / 4;
                        a_quarterly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 100000 && Float.valueOf(inputString1) <= 195000) {

                        aqy_amount = aqy_amount * (2.25f / 100f);
                        aqy_amount = (Float.valueOf(aqy_amount1 + aqy_amount));
                        Float value = aqy_amount / 4;
                        a_quarterly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 1000000) {
                        aqy_amount = aqy_amount - (Float.valueOf(inputString1) * (0.30f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.30f / 100f);
                        aqy_amount = aqy_amount * (2.25f / 100f);
                        aqy_amount = (Float.valueOf(aqy_amount1 + aqy_amount) - amount2);
                        Float value = aqy_amount / 4;
                        a_quarterly.setText(String.valueOf(Math.round(value)));

                    }

                    // A Monthly  :

                    Float amy_discount = (0f / 100f);
                    // Starts at the full base, as in the a_ quarterly block.
                    Float amy_amount = (val2 * val1);
                    amy_amount = amy_amount - amy_discount;

                    if (isChecked) {
                        amy_amount = (amy_amount + (val2 * (0.1f / 100f)));
                    }
                    Float amy_amount1 = amy_amount;

                    if (Float.valueOf(inputString1) >= 200000 && Float.valueOf(inputString1) <= 495000) {
                        amy_amount = amy_amount - (Float.valueOf(inputString1) * (0.15f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.15f / 100f);
                        amy_amount = amy_amount * (2.25f / 100f);
                        amy_amount = (Float.valueOf(amy_amount1 + amy_amount) - amount2);

                        Float value = amy_amount / 12;
                        a_monthly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 500000 && Float.valueOf(inputString1) <= 995000) {
                        amy_amount = amy_amount - (Float.valueOf(inputString1) * (0.25f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.25f / 100f);
                        amy_amount = amy_amount * (2.25f / 100f);
                        // With a sum of 500000, the annual figure is 24284.375 as in the a_
                        // quarterly block; divided by 12 it is 2023.70, shown as 2024.
                        amy_amount = (Float.valueOf(amy_amount1 + amy_amount) - amount2);
                        Float value = amy_amount / 12;
                        a_monthly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 100000 && Float.valueOf(inputString1) <= 195000) {

                        amy_amount = amy_amount * (2.25f / 100f);
                        amy_amount = (Float.valueOf(amy_amount1 + amy_amount));
                        Float value = amy_amount / 12;
                        a_monthly.setText(String.valueOf(Math.round(value)));

                    } else if (Float.valueOf(inputString1) >= 1000000) {
                        amy_amount = amy_amount - (Float.valueOf(inputString1) * (0.30f / 100f));
                        Float amount2 = Float.valueOf(inputString1) * (0.30f / 100f);
                        amy_amount = amy_amount * (2.25f / 100f);
                        amy_amount = (Float.valueOf(amy_amount1 + amy_amount) - amount2);
                        Float value = amy_amount / 12;
                        a_monthly.setText(String.valueOf(Math.round(value)));

                    }


                } catch (JSONException e) {
                    // A malformed reply is logged and its message shown; the fields keep their
                    // previous text.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network or server error is logged and shown. No field changes.
                        volleyError.printStackTrace();
                        // The toast text is the error's toString, which starts with its class
                        // name.
                        Toast.makeText(getApplication(), "" + volleyError, Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley calls getParams while building the POST body and form-encodes the map,
            // reading the age and term fields as set in onCreate.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("Age", age);
                // The sum is not sent; it is used only locally, with the returned rate.
                params.put("Term", term);

                //returning parameters
                return params;
            }
        };

        // The first attempt times out after 10 minutes and one retry is allowed. With a backoff
        // multiplier of 1.0, Volley grows the retry's timeout by its current value, to 20 minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 60 * 1000, 1, 1.0f));

        //Adding the string request to the queue
        requestQueue.add(stringRequest);
    }

    /**
     * Defers to the default handling, which finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The toolbar up arrow acts like the back key: onBackPressed finishes the screen, and then the
     * result of the superclass call is returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }


}
