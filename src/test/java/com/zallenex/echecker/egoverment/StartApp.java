/*
 * Starts MainActivity under Robolectric and, when the nid property is set, searches for that
 * number before printing the container's views: list rows as label: value lines and other text
 * views in brackets. The two static helpers also serve MainActivityTest: await lets a tapped
 * search finish, and rows reads the result list.
 */
package com.zallenex.echecker.egoverment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenex.hp.egoverment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a test: starts MainActivity under Robolectric and prints its screen.
 * With -Dnid=NUMBER it types that number and taps Search first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String nid = System.getProperty("nid");
        if (nid != null) {
            ((EditText) activity.findViewById(R.id.email)).setText(nid);
            View search = activity.findViewById(R.id.search);
            search.performClick();
            await(search);
        }
        print(activity.findViewById(R.id.main_fragment_container));
    }

    /** Waits for the search to end. */
    static void await(View search) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Polls every 10 ms, pumping the main looper each time, until the button is enabled again
        // or is no longer attached to a window.
        while (!search.isEnabled() && search.isAttachedToWindow()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks the view tree depth first; a ListView is printed through its adapter rather than
     * through its child views.
     */
    private static void print(View view) {
        if (view instanceof ListView) {
            for (String row : rows((ListView) view)) System.out.println(row);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
    }

    /** The rows of the result list, each as "label: value". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for a fresh view of each position, so every item is read whether or
            // not it is laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.key)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.value)).getText());
        }
        return rows;
    }
}
