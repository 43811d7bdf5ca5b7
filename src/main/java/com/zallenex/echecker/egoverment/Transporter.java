/*
 * Holds a list of string rows and flattens it into a Parcel as a count followed by one string list
 * per row, rebuilding it through CREATOR in the same order.
 */
package com.zallenex.echecker.egoverment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Carries the rows of one table (SIMs, bank accounts, crimes or vehicles) to the result screen.
 */
public class Transporter implements Parcelable {
    private ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();

    public Transporter() {
    }

    /**
     * Reads exactly as writeToParcel writes: the row count first, then that many lists; changing
     * one side without the other misreads the parcel.
     */
    protected Transporter(Parcel in) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            rows.add(in.createStringArrayList());
        }
    }

    /**
     * Appends the given list itself as one more row, so later changes to that list show in the
     * rows.
     */
    public void setIndividual(ArrayList<String> individual) {
        rows.add(individual);
    }

    public ArrayList<ArrayList<String>> getRows() {
        return rows;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rows.size());
        for (ArrayList<String> row : rows) {
            dest.writeStringList(row);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Transporter> CREATOR = new Creator<Transporter>() {
        @Override
        public Transporter createFromParcel(Parcel in) {
            return new Transporter(in);
        }

        @Override
        public Transporter[] newArray(int size) {
            return new Transporter[size];
        }
    };
}
