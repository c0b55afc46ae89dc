/*
 * Robolectric tests of the calculators' premium bands, accident rider, field checks and bad-input
 * handling, each test starting a fresh StandInServer and stopping it afterwards. open starts a new
 * LIC_plan screen, taps one plan and fills age and term, or for Jeevan Labh and Jeevan Tarun picks
 * the spinner entry at index term once the spinner has items. yearly then types the sum, sets the
 * accident checkbox, calculates, reads the yearly premium and goes back, so several sums can be
 * tried on one filled form. expect types into one field and compares the error it shows at once.
 */
package com.zennerex.sudhakar_advisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennerex.sudhakar_advisors.stubs.Phone;
import com.zennerex.sudhakar_advisors.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the four premium calculators rest on: sum-assured bands, accident rider, field checks, bad input. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {
    private StandInServer server;
    /**
     * Replaced by each open or Phone.start call, so the helpers act on the latest screen.
     */
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CharSequence error(String id) {
        return phone.<TextView>view(id).getError();
    }

    /** Opens a plan's form from the plan list and fills age and term (or picks the term/option spinner entry). */
    private void open(String plan, String age, String term) throws InterruptedException {
        phone = Phone.start(LIC_plan.class);
        phone.tap(plan);
        phone.type("age", age);
        // Only these two plans take term or option from a spinner; for them term is parsed as an
        // index, e.g. "1" selects the second entry.
        String spinner = plan.equals("Jeevan Labh") ? "term" : plan.equals("Jeevan Tarun") ? "option" : null;
        if (spinner != null) {
            // Picking before the spinner has entries would fail, so this waits up to 5000 ms for
            // the entries to arrive.
            assertTrue(phone.waitFor(() -> phone.<Spinner>view(spinner).getCount() > 0, 5000));
            phone.spinner(spinner, Integer.parseInt(term));
        } else {
            phone.type("term", term);
        }
    }

    /** Calculates from the form and goes back to it; the yearly premium shown once the rate came back. */
    private String yearly(String sum, boolean rider) throws InterruptedException {
        phone.type("sum", sum);
        // A tap toggles the checkbox, so it is tapped only when its state differs from rider; the
        // state left by the previous call stays on the form.
        if (phone.<CheckBox>view("accident").isChecked() != rider) phone.tap("accident");
        phone.tap("calculate");
        // pa fills only once the rate has come back; describe() supplies the screen dump as the
        // failure message.
        assertTrue(phone.describe(), phone.waitFor(() -> !phone.text("pa").isEmpty(), 5000));
        String shown = phone.text("yearly_premium");
        // Back to the form, keeping age and term for the next sum.
        phone.back();
        return shown;
    }

    @Test
    public void sumBandsAndAccidentRider() throws Exception {
        // Each expectation follows one pattern: rate × sum, less 2%, plus 4.5% of that less the
        // band amount, minus the band amount, shown rounded to the nearest whole, e.g. 7865.09 as
        // 7865 and 15416.68 as 15417.
        open("LIC Premium Calculator", "25", "20");   // per 0.0512
        // 0.0512 * 150000 = 7680, less 2% = 7526.4, no fee below 200000: 7526.4 * 1.045 = 7865.09
        assertEquals("7865", yearly("150000", false));
        // 0.0512 * 500000 = 25600, less 2% = 25088, fee 0.3% = 1500: 25088 + 23588 * 4.5% - 1500 = 24649.46
        assertEquals("24649", yearly("500000", false));
        // rider adds 0.1% of 300000: 15052.8 + 300 = 15352.8, fee 600: 15352.8 + 14752.8 * 4.5% - 600 = 15416.68
        assertEquals("15417", yearly("300000", true));

        open("Jeevan Anand", "30", "20");             // per 0.0541
        // 0.0541 * 150000 = 8115, less 2% = 7952.7, no rebate below 200000: 7952.7 * 1.045 = 8310.57
        assertEquals("8311", yearly("150000", false));
        // 0.0541 * 500000 = 27050, less 2% = 26509, rebate 0.25% = 1250: 26509 + 25259 * 4.5% - 1250 = 26395.66
        assertEquals("26396", yearly("500000", false));
        // 0.0541 * 1000000 = 54100, less 2% = 53018, rebate 0.3% = 3000: 53018 + 50018 * 4.5% - 3000 = 52268.81
        assertEquals("52269", yearly("1000000", false));
        // rider: 15905.4 + 300 = 16205.4, rebate 450: 16205.4 + 15755.4 * 4.5% - 450 = 16464.39
        assertEquals("16464", yearly("300000", true));

        open("Jeevan Labh", "25", "1");               // term "21", TypeId 2: per 0.0487
        // 0.0487 * 300000 = 14610, less 2% = 14317.8, no surcharge below 500000: 14317.8 * 1.045 = 14962.10
        assertEquals("14962", yearly("300000", false));
        // 0.0487 * 1000000 = 48700, less 2% = 47726, surcharge 0.15% = 1500: 47726 + 46226 * 4.5% - 1500 = 48306.17
        assertEquals("48306", yearly("1000000", false));
        // 0.0487 * 1500000 = 73050, less 2% = 71589, surcharge 0.175% = 2625: 71589 + 68964 * 4.5% - 2625 = 72067.38
        assertEquals("72067", yearly("1500000", false));
        // rider: 23863 + 500 = 24363, surcharge 625: 24363 + 23738 * 4.5% - 625 = 24806.21
        assertEquals("24806", yearly("500000", true));

        open("Jeevan Tarun", "5", "3");               // "Option 4": per 0.0647
        // 0.0647 * 100000 = 6470, less 2% = 6340.6, no fee below 200000: 6340.6 * 1.045 = 6625.93
        assertEquals("6626", yearly("100000", false));
        // 0.0647 * 500000 = 32350, less 2% = 31703, fee 0.3% = 1500: 31703 + 30203 * 4.5% - 1500 = 31562.14
        assertEquals("31562", yearly("500000", false));
        // rider: 19021.8 + 300 = 19321.8, fee 600: 19321.8 + 18721.8 * 4.5% - 600 = 19564.28
        assertEquals("19564", yearly("300000", true));
    }

    /** Types the value; the error the field shows then (the checks run as the text changes). */
    private void expect(String field, String value, String error) {
        phone.type(field, value);
        CharSequence shown = error(field);
        // A null expected error means the value is accepted; field=value in the message shows
        // which input failed.
        assertEquals(field + "=" + value, error, shown == null ? null : shown.toString());
    }

    @Test
    public void fieldChecksMarkAgeTermAndSum() throws Exception {
        phone = Phone.start(LIC_plan.class);
        phone.tap("LIC Premium Calculator");
        expect("age", "8", null);
        expect("age", "56", "Age must be more than 7 and less than 56");
        // The test expects different wording for an empty age than for 56.
        expect("age", "", "Age must be more than 8 and less than 56");
        expect("term", "35", null);
        expect("term", "11", "Term must be between 12 to 35 years");
        expect("sum", "100000", null);
        expect("sum", "102000", "Sum Assured must be in Multiple of 5000");
        // 95000 is a multiple of 5000, so only the minimum check can reject it.
        expect("sum", "95000", "Least amount is 100000");
        // An empty sum gets the minimum message, as if it were zero.
        expect("sum", "", "Least amount is 100000");

        phone = Phone.start(LIC_plan.class);
        phone.tap("Jeevan Anand");
        expect("age", "18", null);
        expect("age", "51", "Age must be between 18 to 50 years");
        expect("term", "35", null);
        expect("term", "36", "Term must be between 15 to 35 years");
        expect("sum", "105000", null);
        expect("sum", "102000", "Sum Assured must be in Multiple of 5000");
        expect("sum", "", "Least amount is 100000");

        phone = Phone.start(LIC_plan.class);
        phone.tap("Jeevan Labh");
        // Jeevan Labh's term is a spinner, so only age and sum are checked.
        expect("age", "50", null);
        expect("age", "7", "Age must be more than 7 and less than 50");
        expect("sum", "200000", null);
        // 202500 is a multiple of 2500 but not of 5000.
        expect("sum", "202500", "Sum Assured must be in Multiple of 5000");
        expect("sum", "195000", "Least amount is 200000");

        phone = Phone.start(LIC_plan.class);
        phone.tap("Jeevan Tarun");
        // Both ends of the 0-12 age range and the 13-25 term range are accepted.
        expect("age", "0", null);
        expect("age", "12", null);
        expect("age", "13", "Age must be between 0 to 12 years");
        expect("term", "13", null);
        expect("term", "25", null);
        expect("term", "26", "Term must be between 13 to 25 years");
        expect("term", "", "Term must be between 13 to 25 years");
        expect("sum", "75000", null);
        expect("sum", "77000", "Sum Assured must be in Multiple of 5000");
        expect("sum", "70000", "Least amount is 75000");
        expect("sum", "", "Least amount is 75000");
    }

    @Test
    public void longOrOddNumbersAreMarkedWhileTyping() throws Exception {
        // Each row holds the plan title, its age error and its term error; Jeevan Labh's term is a
        // spinner, hence null.
        String[][] plans = {{"LIC Premium Calculator", "Age must be more than 7 and less than 56", "Term must be between 12 to 35 years"},
                {"Jeevan Anand", "Age must be between 18 to 50 years", "Term must be between 15 to 35 years"},
                {"Jeevan Labh", "Age must be more than 7 and less than 50", null},
                {"Jeevan Tarun", "Age must be between 0 to 12 years", "Term must be between 13 to 25 years"}};
        for (String[] plan : plans) {
            phone = Phone.start(LIC_plan.class);
            phone.tap(plan[0]);
            expect("sum", "3000000000", null);                       // past the int range, a multiple of 5000
            expect("sum", "150000.5", "Sum Assured must be in Multiple of 5000");
            // Eleven digits overflow an int; the test expects the range message rather than a
            // crash.
            expect("age", "12345678901", plan[1]);
            if (plan[2] != null) expect("term", "12345678901", plan[2]);
        }
    }

    @Test
    public void blankSumAndAgeOutsideRateTable() throws Exception {
        // Jeevan Tarun is tested after the loop because its out-of-table age is expected to bring
        // no error toast, only empty results.
        String[][] plans = {{"LIC Premium Calculator", "25", "20"}, {"Jeevan Anand", "30", "20"}, {"Jeevan Labh", "25", "1"}};
        for (String[] plan : plans) {
            open(plan[0], plan[1], plan[2]);
            assertEquals(plan[0], "", yearly("", false));             // 0 * rate = 0.0 falls in no band
            phone.type("age", "60");                                 // the rate tables end at 55, 50 and 50
            phone.type("sum", "300000");
            phone.tap("calculate");
            // The latest toast text is null until one is shown, hence the check before startsWith.
            assertTrue(phone.describe(), phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().startsWith("error"), 5000));
            // Concatenating both fields checks that neither rate nor premium is shown.
            assertEquals(plan[0], "", phone.text("pa") + phone.text("yearly_premium"));
            // Clears recorded toasts so the next plan's wait cannot match this one's.
            ShadowToast.reset();
        }

        open("Jeevan Tarun", "5", "3");
        assertEquals("", yearly("", false));
        phone.type("age", "13");                                     // the option table is for ages 0-12
        // The field check flags 13, yet calculate below still sends the request.
        assertEquals("Age must be between 0 to 12 years", error("age").toString());
        phone.type("sum", "300000");
        phone.tap("calculate");
        // requests() logs each call as endpoint name and parameters, here showing Age=13 went out.
        assertTrue(phone.waitFor(() -> server.requests().contains("gettarunplan Option=4&Age=13"), 5000));
        // No event marks the empty outcome, so a fixed 500 ms wait comes before the check.
        phone.waitMs(500);
        assertEquals("", phone.text("pa") + phone.text("yearly_premium"));
    }
}
