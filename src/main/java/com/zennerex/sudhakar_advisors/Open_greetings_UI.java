/*
 * Loads the greeting images of one category into a two-column grid. onCreate reads the category id
 * from the CatID extra, builds the grid and a Volley queue, then calls getImages, which POSTs that
 * id to URL_Activity.GetDataDispCatWise. The reply's result array is filtered to entries flagged
 * found, copied into list, and handed to a new adapter once the loop ends. Parse and network
 * errors are only printed, so the grid stays empty.
 */
package com.zennerex.sudhakar_advisors;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Open_greetings_UI extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Never cleared: each getImages call appends to the items of earlier calls.
     */
    ArrayList<Open_Greeting_UI_getset> list = new ArrayList<>();
    RequestQueue requestQueue;
    String CatID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_greetings_ui);

        CatID = getIntent().getStringExtra("CatID");
        recyclerView = (RecyclerView) findViewById(R.id.list_open_greetingX);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        getImages();
    }

    public void getImages() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Activity.GetDataDispCatWise, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Only the exact string "True" counts; a missing IsFound, CatID or ImgUrl
                        // key throws JSONException, which skips the rest of the array and the
                        // setAdapter call.
                        if (jsonObject1.getString("IsFound").equals("True")) {
                            Open_Greeting_UI_getset ui_getset = new Open_Greeting_UI_getset();
                            ui_getset.setCatID(jsonObject1.getString("CatID"));
                            ui_getset.setImgUrl(jsonObject1.getString("ImgUrl"));
                            list.add(ui_getset);
                        }
                    }
                    recyclerView.setAdapter(new Open_Greeting_UI_adapter(list, getApplicationContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The category id read in onCreate is sent as the CatID form field of the POST
                // body.
                params.put("CatID", CatID);
                return params;
            }
        };
        // Each attempt may wait 600000 ms and one retry follows a timeout; with multiplier 1.0
        // Volley doubles the timeout for that retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
