/*
 * Robolectric tests of the greeting screens against a StandInServer, each starting on the home
 * screen. The admin flow is driven through openAdmin, upload and makeCategory: upload picks a file
 * through the admin menu and waits for the screen to be replaced, since a finished upload reopens
 * it. The server numbers uploads from 1 and stores each as DocID, underscore and file name, which
 * the delete, category and URL checks rely on. waitListed and waitToast poll the current screen
 * for up to 10000 ms, so asynchronous server replies settle before assertions.
 */
package com.zennerex.sudhakar_advisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennerex.sudhakar_advisors.stubs.Phone;
import com.zennerex.sudhakar_advisors.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingTest {
    StandInServer server;
    Phone phone;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        phone = Phone.start(MainActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void adminDeletesTheSelectedImageAfterConfirming() throws Exception {
        openAdmin();
        upload(Phone.image("first"));
        upload(Phone.image("second"));
        waitListed(R.id.list_greeting, 2);

        phone.tap("imageX");                              // the first image
        phone.view("check_image");                        // its check mark shows
        phone.menu("delete");
        phone.dialogButton("Yes");
        waitToast("1 Deleted Successfully");
        // The first upload got DocID 1, so the delete names DocIDs=1.
        assertTrue(server.requests().contains("deldocs DocIDs=1"));

        // Yes reopens the screen once the delete has answered; the list opened again holds the one image left
        while (!(phone.current() instanceof Useful_Tool_Activity)) phone.back();
        phone.tap("Greetings Admin");
        waitListed(R.id.list_greeting, 1);
    }

    @Test
    public void uploadsAPickedImageShowingProgress() throws Exception {
        File card = Phone.image("card");
        openAdmin();
        upload(card);

        assertEquals("File Uploaded Successfully !", ShadowToast.getTextOfLatestToast());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The dialog reached 100 and was closed by the time the screen reopened.
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // The upload is logged as savedocs with an empty key and the file name.
        assertTrue(server.requests().contains("savedocs =" + card.getName()));
        waitListed(R.id.list_greeting, 1);
    }

    @Test
    public void makesACategoryFromTheSelectedImage() throws Exception {
        openAdmin();
        upload(Phone.image("lamp"));
        waitListed(R.id.list_greeting, 1);
        makeCategory("Diwali");

        // Saving the category is the last request, so it is read from the end of the log.
        String add = server.requests().get(server.requests().size() - 1);
        assertTrue(add, add.startsWith("addcategory ") && add.contains("IMGIDs=1") && add.contains("Keyword=Diwali"));
    }

    @Test
    public void gifListShowsOnlyTheGifs() throws Exception {
        openAdmin();
        upload(gif("wishes"));
        upload(Phone.image("card"));
        // One GIF and one other image are uploaded; only the GIF is expected in the GIF list.
        waitListed(R.id.list_greeting, 2);

        phone.menu("gif");
        assertTrue(phone.current() instanceof Admin_Image_Upload);
        waitListed(R.id.list_gifX, 1);
        assertNotNull(phone.<ImageView>view("imageGif").getDrawable());
    }

    @Test
    public void theStoredImageUrlIsTheTappedOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String first = "https://api.example/Uploads/Greetings/1_wishes.gif";
        openAdmin();
        upload(gif("wishes"));
        upload(gif("hello"));
        waitListed(R.id.list_greeting, 2);

        phone.tap("imageGif");                            // the first image of the admin's list
        // Tapping an image in the admin list writes its URL to the ImageUrl preference.
        assertEquals(first, CustomPreference.readString(context, "ImageUrl", ""));
        // Cleared so the next check proves the GIF list wrote the URL again instead of leaving the
        // old value.
        CustomPreference.writeString(context, "ImageUrl", "");
        phone.menu("gif");
        waitListed(R.id.list_gifX, 2);
        phone.tap("imageGif");                            // the first GIF
        assertEquals(first, CustomPreference.readString(context, "ImageUrl", ""));
    }

    @Test
    public void userBrowsesACategoryDownToOneImage() throws Exception {
        File lamp = Phone.image("lamp");
        openAdmin();
        upload(lamp);
        waitListed(R.id.list_greeting, 1);
        makeCategory("Diwali");
        while (!(phone.current() instanceof MainActivity)) phone.back();

        phone.tap("Greetings");
        waitListed(R.id.list_catagoryX, 1);
        // Confirms a row showing the keyword Diwali before tapping the category image.
        phone.view("Diwali");
        phone.tap("imageView");
        assertTrue(phone.current() instanceof Open_greetings_UI);
        waitListed(R.id.list_open_greetingX, 1);
        phone.tap("imageViewX");

        assertTrue(phone.current() instanceof OpenImageActivity);
        // The URL reaches OpenImageActivity through the ImgURL extra, built from DocID 1 and the
        // picked file's name.
        assertEquals("https://api.example/Uploads/Greetings/1_" + lamp.getName(), phone.current().getIntent().getStringExtra("ImgURL"));
        assertNotNull(phone.<ImageView>view("img_fullX").getDrawable());
    }

    @Test
    public void deleteAndCategoryNeedASelection() throws Exception {
        openAdmin();
        // Counted first so the check below proves exactly two toasts were shown.
        int toasts = ShadowToast.shownToastCount();

        phone.menu("delete");
        assertEquals("No Selection !!", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog opens without a selection.
        assertFalse(phone.describe().contains("dialog:"));
        phone.menu("category");
        assertEquals("No Selection !!", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        // Neither menu reached the server.
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("deldocs") || r.startsWith("addcategory")));
    }

    @Test
    public void uploadTheServerRefusesShowsTheErrorToast() throws Exception {
        openAdmin();
        // A plain text file in a fresh temporary directory is what the server refuses.
        File notes = new File(Files.createTempDirectory("gallery").toFile(), "notes.txt");
        Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));

        upload(notes);
        // The expected text includes its trailing space.
        waitToast("Slow Internet Connection !!! ");
        assertTrue(server.requests().contains("savedocs =notes.txt"));
    }

    @Test
    public void gifAndVideoShowInTheGifView() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Greeting_get_set> items = new ArrayList<>();
        // The flags below expect the GIF view for wish.GIF and clip.3gp and the plain view for
        // card.png, so the expected match covers an upper-case extension and 3gp too.
        for (String name : new String[] {"wish.GIF", "clip.3gp", "card.png"}) {
            Greeting_get_set item = new Greeting_get_set();
            item.setImg("https://api.example/Uploads/Greetings/" + name);
            // DocIDs 1, 2, 3, taken from the list size before each add.
            item.setDocID(String.valueOf(items.size() + 1));
            items.add(item);
        }
        Greeting_Adapter adapter = new Greeting_Adapter(items, context);
        boolean[] gifView = {true, true, false};
        for (int i = 0; i < items.size(); i++) {
            // A bare FrameLayout serves as parent; view type 0.
            Greeting_Adapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(gifView[i] ? View.VISIBLE : View.GONE, holder.gifImageViewJ.getVisibility());
            assertEquals(gifView[i] ? View.GONE : View.VISIBLE, holder.imageViewJ.getVisibility());
        }
    }

    /** Home, "Useful Tools", "Greetings Admin". */
    private void openAdmin() {
        phone.tap("Useful Tools");
        phone.tap("Greetings Admin");
    }

    /** The admin's menu "upload", the gallery answers with the file; the screen is reopened when the upload ends. */
    private void upload(File file) throws Exception {
        // Remembered because a finished upload reopens the screen as a new Activity instance,
        // which the wait below detects.
        Activity from = phone.current();
        phone.menu("upload");
        phone.pickImage(file);
        assertTrue(phone.describe(), phone.waitFor(() -> phone.current() != from, 10000));
    }

    /** Selects the first image, menu "category", types the keyword and saves. */
    private void makeCategory(String keyword) throws Exception {
        phone.tap("imageX");
        phone.menu("category");
        phone.type("edit_keywordX", keyword);
        phone.tap("Save");
        waitToast("Category Added");
    }

    private void waitToast(String text) throws Exception {
        assertTrue(phone.describe(), phone.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    private void waitListed(int listId, int count) throws Exception {
        assertTrue(phone.describe(), phone.waitFor(() -> {
            RecyclerView list = phone.current().findViewById(listId);
            // The list or its adapter may be missing while a reopened screen is still being built,
            // hence the null checks.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        }, 10000));
    }

    private static File gif(String name) throws Exception {
        // A fresh temporary directory per call keeps repeated names from colliding; the picture is
        // a 16×16 RGB GIF written by ImageIO.
        File file = new File(Files.createTempDirectory("gallery").toFile(), name + ".gif");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "gif", file);
        return file;
    }
}
