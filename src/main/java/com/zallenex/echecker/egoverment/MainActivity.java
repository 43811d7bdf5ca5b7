/*
 * Sets the main layout and puts the search screen, DefaultFragment, into its fragment container.
 */
package com.zallenex.echecker.egoverment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zallenex.hp.egoverment.R;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a fresh start: on recreation the restored fragment is already there, and adding
        // it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, new DefaultFragment()).commit();
        }
    }
}
