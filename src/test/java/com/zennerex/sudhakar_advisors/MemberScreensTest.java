/*
 * Tests that drive the member screens through the Phone helper against a StandInServer that is
 * started before each test and stopped after it, with MainActivity launched fresh each time. Most
 * tests first call register, which fills in and submits the registration form. They then check
 * what the app sent through last, which reads the server's request log, or check what the server
 * stored through http. Results that arrive later (Volley answers, image loads) are awaited with
 * phone.waitFor, which polls a condition for up to WAIT ms. The error-path tests stop the server
 * so that requests fail, and then use failed to check the dialogs and toasts.
 */
package com.zennerex.sudhakar_advisors;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.zennerex.sudhakar_advisors.stubs.Phone;
import com.zennerex.sudhakar_advisors.stubs.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;

/** Member screens (registration, Form 16, ITR, profile) through the app's screens on the stand-in server, then their error paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the start: picked images open through ImageDecoder
public class MemberScreensTest {
    /**
     * register always types this PAN in three boxes and in lower case, so the sent, saved and
     * prefilled values are all compared against it.
     */
    private static final String PAN = "ABCDE1234F";
    private static final long WAIT = 10000;   // ms for the app's requests (and Glide) to come back
    /**
     * Parallel to ITR_VIEWS: index i pairs a field of the stored request's JSON with the image
     * view that shows it, in the order of the Aadhar, PAN, Passbook and Form 16 buttons.
     */
    private static final String[] ITR_PATHS = {"AdharPath", "PanPath", "PassbookPath", "Form16Path"};
    private static final String[] ITR_VIEWS = {"img_AadharX", "img_PanX", "img_PassbookX", "img_Form16X"};

    private StandInServer server;
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        phone = Phone.start(MainActivity.class);
    }

    @After
    public void tearDown() {
        // Stopping here runs even when a test fails, so no server outlives its test.
        server.stop();
    }

    @Test
    public void registerSendsTheWholePanThenOpensHome() throws Exception {
        String dialog = register("Asha", true);

        assertTrue(dialog, dialog.contains("Registration Done"));
        assertTrue(phone.current() instanceof MainActivity);
        // Each field is checked as a substring, so the order of the fields in the sent form does
        // not matter. Here spinner position 2 is sent as M25_DepartmentId=3 and city position 1 as
        // M04_CityId=2.
        String sent = last("licagent");
        for (String field : new String[] {"Pan=" + PAN, "Name=Asha", "M25_DepartmentId=3", "M04_CityId=2", "IsLicAgent=true"}) {
            assertTrue(sent, sent.contains(field));
        }
        // The "" default makes a missing preference fail the comparison instead of throwing.
        assertEquals(PAN, CustomPreference.readString(RuntimeEnvironment.getApplication(), "Reg_Pan_No", ""));
        phone.back();                                     // home gives way to the registration still below it
        // Close asks for confirmation. "No" must leave the task in front. The back press that
        // follows must bring up a dialog whose "Yes" moves the task to the back.
        phone.tap("Close");
        assertTrue(phone.describe().contains("Are you sure want to close ?"));
        phone.dialogButton("No");
        assertFalse(shadowOf(phone.current()).isTaskMovedToBack());
        phone.back();
        phone.dialogButton("Yes");
        assertTrue(shadowOf(phone.current()).isTaskMovedToBack());
    }

    @Test
    public void usefulToolsShowForm16ToAnAgentAndPartsToOthers() throws Exception {
        // An agent registration must show only the Form 16 row. The rows depend on a request's
        // answer, so they are awaited.
        register("Asha", true);
        phone.tap("Useful Tools");
        assertTrue(phone.waitFor(() -> visible("Form 16"), WAIT));
        assertFalse(visible("Part A"));
        phone.back();
        // Registering the same device again as "Other" is answered with "Updated Successfully"
        // instead of "Registration Done". After that, Part A and Part B replace Form 16.
        assertTrue(register("Asha", false).contains("Updated Successfully"));
        phone.tap("Useful Tools");
        assertTrue(phone.waitFor(() -> visible("Part A") && visible("Part B"), WAIT));
        assertFalse(visible("Form 16"));
    }

    @Test
    public void form16QuarterlyOpensTheReturnedPdf() throws Exception {
        register("Asha", true);
        phone.tap("Useful Tools");
        phone.waitFor(() -> visible("Form 16"), WAIT);
        phone.tap("Form 16");
        // The PAN is prefilled only after the device-id lookup returns, and that lookup must have
        // sent this device's id.
        assertTrue(phone.waitFor(() -> phone.text("edit_pan_cardX").equals(PAN), WAIT));
        assertEquals("matchdeviceid DeviceId=" + Phone.DEVICE_ID, last("matchdeviceid"));
        assertEquals("Q1", selected("spinner_quarterlyX"));
        // Worked case: session position 1 and quarter position 2 (Q1 is position 0) must yield the
        // file name ending _2023_Q3.pdf.
        phone.spinner("spinner_sessionX", 1);
        phone.spinner("spinner_quarterlyX", 2);
        phone.tap("Search PDF");
        // The PDF is expected to open as a VIEW intent outside the app, for the URL built from the
        // PAN, the year and the quarter.
        assertTrue(phone.describe(), phone.waitFor(() -> phone.describe().contains(
                "outside: android.intent.action.VIEW https://api.example/Uploads/Form16/" + PAN + "_2023_Q3.pdf"), WAIT));
    }

    @Test
    public void partAAndPartBPrefillTheSavedPanAndOpenTheReturnedPdf() throws Exception {
        register("Ravi", false);
        phone.tap("Useful Tools");
        phone.waitFor(() -> visible("Part A"), WAIT);
        // Each row holds the button, the session position and the expected file suffix. Position 2
        // gives 2024 and position 0 gives 2022, which matches the Form 16 case where position 1
        // gives 2023.
        String[][] parts = {{"Part A", "2", "_2024_PartA.pdf"}, {"Part B", "0", "_2022_PartB.pdf"}};
        for (String[] part : parts) {
            phone.tap(part[0]);
            // Both parts share one screen, so its title shows which part was opened.
            assertEquals("Form 16 " + part[0], phone.text("txt"));
            assertEquals(PAN, phone.text("edit_part_panX"));
            // The session list arrives by request and has no selected item until then, so it is
            // awaited before a position is chosen.
            assertTrue(phone.waitFor(() -> selected("spinner_part_sessionX") != null, WAIT));
            phone.spinner("spinner_part_sessionX", Integer.parseInt(part[1]));
            phone.tap("Get Form");
            assertTrue(phone.describe(), phone.waitFor(() -> phone.describe().contains(
                    "outside: android.intent.action.VIEW https://api.example/Uploads/Form16/" + PAN + part[2]), WAIT));
            // Back returns to Useful Tools, so the next row can be tapped.
            phone.back();
        }
    }

    @Test
    public void itrRequestSendsTheFourPickedImagesAndReturnsHome() throws Exception {
        // No register call comes first, so the ITR request does not depend on a registered device.
        phone.tap("Useful Tools");
        phone.tap("ITR File Request");
        String[] buttons = {"Aadhar", "PAN", "Passbook", "Form 16"};
        File[] images = new File[4];
        for (int i = 0; i < 4; i++) {
            // The space is removed, so "Form 16" names its image "Form16".
            images[i] = Phone.image(buttons[i].replace(" ", ""));
            phone.tap(buttons[i]);
            phone.pickImage(images[i]);
            // A drawable on the matching view shows that the picked file was decoded and
            // displayed.
            assertNotNull(phone.<ImageView>view(ITR_VIEWS[i]).getDrawable());
        }
        assertTrue(phone.waitFor(() -> selected("spinner_SessionX") != null, WAIT));
        // Session position 1 is stored as SessionId=2, which the query below relies on.
        phone.spinner("spinner_SessionX", 1);
        phone.tap("Request Now");

        assertTrue(phone.waitFor(() -> phone.current() instanceof MainActivity, WAIT));
        assertEquals("**  Request sent successfully", ShadowToast.getTextOfLatestToast());
        // The server is queried directly, in the way the app would, and the first stored request
        // is read.
        JSONObject stored = new JSONObject(new String(http("https://backend.example/JsonService/GetITRRequest.aspx",
                "DeviceId=" + Phone.DEVICE_ID + "&SessionId=2"), UTF_8)).getJSONArray("result").getJSONObject(0);
        for (int i = 0; i < 4; i++) {
            // Stored paths are relative, so replacing "../" with "/" turns "../x.jpg" into
            // "/x.jpg", which is then appended to the host.
            String path = stored.getString(ITR_PATHS[i]).replace("../", "/");
            // Byte equality shows that each picked image reached the server unchanged.
            assertArrayEquals(Files.readAllBytes(images[i].toPath()), http("https://backend.example" + path, null));
        }
    }

    @Test
    public void itrDocumentsShowTheFourStoredImagesOfTheChosenSession() throws Exception {
        // The form is built as the app sends an ITR request. Each image is Base64 and then
        // URL-encoded, because Base64 can contain '+', '/' and '=' characters that would otherwise
        // corrupt the form.
        StringBuilder form = new StringBuilder("DeviceId=" + Phone.DEVICE_ID + "&SessionId=3");
        for (String name : new String[] {"Aadhar", "Pan", "Passbook", "Form16"}) {
            String b64 = Base64.getEncoder().encodeToString(Files.readAllBytes(Phone.image(name).toPath()));
            form.append('&').append(name).append('=').append(URLEncoder.encode(b64, "UTF-8"));
        }
        http("https://backend.example/JsonService/ITRRequest.aspx", form.toString());   // stored from another visit

        phone.tap("ITR Documents");
        assertTrue(phone.waitFor(() -> selected("spinner_SessionX") != null, WAIT));
        // Position 2 selects SessionId=3, the session stored above, so all four images must
        // appear.
        phone.spinner("spinner_SessionX", 2);
        assertTrue(phone.describe(), phone.waitFor(() -> {
            for (String id : ITR_VIEWS) if (phone.<ImageView>view(id).getDrawable() == null) return false;
            return true;
        }, WAIT));
        phone.spinner("spinner_SessionX", 0);   // a session without documents shows none
        // The images load asynchronously, so the cleared Aadhar view is awaited instead of being
        // checked at once.
        assertTrue(phone.describe(), phone.waitFor(() -> phone.<ImageView>view("img_AadharX").getDrawable() == null, WAIT));
    }

    @Test
    public void itrRequestSurvivesAPickWithNoCursorAndShowsAMissingImageAndAFailedRequest() throws Exception {
        phone.tap("Useful Tools");
        phone.tap("ITR File Request");
        phone.tap("Aadhar");   // answered by a provider the resolver can't query: no cursor
        // The pending picker request is answered with a content Uri. The screen must survive a
        // path lookup that gets no cursor.
        shadowOf(phone.current()).receiveResult(shadowOf(phone.current()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.drive/document/1")));
        assertTrue(phone.waitFor(() -> selected("spinner_SessionX") != null, WAIT));
        phone.tap("Request Now");
        // The missing image is refused with a toast, and no progress dialog may be left open.
        assertTrue(phone.describe(), phone.waitFor(() -> "** Aadhar image is missing".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertFalse(phone.describe().contains("Please Wait"));
        // With the server stopped, the same request must fail. The two toasts are the
        // missing-image toast and the Volley error.
        server.stop();
        phone.tap("Request Now");
        assertTrue(phone.describe(), phone.waitFor(() -> failed(2), WAIT));
    }

    @Test
    public void itrDocumentsWhoseRequestFailsCloseTheDialogAndShowTheError() throws Exception {
        server.stop();
        phone.tap("ITR Documents");
        assertTrue(phone.describe(), phone.waitFor(() -> failed(2), WAIT));   // the documents and the sessions
    }

    @Test
    public void form16PrefillsThePanOfAMemberWhoseNameHasAComma() throws Exception {
        // This is the Form 16 path with a comma in the member's name, and the PAN must still be
        // prefilled.
        register("Rao, Asha", true);
        phone.tap("Useful Tools");
        phone.waitFor(() -> visible("Form 16"), WAIT);
        phone.tap("Form 16");
        assertTrue(phone.describe(), phone.waitFor(() -> phone.text("edit_pan_cardX").equals(PAN), WAIT));
    }

    @Test
    public void viewProfileShowsTheMember() throws Exception {
        register("Asha", true);
        phone.tap("Useful Tools");
        phone.tap("Profile");
        assertTrue(phone.waitFor(() -> phone.text("txt_view_profile_nameX").equals("Asha"), WAIT));
        assertEquals("9876543210", phone.text("txt_view_profile_mobileX"));
        assertEquals("asha@mail.example", phone.text("txt_view_profile_emailX"));
        assertEquals(PAN, phone.text("txt_view_profile_panX"));
        assertEquals("LIC Agent", phone.text("txt_view_profile_agentX"));
    }

    @Test
    public void editProfilePreselectsAndKeepsTheUpdate() throws Exception {
        register("Asha", true);
        phone.tap("Useful Tools");
        phone.tap("Edit Profile");
        // register chose agency position 2 and branch position 1, which appear here as "Railways"
        // and "Nagpur". The screen must preselect what was saved.
        assertTrue(phone.waitFor(() -> "Nagpur".equals(selected("txt_edit_profile_branch_agentX")), WAIT));
        assertEquals("Railways", selected("txt_edit_profile_agency_agentX"));
        assertEquals("Asha", phone.text("txt_edit_profile_name_agentX"));
        assertEquals(PAN, phone.text("et_edit_profile_pan_agentX"));
        assertTrue(phone.<CompoundButton>view("radio_btn_agentX").isChecked());
        phone.type("txt_edit_profile_name_agentX", "Asha Rao");
        // Position 2 is Nashik, which the reopened screen must show after the update.
        phone.spinner("txt_edit_profile_branch_agentX", 2);
        phone.tap("Update");
        assertTrue(phone.waitFor(() -> phone.describe().contains("Updated Successfully"), WAIT));
        phone.dialogButton("OK");

        // Reopening the screen reloads the profile, so the new name and branch prove that the
        // update was stored.
        phone.back();
        phone.tap("Edit Profile");
        assertTrue(phone.waitFor(() -> "Nashik".equals(selected("txt_edit_profile_branch_agentX")), WAIT));
        assertEquals("Asha Rao", phone.text("txt_edit_profile_name_agentX"));
    }

    // ---- rules and error paths ----

    @Test
    public void registrationRefusesAnInvalidPanAndAnEmptyName() throws Exception {
        phone.tap("Registration");
        // The PAN is split over three boxes. "ABC12" in the first box makes the whole number
        // invalid, and the error is put on the third box.
        phone.type("edittxt_pan_no_agent", "ABC12");
        phone.type("et_pan_agent_line2", "3456");
        phone.type("et_pan_agent_line3", "F");
        phone.tap("Submit");
        assertEquals("enter a valid pan no.", ShadowToast.getTextOfLatestToast());
        assertNotNull(phone.<TextView>view("et_pan_agent_line3").getError());

        // This time the PAN is valid and the name is empty, so the name box gets the error and no
        // licagent request reaches the server.
        phone.type("edittxt_pan_no_agent", "ABCDE");
        phone.type("et_pan_agent_line2", "1234");
        phone.tap("LIC Agent");
        phone.tap("Submit");
        assertEquals("enter name", String.valueOf(phone.<TextView>view("edittxt_name_agent").getError()));
        assertEquals("", last("licagent"));
    }

    @Test
    public void aRegistrationThatFailsClosesItsDialogAndShowsTheError() throws Exception {
        server.stop();                                    // the department and city lists fail first: two toasts
        phone.tap("Registration");
        phone.type("edittxt_name_agent", "Asha");
        phone.type("edittxt_mobile_no_agent", "9876543210");
        phone.type("edittxt_email_id_agent", "asha@mail.example");
        phone.type("edittxt_pan_no_agent", "ABCDE");
        phone.type("et_pan_agent_line2", "1234");
        phone.type("et_pan_agent_line3", "F");
        phone.tap("LIC Agent");
        phone.tap("Submit");
        // Three toasts: the department list, the city list, and then the failed registration.
        assertTrue(phone.describe(), phone.waitFor(() -> failed(3), WAIT));
    }

    @Test
    public void usefulToolsAndEditProfileCloseTheirDialogsAndShowTheErrorWhenARequestFails() throws Exception {
        server.stop();
        phone.tap("Useful Tools");
        // Useful Tools adds one failure toast, Edit Profile a second, and Update a third, each
        // after its progress dialog has closed.
        assertTrue(phone.describe(), phone.waitFor(() -> failed(1), WAIT));
        phone.tap("Edit Profile");
        assertTrue(phone.describe(), phone.waitFor(() -> failed(2), WAIT));
        phone.type("txt_edit_profile_name_agentX", "Asha");
        phone.type("txt_edit_profile_mobile_agentX", "9876543210");
        phone.type("txt_edit_profile_email_agentX", "asha@mail.example");
        phone.tap("Other");
        phone.tap("Update");
        assertTrue(phone.describe(), phone.waitFor(() -> failed(3), WAIT));
    }

    @Test
    public void editProfileWithNoProfileLoadsOnTheScreensOneQueueAndSendsOtherWhenNoneIsTapped() throws Exception {
        phone.tap("Useful Tools");
        // The thread count is taken after Useful Tools, so only the threads that Edit Profile
        // starts add to the difference.
        long threads = dispatchers();
        phone.tap("Edit Profile");
        assertTrue(phone.waitFor(() -> selected("txt_edit_profile_branch_agentX") != null, WAIT));
        assertEquals(4, dispatchers() - threads);         // one queue: its four network threads
        phone.type("txt_edit_profile_name_agentX", "Asha");
        phone.type("txt_edit_profile_mobile_agentX", "9876543210");
        phone.type("txt_edit_profile_email_agentX", "asha@mail.example");
        phone.tap("Update");
        // The toast is awaited first, so the log is read after the request. The sent form must say
        // IsLicAgent=false because neither radio button was tapped.
        assertTrue(phone.describe(), phone.waitFor(() -> "PAN is required".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertTrue(last("licagent"), last("licagent").contains("IsLicAgent=false"));
    }

    @Test
    public void partAWithAPanThatHasNoForm16ToastsTheServersMessage() throws Exception {
        register("Ravi", false);
        phone.tap("Useful Tools");
        phone.waitFor(() -> visible("Part A"), WAIT);
        phone.tap("Part A");
        phone.waitFor(() -> selected("spinner_part_sessionX") != null, WAIT);
        // Typing replaces the prefilled PAN with one for which the server holds no Form 16.
        phone.type("edit_part_panX", "ZZZZZ9999Z");
        phone.tap("Get Form");
        assertTrue(phone.waitFor(() -> "No Form 16 found for this PAN".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        // No intent may leave the app when no form exists.
        assertFalse(phone.describe().contains("outside:"));
    }

    @Test
    public void aDeviceWithNoProfileGetsNeitherFormRowNorAProfileAndEditProfileStays() throws Exception {
        phone.tap("Useful Tools");
        // No row appears for this device, so the closing of the progress dialog is what gets
        // awaited.
        assertTrue(phone.waitFor(() -> !phone.describe().contains("Please Wait"), WAIT));
        assertFalse(visible("Form 16"));
        assertFalse(visible("Part A"));
        phone.tap("Profile");
        assertTrue(phone.waitFor(() -> "No record found".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        assertEquals("", phone.text("txt_view_profile_nameX"));
        phone.back();
        phone.tap("Edit Profile");
        // Edit Profile adds a second "No record found" toast but still loads its lists, and it
        // must stay open.
        assertTrue(phone.waitFor(() -> ShadowToast.shownToastCount() == 2 && selected("txt_edit_profile_agency_agentX") != null, WAIT));
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity_Edit_Your_Profile.class, phone.current().getClass());
    }

    /** From home, registers this device through the registration screen; returns the screen at the answer dialog. */
    private String register(String name, boolean agent) throws Exception {
        phone.tap("Registration");
        // Both lists arrive by request, and their first items are the defaults that must be shown
        // before typing starts.
        assertTrue(phone.waitFor(() -> "Education".equals(selected("edittxt_agency_code_agent"))
                && "Pune".equals(selected("edittxt_branch_code_agent")), WAIT));
        phone.type("edittxt_name_agent", name);
        phone.type("edittxt_mobile_no_agent", "9876543210");
        phone.type("edittxt_email_id_agent", name.toLowerCase() + "@mail.example");
        phone.type("edittxt_pan_no_agent", "abcde");   // the boxes take capitals
        phone.type("et_pan_agent_line2", "1234");
        phone.type("et_pan_agent_line3", "f");
        phone.spinner("edittxt_agency_code_agent", 2);
        phone.spinner("edittxt_branch_code_agent", 1);
        phone.tap(agent ? "LIC Agent" : "Other");
        phone.tap("Submit");
        // The submit answer is shown in a dialog with an OK button. The screen is captured before
        // OK dismisses it.
        assertTrue(phone.describe(), phone.waitFor(() -> phone.describe().contains("\"OK\""), WAIT));
        String screen = phone.describe();
        phone.dialogButton("OK");
        return screen;
    }

    /**
     * When no view matches, phone.view is expected to throw IllegalArgumentException. That case
     * and a null result both count as not visible.
     */
    private boolean visible(String text) {
        try {
            return phone.view(text) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String selected(String id) {
        // getSelectedItem is null while the adapter is empty. Callers use a non-null result as the
        // sign that the list has loaded.
        Object item = phone.<Spinner>view(id).getSelectedItem();
        return item == null ? null : item.toString();
    }

    /** The server's log line of the latest request to this page, "" if none. */
    private String last(String page) {
        String found = "";
        // Later lines overwrite earlier ones, so the last match wins. The trailing space keeps
        // "licagent" from matching a longer page name.
        for (String line : server.requests()) if (line.startsWith(page + " ")) found = line;
        return found;
    }

    /** The request failed as it should show: no progress dialog, and the toasts so far end with Volley's error. */
    private boolean failed(int toasts) {
        // The toast count guards against checking before every expected error has shown. The
        // prefix matches the class name that starts a Volley error's text.
        return !phone.describe().contains("Please Wait") && ShadowToast.shownToastCount() == toasts
                && ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.");
    }

    /** Live Volley network threads: each request queue starts four. */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** A request to the stand-in as the app's hosts would get it: POST of the form, else GET. */
    private static byte[] http(String url, String form) throws Exception {
        // With no form this is a plain GET. setDoOutput makes it a POST. An error status makes
        // getInputStream throw, which fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
