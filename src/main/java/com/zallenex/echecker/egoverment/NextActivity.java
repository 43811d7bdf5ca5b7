/*
 * Builds the result screen from the fragment's argument bundle: each known string key becomes a
 * label and value row, and each of four parceled tables adds one row per cell. The rows go in a
 * fixed order: single fields in the order of FIELDS first, then the tables in the order of TABLES,
 * each table's records in stored order. The finished list goes to an adapter on a plain ListView,
 * which becomes the fragment's whole view.
 */
package com.zallenex.echecker.egoverment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Shows everything that DefaultFragment found for one person.
 */
public class NextActivity extends Fragment {
    // bundle key, label
    private static final String[][] FIELDS = {
            {"NIDNO", "NID No"}, {"Nem", "Name"}, {"Father", "Father's Name"},
            {"Mother", "Mother's Name"}, {"Spouse", "Spouse's Name"}, {"Date_of_Birth", "Date of Birth"},
            {"Place_of_Birth", "Place of Birth"}, {"Sex", "Sex"}, {"Blood", "Blood Group"},
            {"Nationality", "Nationality"}, {"Religion", "Religion"}, {"MaritalStatus", "Marital Status"},
            {"ContactN", "Contact No"}, {"Addres", "Address"}, {"Permanent", "Permanent Address"},
            {"Signature", "Signature"}, {"Image", "Image"},
            {"PassportNo", "Passport No"}, {"PassportType", "Passport Type"}, {"CountryCode", "Country Code"},
            {"Surname", "Surname"}, {"GivenName", "Given Name"}, {"PreviousPassportNo", "Previous Passport No"},
            {"Date_of_Issue", "Passport Issue Date"}, {"Date_of_Expiry", "Passport Expiry Date"},
            {"IssuingAuthority", "Passport Issuing Authority"},
            {"ENIDNO", "Emergency Contact NID No"}, {"Name", "Emergency Contact Name"},
            {"Relationship", "Relationship"}, {"Address", "Emergency Contact Address"},
            {"ContactNo", "Emergency Contact No"},
            {"LicenseNo", "Driving License No"}, {"Father_or_Husband", "Father or Husband"},
            {"Issue_or_Renewal", "License Issue or Renewal"}, {"Validity", "License Validity"},
            {"Issuing_Authority", "License Issuing Authority"}
    };
    // bundle key of a Transporter, then the label of each field of its rows
    private static final String[][] TABLES = {
            {"sim", "SIM No", "Operator"},
            {"bank", "Account No", "Account Name", "Account Type", "Bank Name"},
            {"crime", "Case Type", "Case Number", "Criminal Activities", "Judgement Active",
                    "Judgement Closed", "In Prison"},
            {"vehicle", "Vehicle Type", "Vehicle Chassis No", "Vehicle License No", "Vehicle Model",
                    "Year", "Registration Date", "Expiration Date"}
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        ArrayList<Item> items = new ArrayList<Item>();

        // A key missing from the bundle yields null and is skipped, so a person without, say, a
        // passport gets no passport rows rather than empty ones.
        for (String[] field : FIELDS) {
            String value = bundle.getString(field[0]);
            if (value != null) items.add(new Item(field[1], value));
        }
        for (String[] table : TABLES) {
            // Each of the four table keys must hold a Transporter, because the next line reads its
            // rows without a null check.
            Transporter transporter = bundle.getParcelable(table[0]);
            for (ArrayList<String> row : transporter.getRows()) {
                // Cell i takes label table[i + 1], so a row may not be longer than its label list;
                // a sim row [0171, Grameen] gives SIM No: 0171, then Operator: Grameen.
                for (int i = 0; i < row.size(); i++) items.add(new Item(table[i + 1], row.get(i)));
            }
        }

        ListView listView = new ListView(getActivity());
        listView.setAdapter(new AndroidFlavorAdapter(getActivity(), items));
        return listView;
    }
}
