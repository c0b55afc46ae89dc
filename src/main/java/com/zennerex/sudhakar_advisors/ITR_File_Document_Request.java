/*
 * Lets the user pick up to four document images, choose a session and send them to a backend in
 * one POST request. onCreate binds the views and asks for storage read permission. It also loads
 * the session list into the spinner and wires each document button to a shared image chooser.
 * Because every button shares the same request code, the chosen document's tag is kept in
 * CustomPreference under "openMultipleImage". onActivityResult reads that tag back and fills the
 * matching preview and Base64 field. uploadITRDocumentApi then sends the device id, the stored
 * session id and the four Base64 strings.
 */
package com.zennerex.sudhakar_advisors;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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

import in.gauriinfotech.commons.Commons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields: for each document, a Base64 field, a file name and a path. The
 * selected session id is kept in CustomPreference, not in a field.
 */
public class ITR_File_Document_Request extends AppCompatActivity {
    ImageView backJ;
    TextView txtJ;
    Spinner spinner_sessionJ;
    /**
     * Request code for every image pick. onActivityResult tells the four documents apart only by
     * the "openMultipleImage" tag.
     */
    private static final int SELECT_PICTURE = 100;
    /**
     * Request code passed to requestPermissions for the storage read permission.
     */
    private static final int STORAGE_PERMISSION_CODE = 123;
    Button Cmd_AadharJ, Cmd_panJ, Cmd_PassbookJ, Cmd_request_nowJ, Cmd_fom16J;
    ImageView img_AadharJ, img_PanJ, img_PassbookJ, img_Form16J;
    private String img_Aad_path;
    private String img_pan_Path;


    private String img_pas_Path;
    RequestQueue requestQueue;
    ProgressDialog progress;
    public static final int FILE_PICKER_REQUEST_CODE = 1;
    /**
     * Same value as FILE_PICKER_REQUEST_CODE, so a result from showChooser reaches the
     * PICK_PDF_REQUEST branch of onActivityResult.
     */
    private int PICK_PDF_REQUEST = 1;

    private ArrayList<String> sessionArrayList;
    /**
     * Raw session array kept after loading, so a spinner position can be turned back into its
     * "SessionId" in getSeesionId.
     */
    private JSONArray sessionResult;
    private ArrayList<String> quaterlyArrayList;
    private JSONArray quaterlyResult;

    /**
     * The Base64 fields start as empty strings. A document that was never picked, or whose file
     * could not be read, is sent as "" rather than null.
     */
    String img_aad, img_pan, img_form16, img_pass, aad_base64 = "", pan_base64 = "", form_base64 = "", pas_base64 = "";

    /**
     * Ten minutes (600000 ms), used as the initial timeout for both POST requests.
     */
    int MY_SOCKET_TIMEOUT_MS = 600000;
    String device_id = "";
    String content_type;
    String  file_path, file_Pas, file_Pan, fileAadhar;
    String adharImg = "";
    String panImg = "";
    String passbookimg = "";
    String form16 = "";
    private String imgformPath;
    String path_uri;
    TextView tv_pdfUriJ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide the status bar
        setContentView(R.layout.activity_itr_file_document_request);

        Cmd_AadharJ = findViewById(R.id.Cmd_AadharX);
        Cmd_panJ = findViewById(R.id.Cmd_panX);
        Cmd_PassbookJ = findViewById(R.id.Cmd_PassbookX);
        Cmd_fom16J = findViewById(R.id.Cmd_fom16X);
        img_AadharJ = findViewById(R.id.img_AadharX);
        img_PanJ = findViewById(R.id.img_PanX);
        img_PassbookJ = findViewById(R.id.img_PassbookX);
        img_Form16J = findViewById(R.id.img_Form16X);

        Cmd_request_nowJ = findViewById(R.id.Cmd_request_nowX);

        backJ = findViewById(R.id.back);
        txtJ = findViewById(R.id.txt);
        spinner_sessionJ = findViewById(R.id.spinner_SessionX);

        // ANDROID_ID is read once here and sent as "DeviceId" with each upload.
        device_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        txtJ.setText("");
        backJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });


        // Asked before any picker opens, because the picked images are later read from a file
        // path, not through the content Uri.
        requestStoragePermission();

        Cmd_AadharJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openImageChooser();
                    // The tag is written right after the chooser starts, but onActivityResult only
                    // runs after the user returns. So the tag is always in place before it is
                    // read. A later button press overwrites it.
                    CustomPreference.writeString(getApplicationContext(), "openMultipleImage", "Aad");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Cmd_panJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openImageChooser();
                    CustomPreference.writeString(getApplicationContext(), "openMultipleImage", "Pan");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Cmd_PassbookJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openImageChooser();
                    CustomPreference.writeString(getApplicationContext(), "openMultipleImage", "Pas");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Cmd_fom16J.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openImageChooser();
                    CustomPreference.writeString(getApplicationContext(), "openMultipleImage", "form16");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The queue must exist before getSession and before any upload, since both only add
        // requests to it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        getSession();
        CustomPreference.readString(getApplicationContext(), "session_id", "");

        Cmd_request_nowJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    uploadITRDocumentApi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Every selection, including the one the spinner makes when its adapter is first set,
        // stores that entry's SessionId in preferences for the next upload.
        spinner_sessionJ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSeesionId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * POSTs with no parameters and expects a JSON object whose "result" array lists the sessions.
     * A network error or timeout only shows a toast, leaving the spinner empty. A body that does
     * not parse is logged, and the spinner is left unchanged.
     */
    private void getSession() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/JsonService/Session.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    sessionResult=jsonObject.getJSONArray("result");
                    sessionDetails(sessionResult);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                return hashMap;
            }
        };
        // 600000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits up to ten
        // minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the spinner labels from each entry's "Session" value, in array order. An entry
     * without "Session" is logged and left out of the list. An empty array gives an empty spinner.
     */
    private void sessionDetails(JSONArray sessionResult) {
        sessionArrayList = new ArrayList<String>();
        for (int i = 0; i < sessionResult.length(); i++) {
            try {
                JSONObject jsonObject = sessionResult.getJSONObject(i);
                sessionArrayList.add(jsonObject.getString("Session"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>
                (this, android.R.layout.simple_spinner_dropdown_item, sessionArrayList);
        spinner_sessionJ.setAdapter(arrayAdapter);

    }

    /**
     * position is used directly as an index into sessionResult. For example, picking the third
     * label reads sessionResult[2].SessionId and writes it under "session_id". A missing key is
     * only logged, and the previous stored id stays.
     */
    private void getSeesionId(int position) {
        try {
            JSONObject jsonObject = sessionResult.getJSONObject(position);
            String sessionId = jsonObject.getString("SessionId");
            CustomPreference.writeString(getApplicationContext(), "session_id", sessionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Opens the system chooser for any image type. The result comes back to onActivityResult with
     * SELECT_PICTURE.
     */
    void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
    }

    /**
     * Opens a chooser for any openable file. The result returns with request code 1, which is
     * handled as a PDF pick.
     */
    private void showChooser() {
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.addCategory(Intent.CATEGORY_OPENABLE);
        target.setType("*/*");
        startActivityForResult(Intent.createChooser(target, "File"), FILE_PICKER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored entirely, so earlier selections and their Base64
        // data are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                // The tag written by the button that opened the chooser decides which document
                // this image belongs to. An unknown or empty tag does nothing.
                String document = CustomPreference.readString(getApplicationContext(), "openMultipleImage", "");
                if (document.equals("Aad")) {

                    Uri selectedImageUri = data.getData();
                    if (null != selectedImageUri) {
                        // The file path is needed because the image is read with FileInputStream.
                        // The preview below uses the Uri, so an image can show even when no path
                        // was found.
                        String imgPath = getPathFromURI(selectedImageUri);
                        img_AadharJ.setImageURI(selectedImageUri);
                        this.img_Aad_path = imgPath;
                        // With no usable path, the name and Base64 are both cleared, so a re-pick
                        // that cannot be read replaces an older good image with an empty upload
                        // value.
                        if (imgPath == null || imgPath.equals("")) {
                            fileAadhar = "";
                            aad_base64 = "";
                        } else {
                            File file = new File(imgPath);
                            fileAadhar = file.getName();
                            try {
                                // The whole file is loaded and encoded in memory. A 3 MB image
                                // becomes roughly 4 MB of Base64 text held in this field until
                                // upload.
                                aad_base64 = convertFileToBase64String(file);

                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                aad_base64 = "";
                            }

                        }

                    }
                } else if (document.equals("Pan")) {
                    Uri selectedImageUri = data.getData();
                    if (null != selectedImageUri) {
                        String imgPath = getPathFromURI(selectedImageUri);
                        img_PanJ.setImageURI(selectedImageUri);
                        this.img_pan_Path = imgPath;
                        if (imgPath == null || imgPath.equals("")) {
                            file_Pan = "";
                            pan_base64 = "";
                        } else {
                            File file = new File(imgPath);
                            file_Pan = file.getName();
                            try {
                                pan_base64 = convertFileToBase64String(file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                pan_base64 = "";
                            }

                        }
                    }
                } else if (document.equals("Pas")) {
                    Uri selectedImageUri = data.getData();
                    if (null != selectedImageUri) {
                        String imgPath = getPathFromURI(selectedImageUri);
                        img_PassbookJ.setImageURI(selectedImageUri);
                        this.img_pas_Path = imgPath;
                        if (imgPath == null || imgPath.equals("")) {
                            file_Pas = "";
                            pas_base64 = "";
                        } else {
                            File file = new File(imgPath);
                            file_Pas = file.getName();
                            try {
                                pas_base64 = convertFileToBase64String(file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                pas_base64 = "";
                            }

                        }
                    }
                } else if (document.equals("form16")) {
                    // Unlike the other three documents, this branch runs later on the UI thread
                    // through the view's message queue. The fields are set after onActivityResult
                    // has returned.
                    img_Form16J.post(new Runnable() {
                        @Override
                        public void run() {

                            // data is captured by the Runnable, so it must not be reassigned in
                            // this method.
                            Uri selectedImageUri = data.getData();
                            if (null != selectedImageUri) {
                                String imgPath = getPathFromURI(selectedImageUri);
                                imgformPath = imgPath;
                                img_Form16J.setImageURI(selectedImageUri);
                                if (imgPath == null || imgPath.equals("")) {
                                    file_Pas = "";
                                    form_base64 = "";
                                } else {
                                    File file = new File(imgPath);
                                    file_Pas = file.getName();
                                    try {
                                        form_base64 = convertFileToBase64String(file);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        form_base64 = "";
                                    }
                                }
                            }
                        }
                    });
                }
            } else if (requestCode == PICK_PDF_REQUEST) {

                // Reached only for request code 1, as sent by showChooser. The resultCode check
                // repeats the outer one.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    // The path comes from the Commons library helper. A null or empty result
                    // clears both the label and path_uri.
                    String pdfPath = Commons.getPath(data.getData(), getApplicationContext());

                    if (pdfPath == null || pdfPath.equals("")) {
                        tv_pdfUriJ.setText("");
                        path_uri = "";
                    } else {
                        String fileNameFromPath = new File(pdfPath).getName();
                        tv_pdfUriJ.setText(fileNameFromPath);
                        path_uri = pdfPath;
                    }

                }
            }
        }
    }

    /**
     * Takes the extension from the URL text, for example "scan.pdf" gives "pdf", then looks up its
     * MIME type. It returns null when the extension is not known.
     */
    public String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);


        return type;
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the given Uri. It returns
     * null when the query gives no cursor, the cursor has no rows, or the column is absent.
     * Otherwise it returns the first row's value, which may itself be null.
     */
    public String getPathFromURI(Uri imageUri) {
        String imgPath = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
        if (cursor == null)
            return null;
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index != -1)
                imgPath = cursor.getString(column_index);
        }
        // Closed on every path after the cursor was obtained, since the early return happens only
        // when there is no cursor.
        cursor.close();
        return imgPath;
    }

    /**
     * Reads the file in 8192-byte chunks into memory, then Base64-encodes it all at once. A
     * missing file throws FileNotFoundException to the caller. An IOException during reading is
     * only logged, and the bytes read so far are still encoded.
     */
    public String convertFileToBase64String(File file) throws FileNotFoundException {
        String content = "";
        InputStream inputStream = new FileInputStream(file.getAbsolutePath());
        byte[] buffer = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT wraps output lines at 76 characters and ends with a newline. For example,
        // a 3-byte file gives 4 characters followed by a line break.
        content = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
        return content;
    }


    /**
     * Returns at once if read access is already granted. Otherwise it asks the system with
     * STORAGE_PERMISSION_CODE.
     */
    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return;
        // The returned rationale flag is not used, so the request below is made either way.
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }



    /**
     * Compresses the bitmap as JPEG at quality 100 and returns the bytes as Base64 with DEFAULT
     * line wrapping.
     */
    private String imageToString(Bitmap scaledBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] imageshow = outputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imageshow, Base64.DEFAULT);
        return encodedImage;
    }



    /**
     * The progress dialog is created on the first call and reused after that, so repeated presses
     * show the same dialog. Both the success and error listeners dismiss it.
     */
    public void uploadITRDocumentApi() {
        if (progress == null) {
            progress = new ProgressDialog(ITR_File_Document_Request.this);
            progress.setMessage("Please Wait While Loading...");

        }
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/JsonService/ITRRequest.aspx", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // The dialog is dismissed before the response is parsed, so malformed JSON,
                    // which is only logged, still closes it.
                    progress.setProgress(1);
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String IsFound = jsonObject1.getString("IsFound");
                    // Only the exact string "True" counts as success. Success shows the server
                    // message, opens MainActivity and finishes this screen. Any other value shows
                    // the message and keeps the screen open.
                    if (IsFound.equals("True")) {
                        // The key is read exactly as written, including its trailing space. If the
                        // key is absent, a JSONException is thrown and only logged, so no toast
                        // appears.
                        String message = jsonObject1.getString("Message ");
                        Toast.makeText(ITR_File_Document_Request.this, "**  " + message, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        String message = jsonObject1.getString("Message ");
                        Toast.makeText(ITR_File_Document_Request.this, "** " + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(getApplication(), "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("DeviceId", device_id);
                // Reads the id written by getSeesionId. Empty if no session was ever selected.
                hashMap.put("SessionId", CustomPreference.readString(getApplicationContext(), "session_id", ""));


                hashMap.put("Aadhar", aad_base64);
                hashMap.put("Pan", pan_base64);
                hashMap.put("Form16", form_base64);
                hashMap.put("Passbook", pas_base64);

                return hashMap;
            }
        };
        // Same policy as getSession. With one retry, a slow upload can keep the dialog up for
        // about twenty minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                1,
                1.0f));
        requestQueue.add(stringRequest);


    }


    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which finishes this screen. The header back
        // icon also comes here.
        super.onBackPressed();
    }

}
