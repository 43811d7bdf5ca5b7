/*
 * Drives MainActivity under Robolectric against a real SQL database reached through the db.url
 * system property, filling tables with rows marked by a TEST prefix and removing them before and
 * after each test. Each test types a number into the search screen and taps Search through search,
 * which demands that the tap return within a second and then waits for the search to end. It then
 * reads the resulting screen as label: value strings. The tests cover a full hit across all
 * tables, a second search after going back, empty or unknown numbers, and a missing network.
 */
package com.zallenex.echecker.egoverment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenex.hp.egoverment.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] TABLES = {"personal_info", "passport", "driving_license", "registered_sim",
            "bank_account", "crime_report", "registered_vehicles"};
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears leftovers first, so rows from a run that stopped before its @After do not break
        // inserts or assertions.
        cleanUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void cleanUp() throws Exception {
        for (String table : TABLES) sql("delete from " + table + " where NID like 'TEST%'");
        // Emergency contacts carry no NID here and are matched by their contact number, which
        // insertPersonWithPassport also prefixes with TEST.
        sql("delete from emergency_contact where ContactNo like 'TEST%'");
    }

    @Test
    public void startShowsSearchScreen() {
        assertTrue(screen() instanceof DefaultFragment);
        assertEquals("Search", ((TextView) find(R.id.search)).getText().toString());
        assertEquals("", ((TextView) find(R.id.test)).getText().toString());
        assertTrue(find(R.id.email) instanceof EditText);
    }

    @Test
    public void searchShowsAllRecordsOfThePerson() throws Exception {
        insertPersonWithPassport();
        sql("insert into driving_license values (?,?,?,?,?,?)", "TEST1", "DL-1", "", "", "", "");
        sql("insert into registered_sim values (?,?,?)", "TEST1", "0171", "Grameen");
        sql("insert into registered_sim values (?,?,?)", "TEST1", "0181", "Robi");
        sql("insert into bank_account values (?,?,?,?,?)", "TEST1", "AC-1", "", "", "Sonali");
        sql("insert into crime_report values (?,?,?,?,?,?,?)", "TEST1", "Theft", "C-7", "", "1", "0", "1");
        sql("insert into registered_vehicles values (?,?,?,?,?,?,?,?)", "TEST1", "Car", "", "", "", "2015", "", "");
        // a busy database: the tap must not wait for it
        Connection lock = connect();
        // A write lock held on a second connection makes any read of personal_info block until the
        // background thread closes that connection two seconds later, so the search cannot finish
        // within the one second that search allows for the tap.
        lock.createStatement().execute("lock tables personal_info write");
        new Thread(() -> { try { Thread.sleep(2000); lock.close(); } catch (Exception e) {} }).start();

        search("900001");

        assertTrue(screen() instanceof NextActivity);
        List<String> rows = resultRows();
        for (String row : new String[]{"NID No: 900001", "Name: Rahim", "Passport No: P-1",
                "Emergency Contact Name: Karim", "Driving License No: DL-1", "SIM No: 0171", "Operator: Grameen",
                "SIM No: 0181", "Operator: Robi", "Bank Name: Sonali", "Case Number: C-7", "Year: 2015"}) {
            assertTrue(row, rows.contains(row));
        }
        // The crime row stores 1, 0 and 1 in its last three cells; the screen must show them as
        // YES, NO and YES in column order.
        int active = rows.indexOf("Judgement Active: YES");
        assertEquals(rows.subList(active, active + 3),
                List.of("Judgement Active: YES", "Judgement Closed: NO", "In Prison: YES"));

        // Back must return to the search screen with the number field empty.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof DefaultFragment);
        assertEquals("", ((TextView) find(R.id.email)).getText().toString());
    }

    @Test
    public void nextSearchForgetsTheEmergencyContactOfTheLastOne() throws Exception {
        insertPersonWithPassport();
        sql("insert into personal_info (NID, NIDNO, Name) values (?,?,?)", "TEST2", "900002", "Selim");
        search("900001");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        // Selim has no passport and so no emergency contact; Karim's row must not carry over from
        // the first search.
        search("900002");

        List<String> rows = resultRows();
        assertTrue(rows.contains("Name: Selim"));
        assertFalse(rows.toString(), rows.contains("Emergency Contact Name: Karim"));
    }

    @Test
    public void emptyOrUnknownNumberIsInvalid() throws Exception {
        // The server's connection count must be the same after both failed searches, so neither
        // search leaves a connection open.
        int connections = connections();
        for (String nid : new String[]{"", "900999"}) {
            search(nid);
            assertEquals("Invalid NID Number !!!", ((TextView) find(R.id.test)).getText().toString());
            assertTrue(screen() instanceof DefaultFragment);
        }
        assertEquals(connections, connections());
    }

    @Test
    public void withoutNetworkNothingIsSearched() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the search must stop at a toast, leaving the screen and its
        // message line unchanged.
        shadowOf(manager).setActiveNetworkInfo(null);

        search("900001");

        assertEquals("Please check your INTERNET connection!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof DefaultFragment);
        assertEquals("", ((TextView) find(R.id.test)).getText().toString());
    }

    private void insertPersonWithPassport() throws Exception {
        sql("insert into personal_info (NID, NIDNO, Name) values (?,?,?)", "TEST1", "900001", "Rahim");
        sql("insert into passport (NID, PassportNo, EmergencyContact) values (?,?,?)", "TEST1", "P-1", "TEST-EC");
        sql("insert into emergency_contact (Name, ContactNo) values (?,?)", "Karim", "TEST-EC");
    }

    private void search(String nid) throws Exception {
        View button = find(R.id.search);
        ((EditText) find(R.id.email)).setText(nid);
        long start = System.currentTimeMillis();
        button.performClick();
        // Only the click is timed; the search itself may go on afterwards, and await then pumps
        // the main looper until it ends.
        assertTrue("the tap waits for the database", System.currentTimeMillis() - start < 1000);
        StartApp.await(button);
    }

    private List<String> resultRows() {
        // the support library wraps each fragment's view in a frame
        return StartApp.rows((ListView) ((ViewGroup) screen().getView()).getChildAt(0));
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private View find(int id) {
        return screen().getView().findViewById(id);
    }

    private static Connection connect() throws Exception {
        return DriverManager.getConnection(System.getProperty("db.url"), "dbuser", "YOUR_DB_PASSWORD");
    }

    private static int connections() throws Exception {
        try (Connection con = connect()) {
            // Counts the sessions the server reports, this one included; since the before and
            // after readings each include their own connection, they compare evenly.
            var rs = con.createStatement().executeQuery("select count(*) from information_schema.processlist");
            rs.next();
            return rs.getInt(1);
        }
    }

    private static void sql(String statement, String... values) throws Exception {
        try (Connection con = connect()) {
            PreparedStatement ps = con.prepareStatement(statement);
            // Binds every value as a string to placeholders 1 to n in order; the connection closes
            // after each statement.
            for (int i = 0; i < values.length; i++) ps.setString(i + 1, values[i]);
            ps.executeUpdate();
        }
    }
}
