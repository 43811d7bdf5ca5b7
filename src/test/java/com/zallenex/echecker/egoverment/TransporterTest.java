/*
 * Checks that two rows written into a Parcel come back from CREATOR with the same values in the
 * same order.
 */
package com.zallenex.echecker.egoverment;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TransporterTest {

    @Test
    public void keepsEveryRowThroughAParcel() {
        Transporter transporter = new Transporter();
        transporter.setIndividual(new ArrayList<String>(Arrays.asList("0171", "Grameen")));
        transporter.setIndividual(new ArrayList<String>(Arrays.asList("0181", "Robi")));

        Parcel parcel = Parcel.obtain();
        transporter.writeToParcel(parcel, 0);
        // Rewinds to the start so reading begins at the row count; left at the end, the read would
        // find no data.
        parcel.setDataPosition(0);
        Transporter copy = Transporter.CREATOR.createFromParcel(parcel);

        assertEquals(Arrays.asList(Arrays.asList("0171", "Grameen"), Arrays.asList("0181", "Robi")),
                copy.getRows());
    }
}
