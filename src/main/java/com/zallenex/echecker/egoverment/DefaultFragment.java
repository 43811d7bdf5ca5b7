/*
 * Looks up a person by the NID number typed into a text field and opens a detail screen with
 * everything found about them. A click on the search button first checks for a network connection,
 * then starts a worker thread that queries a MySQL database over JDBC. The thread first queries
 * personal_info; if that finds a row, it queries the passport, emergency-contact, driving-license,
 * SIM, bank, crime and vehicle tables, collecting every value into one shared Bundle. Results
 * reach the UI thread through search.post, which either swaps in NextActivity with the Bundle as
 * its arguments or shows a failure message. The fields NIDNO, NID, EmergencyContact, bundle and
 * the four Transporters are written by the worker thread and read back inside those posted
 * runnables.
 */
package com.zallenex.echecker.egoverment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenex.hp.egoverment.R;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class DefaultFragment extends Fragment {
    View rootView;
    Button search;
    EditText editText;
    TextView text;
    Fragment nextFragment;
    FragmentManager fragmentManager;
    /**
     * NIDNO holds the typed search text. NID is filled from the first query, and an empty NID
     * means no person matched. EmergencyContact is the contact number taken from a passport row
     * and used as the key for the emergency_contact lookup.
     */
    String NIDNO = "",NID="",EmergencyContact="";
    Bundle bundle;
    /**
     * There is one Transporter per table that can return several rows. Each row's values go to its
     * Transporter through setIndividual, and the Transporter is then stored in the Bundle as a
     * Parcelable.
     */
    Transporter simTransporter,bankTransporter,crimeTransporter,vehicleTransporter;

    /**
     * The JDBC URL comes from the db.url system property and falls back to the built-in address
     * when that property is unset.
     */
    private static final String url=System.getProperty("db.url","jdbc:mysql://192.168.1.105:3306/people_info");
    /**
     * The user and the password below are passed unchanged to DriverManager.getConnection for
     * every search.
     */
    private static final String user="dbuser";
    private static final String pass="YOUR_DB_PASSWORD";


    /**
     * Only inflates the layout, finds the views and attaches the click listener; all database work
     * happens later, on each click.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.front_ui, container, false);


        editText = rootView.findViewById(R.id.email);
        search=rootView.findViewById(R.id.search);
        text=rootView.findViewById(R.id.test);


        // The Bundle and the Transporters are created once per view creation; each search writes
        // into these same objects.
        bundle=new Bundle();
        simTransporter=new Transporter();
        bankTransporter=new Transporter();
        crimeTransporter=new Transporter();
        vehicleTransporter=new Transporter();



        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read at click time, so the worker thread searches with whatever the
                // field held when the button was pressed.
                NIDNO = editText.getText().toString();
                // forget the result of a previous search
                NID = "";
                EmergencyContact = "";

                // Without an active, connected network no thread is started and only a toast is
                // shown.
                if(isNetworkAvailable()){
                    // search off the UI thread; show the outcome on it
                    search.setEnabled(false);
                    // JDBC calls block on the network, and Android does not allow network access
                    // on the main thread, so all queries run on this new thread.
                    new Thread(new Runnable() { public void run() {
                    Connection con = null;
                    try {

                        // Loading the driver class registers the MySQL driver so that
                        // DriverManager can open jdbc:mysql URLs.
                        Class.forName("com.mysql.jdbc.Driver");
                        con= DriverManager.getConnection(url,user,pass);


                        // The getString indexes below depend on this column order: index 1 is NID,
                        // index 2 is NIDNO and so on up to 18 for Image.
                        PreparedStatement ps=con.prepareStatement("select NID,NIDNO,Name,FatherName,MotherName,SpouseName,Date_of_Birth,Place_of_Birth,Sex,Blood_Group,Nationality,Religion,MaritalStatus,ContactNo,Address,PermanentAddress,Signature,Image from personal_info where NIDNO= ?");
                        ps.setString(1,NIDNO);
                        ResultSet rs=ps.executeQuery();

                        // If several rows match, each later row overwrites the same keys. If no
                        // row matches, NID stays empty from the reset at click time.
                        while (rs.next())
                        {
                            NID=rs.getString(1);
                            // Bundle keys such as "Nem", "ContactN" and "Addres" are stored
                            // exactly as spelled, and anything reading the Bundle must use the
                            // same strings.
                            bundle.putString("NIDNO",rs.getString(2));
                            bundle.putString("Nem",rs.getString(3));
                            bundle.putString("Father",rs.getString(4));
                            bundle.putString("Mother",rs.getString(5));
                            bundle.putString("Spouse",rs.getString(6));
                            bundle.putString("Date_of_Birth",rs.getString(7));
                            bundle.putString("Place_of_Birth",rs.getString(8));
                            bundle.putString("Sex",rs.getString(9));
                            bundle.putString("Blood",rs.getString(10));
                            bundle.putString("Nationality",rs.getString(11));
                            bundle.putString("Religion",rs.getString(12));
                            bundle.putString("MaritalStatus",rs.getString(13));
                            bundle.putString("ContactN",rs.getString(14));
                            bundle.putString("Addres",rs.getString(15));
                            bundle.putString("Permanent",rs.getString(16));
                            bundle.putString("Signature",rs.getString(17));
                            bundle.putString("Image",rs.getString(18));
                        }



                        // An empty NID means personal_info had no row for the typed number, so the
                        // else branch reports the number as invalid.
                        if (!NID.isEmpty()) {

                            PreparedStatement psPassport = con.prepareStatement("select PassportNo,PassportType,CountryCode,Surname,GivenName,PreviousPassportNo,Date_of_Issue,Date_of_Expiry,IssuingAuthority,EmergencyContact from passport where NID = ?");
                            psPassport.setString(1, NID);
                            ResultSet resultSet = psPassport.executeQuery();
                            while (resultSet.next()) {
                                bundle.putString("PassportNo", resultSet.getString(1));
                                bundle.putString("PassportType", resultSet.getString(2));
                                bundle.putString("CountryCode", resultSet.getString(3));
                                bundle.putString("Surname", resultSet.getString(4));
                                bundle.putString("GivenName", resultSet.getString(5));
                                bundle.putString("PreviousPassportNo", resultSet.getString(6));
                                bundle.putString("Date_of_Issue", resultSet.getString(7));
                                bundle.putString("Date_of_Expiry", resultSet.getString(8));
                                bundle.putString("IssuingAuthority", resultSet.getString(9));

                                // Only the last passport row's contact number is kept. With no
                                // passport row, EmergencyContact stays "" and the next query
                                // searches for an empty ContactNo.
                                EmergencyContact = resultSet.getString(10);
                            }


                            // This query has to run after the passport query because its parameter
                            // comes from that result. Its keys "Name", "Address" and "ContactNo"
                            // differ from the personal keys "Nem", "Addres" and "ContactN", so
                            // neither set overwrites the other.
                            PreparedStatement psEmergency = con.prepareStatement("select NIDNO,Name,Relationship,Address,ContactNo from emergency_contact where ContactNo= ?");
                            psEmergency.setString(1, EmergencyContact);
                            ResultSet resultSet1 = psEmergency.executeQuery();
                            while (resultSet1.next()) {
                                bundle.putString("ENIDNO", resultSet1.getString(1));
                                bundle.putString("Name", resultSet1.getString(2));
                                bundle.putString("Relationship", resultSet1.getString(3));
                                bundle.putString("Address", resultSet1.getString(4));
                                bundle.putString("ContactNo", resultSet1.getString(5));
                            }


                            PreparedStatement psLicense = con.prepareStatement("select LicenseNo,Father_or_Husband,Issue,Validity,IssuingAuthority from driving_license where NID= ?");
                            psLicense.setString(1, NID);
                            ResultSet resultSet2 = psLicense.executeQuery();
                            while (resultSet2.next()) {
                                bundle.putString("LicenseNo", resultSet2.getString(1));
                                bundle.putString("Father_or_Husband", resultSet2.getString(2));
                                // The Issue and IssuingAuthority columns are stored as
                                // "Issue_or_Renewal" and "Issuing_Authority", which keeps them
                                // apart from the passport's "IssuingAuthority" key.
                                bundle.putString("Issue_or_Renewal", resultSet2.getString(3));
                                bundle.putString("Validity", resultSet2.getString(4));
                                bundle.putString("Issuing_Authority", resultSet2.getString(5));
                            }


                            PreparedStatement psSim = con.prepareStatement("select SIMNO,Operator from registered_sim where NID= ?");
                            psSim.setString(1, NID);
                            ResultSet resultSet3 = psSim.executeQuery();
                            while (resultSet3.next()) {
                                // A new list is built for every row, so each setIndividual call
                                // gets its own list in the order SIMNO, Operator.
                                ArrayList<String> sims = new ArrayList<String>();
                                sims.add(resultSet3.getString(1));
                                sims.add(resultSet3.getString(2));
                                simTransporter.setIndividual(sims);
                            }

                            // The Transporter is put into the Bundle after the loop whether or not
                            // any rows were found.
                            bundle.putParcelable("sim", simTransporter);

                            PreparedStatement psBank = con.prepareStatement("select AccountNO,AccountName,AccountType,BankName from bank_account where NID= ?");
                            psBank.setString(1, NID);
                            ResultSet resultSet4 = psBank.executeQuery();
                            while (resultSet4.next()) {
                                ArrayList<String> banks = new ArrayList<String>();
                                banks.add(resultSet4.getString(1));
                                banks.add(resultSet4.getString(2));
                                banks.add(resultSet4.getString(3));
                                banks.add(resultSet4.getString(4));
                                bankTransporter.setIndividual(banks);
                            }

                            bundle.putParcelable("bank",bankTransporter);


                            PreparedStatement psCrime=con.prepareStatement("select CaseType,CaseNumber,CriminalActivities,IsJudgementActive,IsJudgementClose,IsPrison from crime_report where NID= ?");
                            psCrime.setString(1,NID);
                            ResultSet resultSet5=psCrime.executeQuery();
                            while(resultSet5.next()){
                                ArrayList<String> crimes=new ArrayList<String>();
                                crimes.add(resultSet5.getString(1));
                                crimes.add(resultSet5.getString(2));
                                crimes.add(resultSet5.getString(3));
                                // Each flag column becomes "YES" only when its text is exactly
                                // "1"; any other text becomes "NO". For example, flags "1", "0",
                                // "0" produce YES, NO, NO.
                                if(resultSet5.getString(4).equals("1"))crimes.add("YES");
                                else crimes.add("NO");

                                if(resultSet5.getString(5).equals("1"))crimes.add("YES");
                                else crimes.add("NO");

                                if(resultSet5.getString(6).equals("1")) crimes.add("YES");
                                else crimes.add("NO");

                                crimeTransporter.setIndividual(crimes);
                            }

                            bundle.putParcelable("crime",crimeTransporter);



                            // Each vehicle row becomes a seven-value list in the column order of
                            // this select.
                            PreparedStatement psVehicle=con.prepareStatement("select VehicleType,VehicleSasisNo,VehicleLicenseNo,VehicleModel,Year,RegistrationDate,ExpirationDate from registered_vehicles where NID= ?");
                            psVehicle.setString(1,NID);
                            ResultSet resultSet6=psVehicle.executeQuery();
                            while(resultSet6.next()){
                                ArrayList<String> vehicle=new ArrayList<String>();
                                vehicle.add(resultSet6.getString(1));
                                vehicle.add(resultSet6.getString(2));
                                vehicle.add(resultSet6.getString(3));
                                vehicle.add(resultSet6.getString(4));
                                vehicle.add(resultSet6.getString(5));
                                vehicle.add(resultSet6.getString(6));
                                vehicle.add(resultSet6.getString(7));

                                vehicleTransporter.setIndividual(vehicle);
                            }


                            bundle.putParcelable("vehicle",vehicleTransporter);

                            // Fragment transactions and view changes must happen on the UI thread,
                            // so they are posted to it. addToBackStack lets Back return to this
                            // search screen, and commitAllowingStateLoss still commits if the
                            // activity's state was already saved.
                            search.post(new Runnable() { public void run() {
                            nextFragment = new NextActivity();
                            nextFragment.setArguments(bundle);
                            fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction().replace(R.id.main_fragment_container, nextFragment).addToBackStack(null).commitAllowingStateLoss();

                            // Both the input field and the status text are cleared once the detail
                            // screen has been requested.
                            editText.setText("");
                            text.setText("");
                            }});
                        } else {
                            search.post(new Runnable() { public void run() { text.setText("Invalid NID Number !!!"); }});
                        }

                    }catch (Exception e){
                        // Any failure, such as a missing driver, a refused connection or a SQL
                        // error, ends here and shows only a generic toast.
                        search.post(new Runnable() { public void run() { Toast.makeText(getActivity(),"Not OK!!!",Toast.LENGTH_LONG).show(); }});
                    } finally {
                        // Errors raised while closing the connection are ignored so they cannot
                        // stop the button from being re-enabled below.
                        try { if (con != null) con.close(); } catch (Exception e) {}
                        // Because this is in finally, the button is re-enabled on success, on no
                        // match and on error. Runnables posted to the same view run in posting
                        // order, so this runs after any result that was posted earlier.
                        search.post(new Runnable() { public void run() { search.setEnabled(true); }});
                    }
                    }}).start();
                }else {
                    Toast.makeText(getActivity(),"Please check your INTERNET connection!!!",Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Returns true only when an active network exists and reports itself as connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
