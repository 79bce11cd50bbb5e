/*
 * Shows one office's details, taken from intent extras, and offers three actions: dialling its
 * number, writing an email, and adding it to the contacts. The email path first asks the package
 * manager whether any app accepts a send intent, and shows an alert when none does. The back key
 * is routed through the tab group named by the GroupName extra.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellezo.android.R;

import java.util.Iterator;
import java.util.List;

public class MapDetail extends Activity {
	TextView officenametxt, adresstxt, faxtxt, citytxt, countryTxt,
			telephoenetxt, emailtxt;
	String officename, adress, city, telephone, email, fax, country,GroupName;
	Button call, email_button, contact;
	RelativeLayout r3, r4, r5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_map);
		// The sender must use these exact keys, including the capitalised "Address" beside the
		// lower-case others.
		officename = getIntent().getExtras().getString("officename");
		adress = getIntent().getExtras().getString("Address");
		city = getIntent().getExtras().getString("city");
		telephone = getIntent().getExtras().getString("telephone");
		fax = getIntent().getExtras().getString("fax");
		GroupName=getIntent().getExtras().getString("GroupName");
		email = getIntent().getExtras().getString("email");
		country = getIntent().getExtras().getString("country");
		officenametxt = (TextView) findViewById(R.id.officename);
		adresstxt = (TextView) findViewById(R.id.adress);
		faxtxt = (TextView) findViewById(R.id.fax);
		countryTxt = (TextView) findViewById(R.id.country);
		citytxt = (TextView) findViewById(R.id.city);
		telephoenetxt = (TextView) findViewById(R.id.telepohone);
		emailtxt = (TextView) findViewById(R.id.email);
		r3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
		r4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
		r5 = (RelativeLayout) findViewById(R.id.relativeLayout5);
		call = (Button) findViewById(R.id.call);
		email_button = (Button) findViewById(R.id.email_button);
		contact = (Button) findViewById(R.id.contact);
		call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));

                startActivity(intent);
            }
        });
		email_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Mail();
            }
        });
		
		
		contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                  
               // Uses the legacy Contacts.People provider; the postal extra is "address, city".
               Intent intent = new Intent( Intent.ACTION_INSERT, Contacts.People.CONTENT_URI);
               intent.setType("vnd.android.cursor.dir/contact");
               intent.putExtra("name", officename );
                intent.putExtra("phone", telephone );
               intent.putExtra("postal", adress+", "+city );
                intent.putExtra("email", email );
              	    startActivity( intent );
            }
        });
		// The text views are filled after the listeners are set, from the same extras the buttons
		// use.
		officenametxt.setText(officename);
		adresstxt.setText(adress);
		citytxt.setText(city);
		countryTxt.setText(country);
		// Fax, email and telephone get a label prefix, while the other fields are shown bare.
		faxtxt.setText("Fax :" + fax);
		emailtxt.setText("Email:" + email);
		telephoenetxt.setText("Tel :" + telephone);
		
	}
	/**
	 * Builds a plain-text send intent addressed to the office email, with empty CC, subject and
	 * body. It starts the intent only if some app can handle it, and otherwise explains why
	 * nothing opened.
	 */
	protected void Mail() {
		
		Intent i = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL expects an array of addresses, so the single address is wrapped.
		i.putExtra(Intent.EXTRA_EMAIL,new String[] { email });
		i.putExtra(Intent.EXTRA_CC, "");
		i.putExtra(Intent.EXTRA_SUBJECT,"");
		i.putExtra(Intent.EXTRA_TEXT, "");
		i.setType("text/plain");

		// check whether email is set up
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(i, 0);
		// Any app that takes the intent can send it, and Android lets the user pick one.
		boolean isEmailSetUp = !activityList.isEmpty();

		for (ResolveInfo app : activityList) {
			// The stock email composer, when present, is used directly.
			if ("com.android.email.activity.MessageCompose"
					.equalsIgnoreCase(app.activityInfo.name)) {
				// Naming the class makes the intent explicit, so the user is not asked to choose
				// an app.
				i.setClassName(app.activityInfo.packageName,
						app.activityInfo.name);
			}

		}

		// isEmailSetUp was computed before the loop, so setting a class name does not change it.
		if (isEmailSetUp) {
			startActivity(i);

		} else {

			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(
					MapDetail.this);
			dlgAlert.setMessage("Please set up a Mail account in order to send email");
			dlgAlert.setTitle("No Mail Accounts");
			// A null listener means the OK button only closes the dialog.
			dlgAlert.setPositiveButton(getResources().getString(
					R.string.ok), null);
			dlgAlert.setCancelable(true);
			dlgAlert.create().show();

		}

	}
	public void onBackPressed() 
	{
		// As on the map screen, back goes to the hosting group's previous view, and an unmatched
		// GroupName ignores the key.
		if(GroupName.equalsIgnoreCase("TabMore"))
		{
			TabMore.objTabmore.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabHome"))
		{
			TabHome.objTabHome.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabProducts"))
		{
			TabProducts.objTabProducts.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabSolutions"))
		{
			TabSolutions.objTabSolutions.getPreviousView();
		}
		else if(GroupName.equalsIgnoreCase("TabOurcustomers"))
		{
			TabOurcustomers.objTabOurcustomers.getPreviousView();
		}
	}

}
