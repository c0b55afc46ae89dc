package com.zennerex.sudhakar_advisors.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the phone and its user, under Robolectric (the start and the tests use it): the device's
 * ANDROID_ID and its gallery (a media-store provider holding real image files), and a user who taps, types,
 * picks, goes back and looks at the screen, while the activities the app starts are followed.
 */
public class Phone {
    /**
     * ANDROID_ID is a fixed value here, the same on every run, whereas a real device reports its
     * own random 64-bit value written as hex.
     */
    public static final String DEVICE_ID = "device-" + Integer.toHexString("robolectric-phone".hashCode());
    static final String DOCUMENTS = "com.android.providers.media.documents";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> outside = new ArrayList<>();
    private final Gallery gallery;

    private Phone(Gallery gallery) {
        this.gallery = gallery;
    }

    /** Installs the device parts and opens the launcher activity. */
    public static Phone start(Class<? extends Activity> launcher) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // Read-external-storage is always granted here, as if the user had accepted, whereas a
        // real user can deny the request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);   // the user allowed it
        ProviderInfo info = new ProviderInfo();
        info.authority = "media;" + DOCUMENTS;
        Phone phone = new Phone(Robolectric.buildContentProvider(Gallery.class).create(info).get());
        phone.stack.add(Robolectric.buildActivity(launcher).setup());
        phone.settle();
        return phone;
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** A visible view by id name or by its text, in the showing dialog first, then in the activity. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idOrText) {
        Dialog d = dialog();
        View found = d == null ? null : find(d.getWindow().getDecorView(), idOrText);
        if (found == null) found = find(current().getWindow().getDecorView(), idOrText);
        if (found == null) throw new IllegalArgumentException("no view '" + idOrText + "' on\n" + describe());
        return (T) found;
    }

    /** Clicks the view, or its first clickable ancestor, or the list row it is in. */
    public void tap(String idOrText) {
        View v = view(idOrText);
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (x.isClickable() || x.hasOnClickListeners()) {
                v = x;
                break;
            }
            if (x.getParent() instanceof AdapterView && !(x.getParent() instanceof Spinner)) {   // a ListView row
                AdapterView<?> list = (AdapterView<?>) x.getParent();
                int position = list.getPositionForView(x);
                list.performItemClick(x, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        v.performClick();
        settle();
    }

    /** The text a TextView (or field, or button) shows. */
    public String text(String id) {
        return this.<TextView>view(id).getText().toString();
    }

    public void type(String id, String text) {
        this.<TextView>view(id).setText(text);
        settle();
    }

    public void spinner(String id, int position) {
        this.<Spinner>view(id).setSelection(position);
        settle();
    }

    public void menu(String id) {
        shadowOf(current()).clickMenuItem(idOf(id));
        settle();
    }

    /** Sets the date in the showing date picker and presses its OK. */
    public void date(int year, int month1to12, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month1to12 - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    public void dialogButton(String text) {
        Dialog d = dialog();
        if (d == null) throw new IllegalStateException("no dialog on\n" + describe());
        View button = find(d.getWindow().getDecorView(), text);
        if (button == null) throw new IllegalArgumentException("no button '" + text + "' on\n" + describe());
        button.performClick();
        settle();
    }

    /** Answers the current activity's pending image pick with this image, as the gallery would. */
    public void pickImage(File image) {
        ShadowActivity.IntentForResult pending = shadowOf(current()).getNextStartedActivityForResult();
        if (pending == null) throw new IllegalStateException("no pending pick on\n" + describe());
        shadowOf(current()).receiveResult(pending.intent, Activity.RESULT_OK, new Intent().setData(pick(image)));
        settle();
    }

    /** Puts an image file into the gallery; its document Uri, as a picker returns it. */
    public Uri pick(File image) {
        String id = String.valueOf(gallery.rows.size() + 1);
        gallery.rows.put(id, image);
        return DocumentsContract.buildDocumentUri(DOCUMENTS, "image:" + id);
    }

    /** A small real PNG image (a coloured card with a white band) in the temporary folder. */
    public static File image(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.HSVToColor(new float[] {Math.abs(name.hashCode()) % 360, 0.6f, 0.9f}));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(0, 40, 160, 60, paint);
        File file = File.createTempFile(name + "-", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Back: closes the showing dialog, else the current activity's onBackPressed (a finished one is left). */
    public void back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else current().onBackPressed();
        settle();
    }

    /** Waits in real time (network threads) while the main looper runs; true if the condition came true. */
    public boolean waitFor(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            settle();
        }
        return condition.getAsBoolean();
    }

    public void waitMs(long ms) throws InterruptedException {
        waitFor(() -> false, ms);
    }

    /** What the screen shows: activity, title, visible views, dialog, latest toast, last intent sent out. */
    public String describe() {
        Activity a = current();
        StringBuilder sb = new StringBuilder(a.getClass().getSimpleName());
        ActionBar bar = a instanceof AppCompatActivity ? ((AppCompatActivity) a).getSupportActionBar() : null;
        if (bar != null && bar.getTitle() != null && bar.getTitle().length() > 0) sb.append(" \"").append(bar.getTitle()).append('"');
        sb.append('\n');
        walk(a.findViewById(android.R.id.content), sb);
        Dialog d = dialog();
        if (d != null) {
            sb.append("dialog:\n");
            walk(d.getWindow().getDecorView(), sb);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        if (!outside.isEmpty()) {
            Intent i = outside.get(outside.size() - 1);
            sb.append("outside: ").append(i.getAction()).append(' ').append(i.getData());
            if (i.hasExtra(Intent.EXTRA_TEXT)) sb.append(" text=").append(i.getStringExtra(Intent.EXTRA_TEXT).replace("\n", "\\n"));
            sb.append('\n');
        }
        return sb.toString();
    }

    /** Screenshot of the showing dialog, else of the current activity, as PNG. */
    public void shot(File png) throws IOException {
        Dialog d = dialog();
        View root = (d != null ? d.getWindow() : current().getWindow()).getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));            // starts Glide's cross-fade: advance the clock, draw again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) i = i.getParcelableExtra(Intent.EXTRA_INTENT);
            if (i.getComponent() == null || !i.getComponent().getPackageName().equals(current().getPackageName())) {
                outside.add(i);
                continue;
            }
            try {
                Class<? extends Activity> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
                stack.get(stack.size() - 1).pause().stop();
                stack.add(Robolectric.buildActivity(cls, i).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        boolean topFinished = current().isFinishing();
        for (int k = stack.size() - 1; k >= 0 && stack.size() > 1; k--) {
            if (stack.get(k).get().isFinishing()) {
                (k == stack.size() - 1 ? stack.get(k).pause().stop() : stack.get(k)).destroy();
                stack.remove(k);
            }
        }
        if (topFinished && !current().isFinishing()) stack.get(stack.size() - 1).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog of the current activity, if any. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int k = shown.size() - 1; k >= 0; k--) {
            Context c = shown.get(k).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(k).isShowing() && c == current()) return shown.get(k);
        }
        return null;
    }

    private int idOf(String name) {
        return current().getResources().getIdentifier(name, "id", current().getPackageName());
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    private View find(View v, String idOrText) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() != View.NO_ID && idOrText.equals(name(v))) return v;
        if (v instanceof TextView && idOrText.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup && !(v instanceof Spinner)) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View found = find(((ViewGroup) v).getChildAt(k), idOrText);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void walk(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " " + name(v);
        String kind = v.getClass().getSimpleName().replace("AppCompat", "");
        if (v instanceof Spinner) {
            sb.append("  ").append(kind).append(id).append(": ").append(((Spinner) v).getSelectedItem()).append('\n');
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (id.isEmpty() && t.getText().length() == 0) return;
            sb.append("  ").append(kind).append(id).append(": \"").append(t.getText()).append('"');
            if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            if (t.getError() != null) sb.append(" error=\"").append(t.getError()).append('"');
            sb.append('\n');
        } else if (v instanceof ImageView) {
            if (id.isEmpty()) return;
            sb.append("  ").append(kind).append(id).append(((ImageView) v).getDrawable() == null ? ": empty\n" : ": image\n");
        } else if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) walk(((ViewGroup) v).getChildAt(k), sb);
        }
    }

    /** Stand-in for the media store and its documents provider: image rows id -> a real file. */
    public static class Gallery extends ContentProvider {
        final Map<String, File> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /** The document Uri's "image:<id>", ".../images/media/<id>", or the "_id = ?" argument. */
        private String idOf(Uri uri, String[] args) {
            String last = uri.getLastPathSegment();
            if (DOCUMENTS.equals(uri.getAuthority())) return last.substring(last.indexOf(':') + 1);
            return args != null && args.length > 0 ? args[0] : last;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The selection and sortOrder are ignored here: the row is picked by the document
            // Uri's id, else by the first selection argument whatever the selection says, else by
            // the Uri's last segment, whereas the media store applies the selection. A null
            // projection gives only _id and _data, not every column.
            String id = idOf(uri, args);
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[] {"_id", "_data"});
            File file = rows.get(id);
            if (file == null) return cursor;
            Object[] row = new Object[cursor.getColumnCount()];
            for (int k = 0; k < row.length; k++) {
                String column = cursor.getColumnName(k);
                row[k] = column.equals("_data") ? file.getAbsolutePath() : column.equals("_id") ? id : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The MIME type is guessed from the file name alone here: a name ending in ".png"
            // gives image/png and any other name gives image/jpeg, whereas the media store reports
            // the type stored for the item.
            File file = rows.get(idOf(uri, null));
            return file == null ? null : file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode is ignored and the file always opens read-only here, whereas the media
            // store can also open items for writing.
            File file = rows.get(idOf(uri, null));
            if (file == null) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}
