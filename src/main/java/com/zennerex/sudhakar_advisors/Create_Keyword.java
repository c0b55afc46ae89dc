/*
 * Saves a keyword together with the IMGIDs string this screen was started with. The button checks
 * that the trimmed keyword is not empty, then calls addCategory. That method posts "Keyword" and
 * "IMGIDs" through Volley and toasts the first result's message. Volley reads the keyword from the
 * field again when it builds the body, not at click time.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class Create_Keyword extends AppCompatActivity {

    EditText edit_keywordJ;
    Button Cmd_save_keywordJ;
    RequestQueue requestQueue;
    /**
     * This value comes from the starting Intent's "IMGIDs" extra; getStringExtra returns null when
     * that extra is absent.
     */
    String IMGIDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_keyword);

        edit_keywordJ = (EditText) findViewById(R.id.edit_keywordX);
        Cmd_save_keywordJ = (Button) findViewById(R.id.Cmd_save_keywordX);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        IMGIDs = getIntent().getStringExtra("IMGIDs");

        Cmd_save_keywordJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: "  " trims to "" and stops here with an
                // error on the field.
                if (edit_keywordJ.getText().toString().trim().isEmpty()) {
                    edit_keywordJ.setError("enter keyword");
                    edit_keywordJ.requestFocus();
                    return;
                }
                addCategory();
            }
        });
    }

    public void addCategory() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Activity.AddCategory, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Only the first element is read; an empty "result" array throws and takes the
                    // catch path below.
                    String Result = jsonArray.getJSONObject(0).getString("Message ");
                    Toast.makeText(Create_Keyword.this, Result, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that does not have the expected JSON shape is shown to the user with
                    // the parser's message.
                    Toast.makeText(Create_Keyword.this, "error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only printed, so the user gets no feedback for them.
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The keyword is trimmed the same way as in the click check, so leading and
                // trailing spaces are never sent.
                params.put("Keyword", edit_keywordJ.getText().toString().trim());
                params.put("IMGIDs", IMGIDs);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
