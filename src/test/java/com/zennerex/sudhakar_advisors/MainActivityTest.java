/*
 * Robolectric tests of the home screen in two ways. The first builds MainActivity directly and
 * checks the list's rows and the screen each row starts. The second drives the Phone helper by
 * taps and back presses, and checks that each static screen opens and then returns home.
 */
package com.zennerex.sudhakar_advisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zennerex.sudhakar_advisors.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeOpensEachSection() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_main);
        // titles[i] and screens[i] are paired by index, so both arrays must keep the order of the
        // list's rows.
        String[] titles = {"Registration", "Useful Tools", "E-Filing Services", "Filing Process", "ITR Payment",
                "ITR Documents", "Greetings", "LIC Plans", "Text"};
        Class<?>[] screens = {Registration_Activity.class, Useful_Tool_Activity.class, Choose_E_Filling_Services.class,
                Filling_Process.class, Payment_ITR_file_Request.class, Display_ITR_Documents.class,
                Greeting_Catagory.class, LIC_plan.class, Text_Activity.class};

        // The count is checked first, so an extra row or a missing row fails even when every row
        // the loop visits matches.
        assertEquals(titles.length, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getAdapter().getItem(i));
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /** The static screens open from home; e-filing shows its title and its back image returns home; the others show their names. */
    @Test
    public void staticScreensOpenAndGoBack() {
        Phone phone = Phone.start(MainActivity.class);
        phone.tap("E-Filing Services");
        assertEquals("Choose Service", phone.<TextView>view("txt").getText().toString());
        // "back" is tapped as a view on the e-filing screen, unlike phone.back() below, which
        // presses the system back key.
        phone.tap("back");
        assertEquals(MainActivity.class, phone.current().getClass());
        String[][] screens = {{"Filing Process", "Filling_Process"}, {"ITR Payment", "Payment_ITR_file_Request"},
                {"Text", "Text_Activity"}};
        for (String[] screen : screens) {
            phone.tap(screen[0]);
            assertEquals(screen[1], phone.current().getClass().getSimpleName());
            // The screen's own TextView must carry the same text as the home row that opened it.
            assertTrue(phone.describe().contains("TextView: \"" + screen[0] + "\""));
            phone.back();
            assertEquals(MainActivity.class, phone.current().getClass());
        }
    }
}
