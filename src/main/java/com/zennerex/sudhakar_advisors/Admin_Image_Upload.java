/*
 * Loads a list of image URLs and shows them in a two-column grid. onCreate sets up the
 * RecyclerView and the Volley queue, then calls getGifs, whose POST carries the fixed "DocID" and
 * "TypeNm" values. The response listener turns each found row into a Gif_get_set, appends it to
 * gifGetSets and finally hands the whole list to a new GIf_adapter.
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

public class Admin_Image_Upload extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Each getGifs response appends to this list; nothing in this class clears it.
     */
    ArrayList<Gif_get_set> gifGetSets = new ArrayList<>();
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_image_upload);

        recyclerView = (RecyclerView) findViewById(R.id.list_gifX);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        getGifs();
    }

    public void getGifs() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_Activity.DisplayDocs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Rows whose "IsFound" is not exactly "True" are skipped, so the grid can
                        // hold fewer items than the array has rows; if none match, an empty list
                        // is still set.
                        if (jsonObject1.getString("IsFound").equals("True")) {
                            Gif_get_set gif_get_set = new Gif_get_set();
                            gif_get_set.setImg(jsonObject1.getString("ImgURL"));
                            // Every item gets the same drawable resource id next to its own URL.
                            gif_get_set.setImage(R.drawable.place_holder);
                            gifGetSets.add(gif_get_set);
                        }
                    }
                    // The adapter is set only after the loop finishes, so a JSONException part-way
                    // through leaves the grid with no adapter at all.
                    recyclerView.setAdapter(new GIf_adapter(gifGetSets, getApplicationContext()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only printed, and the grid stays empty.
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("DocID", "-1");
                params.put("TypeNm", "Gif");
                return params;
            }
        };
        // The timeout is 600000 ms with one retry, the same as the other screens.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0f));
        requestQueue.add(stringRequest);
    }
}
