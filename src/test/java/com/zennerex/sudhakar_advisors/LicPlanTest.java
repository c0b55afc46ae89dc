/*
 * Robolectric tests of the plan list and the four premium calculators against a StandInServer
 * started per test. Each calculator test fills the form, taps calculate and checks the result
 * screen's class, the eight premiums read by premiums(), and the request logged by the server; the
 * expected figures are traced in the comments beside them. The share tests read the outgoing SEND
 * intent from the screen dump, where newlines show as \n.
 */
package com.zennerex.sudhakar_advisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.zennerex.sudhakar_advisors.stubs.Phone;
import com.zennerex.sudhakar_advisors.stubs.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The plan list and the four premium calculators, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LicPlanTest {
    /**
     * The first four are first-year premiums, the a_ ones those of later years, each in yearly,
     * half-yearly, quarterly and monthly order, the order of the expected arrays.
     */
    private static final String[] PREMIUMS = {"yearly_premium", "half_yearly_premium", "quarterly_premium",
            "monthly_premium", "a_yearly_premium", "a_half_yearly_premium", "a_quarterly_premium", "a_monthly_premium"};

    private StandInServer server;
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the rate to come back, then the eight premiums as shown. */
    private String[] premiums() throws InterruptedException {
        // Waits up to 5000 ms for a_monthly_premium to be filled, then reads all eight in PREMIUMS
        // order.
        assertTrue(phone.describe(), phone.waitFor(() -> !phone.text("a_monthly_premium").isEmpty(), 5000));
        String[] shown = new String[PREMIUMS.length];
        for (int i = 0; i < shown.length; i++) shown[i] = phone.text(PREMIUMS[i]);
        return shown;
    }

    private void waitForSpinner(String id) throws InterruptedException {
        // Spinner entries arrive from the server after the screen opens; picking earlier would
        // fail.
        assertTrue(phone.describe(), phone.waitFor(() -> phone.<Spinner>view(id).getCount() > 0, 5000));
    }

    @Test
    public void planListOpensEachCalculator() {
        phone = Phone.start(MainActivity.class);
        // LIC Plans is the eighth home row, opening LIC_plan.
        phone.tap("LIC Plans");
        String[][] plans = {{"LIC Premium Calculator", "Lic_Agent_Cal"}, {"Jeevan Anand", "Jeevan_anand_Lic_plan"},
                {"Jeevan Labh", "Jeevan_Labh_Activity"}, {"Jeevan Tarun", "Jeevan_Tarun_Activity"}};
        // Back must return to LIC_plan after each calculator, so all four are reached from one
        // list.
        for (String[] plan : plans) {
            phone.tap(plan[0]);
            assertEquals(plan[1], phone.current().getClass().getSimpleName());
            phone.back();
            assertEquals("LIC_plan", phone.current().getClass().getSimpleName());
        }
        phone.tap("LIC Premium Calculator");
        // The calculator's plan menu item leads back to the plan list.
        phone.menu("plan");
        assertEquals("LIC_plan", phone.current().getClass().getSimpleName());
    }

    @Test
    public void premiumCalculatorShowsEightPremiumsAndShares() throws Exception {
        phone = Phone.start(LIC_plan.class);
        phone.tap("LIC Premium Calculator");
        phone.tap("calender_view");
        phone.date(2000, 12, 31);
        assertEquals("31/Dec/2000", phone.text("date"));   // the calendar year, also in the year's last week
        // A birth date exactly 25 years before today checks that age counts whole years up to the
        // current date.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -25);
        phone.tap("calender_view");
        phone.date(born.get(Calendar.YEAR), born.get(Calendar.MONTH) + 1, born.get(Calendar.DAY_OF_MONTH));
        // The age field is filled from the picked date.
        assertEquals("25", phone.text("age"));
        phone.type("term", "20");
        phone.type("sum", "300000");
        phone.tap("calculate");

        // Calculate replaces the form with Calculation_Page.
        assertEquals("Calculation_Page", phone.current().getClass().getSimpleName());
        // LICDetail age 8-30, term 12-24: per 0.0512; 0.0512 * 300000 = 15360; fee 0.2% of 300000 = 600.
        // yearly (15360 - 2% = 15052.8) + (15052.8 - 600) * 4.5% - 600 = 15103.18; half (15206.4 + 14606.4 * 4.5% - 600) / 2
        // = 7631.84; quarterly (15360 + 14760 * 4.5% - 600) / 4 = 3856.05, monthly 15424.2 / 12 = 1285.35; the next
        // years at 2.25%: 15052.8 + 325.19 - 600 = 14777.99; (15206.4 + 328.64 - 600) / 2 = 7467.52;
        // (15360 + 332.1 - 600) / 4 = 3773.03; 15092.1 / 12 = 1257.68
        String[] expected = {"15103", "7632", "3856", "1285", "14778", "7468", "3773", "1258"};
        // Shown premiums are rounded to the nearest whole, e.g. 7631.84 to 7632 and 1257.68 to
        // 1258.
        assertEquals(String.join(",", expected), String.join(",", premiums()));
        // pa shows rate × sum as a double, hence 15360.0.
        assertEquals("15360.0", phone.text("pa"));
        // The term travels as the Team parameter, as logged by the server.
        assertTrue(server.requests().contains("licdetail Team=20&Age=25"));

        phone.menu("share");
        // No name was typed, so Plan Name is empty; the premiums in the text match the rounded
        // figures above.
        assertTrue(phone.describe(), phone.describe().contains("text=Plan Name : \\n\\n Age : 25\\n\\n Term : 20\\n\\n "
                + "Sum Assured : 300000\\n\\n Premium : 15360.0\\n\\n 1st Year Premium : \\n\\nYearly : 15103\\n"
                + "Half- yearly : 7632\\nQuarterly : 3856\\nMonthly : 1285\\n\\n After 1st Year Premium : \\n\\n"
                + "Yearly : 14778\\nHalf- yearly : 7468\\nQuarterly : 3773\\nMonthly : 1258"));
    }

    @Test
    public void jeevanAnandShowsEightPremiumsAndShares() throws Exception {
        phone = Phone.start(LIC_plan.class);
        phone.tap("Jeevan Anand");
        // The name typed here shows in the shared text as Name : Ravi.
        phone.type("name", "Ravi");
        phone.type("age", "30");
        phone.type("term", "20");
        phone.type("sum", "300000");
        // Share already works on the form; the check stops at Premium : so what follows it is not
        // compared.
        phone.menu("share");
        assertTrue(phone.describe(), phone.describe().contains(
                "text= Name : Ravi\\n\\n Age : 30\\n\\n Term : 20\\n\\n Sum Assured : 300000\\n\\n Premium : "));
        phone.tap("calculate");

        assertEquals("Cal_Jeevan_Ananad", phone.current().getClass().getSimpleName());
        // LICPercentage age 18-35, term 12-24: per 0.0541; 0.0541 * 300000 = 16230; rebate 0.15% of 300000 = 450.
        // yearly (16230 - 2% = 15905.4) + (15905.4 - 450) * 4.5% - 450 = 16150.89; half (16067.7 + 15617.7 * 4.5% - 450) / 2
        // = 8160.25; quarterly (16230 + 15780 * 4.5% - 450) / 4 = 4122.53, monthly 16490.1 / 12 = 1374.18; the next
        // years at 2.25%: 15905.4 + 347.75 - 450 = 15803.15; (16067.7 + 351.40 - 450) / 2 = 7984.55;
        // (16230 + 355.05 - 450) / 4 = 4033.76; 16135.05 / 12 = 1344.59
        String[] expected = {"16151", "8160", "4123", "1374", "15803", "7985", "4034", "1345"};
        assertEquals(String.join(",", expected), String.join(",", premiums()));
        // pa holds 0.0541 × 300000 as a double.
        assertEquals("16230.0", phone.text("pa"));
    }

    @Test
    public void shareSendsOneTextWithThePlainSendAction() {
        // Dump prefix for an intent leaving the app with the SEND action; every share in this test
        // must use it.
        String send = "outside: android.intent.action.SEND null text=";
        phone = Phone.start(LIC_plan.class);
        phone.tap("LIC Premium Calculator");
        phone.type("name", "Ravi");
        phone.menu("share");
        assertTrue(phone.describe(), phone.describe().contains(send + " Name : Ravi\\n\\n Age : "));
        phone.tap("calculate");
        phone.menu("share");
        // After calculate, the result screen's share starts with Plan Name instead of Name.
        assertTrue(phone.describe(), phone.describe().contains(send + "Plan Name : \\n\\n Age : "));

        phone = Phone.start(LIC_plan.class);
        phone.tap("Jeevan Anand");
        phone.type("name", "Ravi");
        phone.menu("share");
        // Jeevan Anand's form shares with the same prefix as the basic calculator's form.
        assertTrue(phone.describe(), phone.describe().contains(send + " Name : Ravi\\n\\n Age : "));
    }

    @Test
    public void jeevanLabhTakesTermFromServer() throws Exception {
        phone = Phone.start(LIC_plan.class);
        phone.tap("Jeevan Labh");
        waitForSpinner("term");
        phone.spinner("term", 1);                     // "21", ID 2
        phone.type("age", "25");
        phone.type("sum", "500000");
        phone.tap("calculate");

        assertEquals("Cal_jeevan_Labh", phone.current().getClass().getSimpleName());
        // GetLICJeevanPer age 8-30, TypeId 2: per 0.0487; 0.0487 * 500000 = 24350; surcharge 0.125% of 500000 = 625.
        // yearly (24350 - 2% = 23863) + (23863 - 625) * 4.5% - 625 = 24283.71; half (24106.5 + 23481.5 * 4.5% - 625) / 2
        // = 12269.08; quarterly (24350 + 23725 * 4.5% - 625) / 4 = 6198.16, monthly 24792.63 / 12 = 2066.05; the next
        // years at 2.25%: 23863 + 522.86 - 625 = 23760.86; (24106.5 + 528.33 - 625) / 2 = 12004.92;
        // (24350 + 533.81 - 625) / 4 = 6064.70; 24258.81 / 12 = 2021.57
        String[] expected = {"24284", "12269", "6198", "2066", "23761", "12005", "6065", "2022"};
        assertEquals(String.join(",", expected), String.join(",", premiums()));
        // term_new shows the spinner entry's text, not its index or ID.
        assertEquals("21", phone.text("term_new"));
        // The entry's ID 2 is sent as TypeId along with the age.
        assertTrue(server.requests().contains("getlicjeevanper TypeId=2&Age=25"));
    }

    @Test
    public void jeevanTarunKeepsOptionAndShowsEightPremiums() throws Exception {
        phone = Phone.start(LIC_plan.class);
        phone.tap("Jeevan Tarun");
        waitForSpinner("option");
        phone.spinner("option", 3);                   // "Option 4", ID 4
        // The picked option's ID is stored in the option_ID preference at once, before calculate.
        assertEquals("4", CustomPreference.readString(phone.current(), "option_ID", ""));
        phone.type("age", "5");
        phone.type("term", "20");
        phone.type("sum", "300000");
        phone.tap("calculate");

        assertEquals("Cal_Jeeven_Tarun", phone.current().getClass().getSimpleName());
        // The result screen echoes the three typed inputs.
        assertEquals("5 20 300000", phone.text("age_new") + " " + phone.text("term_new") + " " + phone.text("sum_new"));
        // GetTarunPlan age 0-12, option 4: per 0.0647; 0.0647 * 300000 = 19410; fee 0.2% of 300000 = 600.
        // yearly (19410 - 2% = 19021.8) + (19021.8 - 600) * 4.5% - 600 = 19250.78; half (19215.9 + 18615.9 * 4.5% - 600) / 2
        // = 9726.81; quarterly (19410 + 18810 * 4.5% - 600) / 4 = 4914.11, monthly 19656.45 / 12 = 1638.04; the next
        // years at 2.25%: 19021.8 + 414.49 - 600 = 18836.29; (19215.9 + 418.86 - 600) / 2 = 9517.38;
        // (19410 + 423.23 - 600) / 4 = 4808.31; 19233.23 / 12 = 1602.77
        String[] expected = {"19251", "9727", "4914", "1638", "18836", "9517", "4808", "1603"};
        assertEquals(String.join(",", expected), String.join(",", premiums()));
        // The option travels by its ID 4, not the spinner index 3.
        assertTrue(server.requests().contains("gettarunplan Option=4&Age=5"));
    }
}
