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

/**
 * Not a test: starts the app, MainActivity, under Robolectric, its host here, and prints its screen.
 * With -Dnid=NUMBER it types that number and taps Search first.
 * mvn test -Dtest=StartApp -Dnid=NUMBER
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String nid = System.getProperty("nid");
        if (nid != null) {
            ((EditText) activity.findViewById(R.id.email)).setText(nid);
            activity.findViewById(R.id.search).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.findViewById(R.id.main_fragment_container));
    }

    private static void print(View view) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(((TextView) row.findViewById(R.id.key)).getText() + ": "
                        + ((TextView) row.findViewById(R.id.value)).getText());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
    }
}
