/*
 * Collects a name, email address and error description and, once all three are filled, sends them
 * as query parameters on a background task. Each field's TextWatcher copies its text into a string
 * field on every edit, and the submit handler builds the request from those copies. The task shows
 * a progress dialog, stores the JSON reply's status and message in activity fields, then reports
 * the outcome in an alert. Dialogs use the parent activity, and the map icon and back key hand
 * navigation to the shared TabMore host, which swaps views in place.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmefen.pellezo.util.JSONfunctions;
import com.pellezo.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportIssue extends Activity {

	EditText name,email,errorreport;
	RelativeLayout submit;
	private Context context;
	ImageView map;
	String url;
	String status;
	/**
	 * nametxt, emailtxt and errortxt stay null until their field is edited. status and message are
	 * written on the worker thread and read in onPostExecute.
	 */
	String nametxt,emailtxt,errortxt,pagetxt,message;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report);	
		context=this;
		
		
		/* Map activity */
		
		map=(ImageView) findViewById(R.id.map);
		
		name=(EditText)findViewById(R.id.name);
		
		email=(EditText)findViewById(R.id.email);
		
		submit=(RelativeLayout) findViewById(R.id.submit);
		errorreport=(EditText)findViewById(R.id.errorreport);
		
		// Fires on each edit, so nametxt holds the field's current text once the user has typed in
		// it; the println echoes every change to standard output.
		name.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nametxt=name.getText().toString();
				System.out.println(nametxt);
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});	
		
		email.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				emailtxt=email.getText().toString();
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}			
			@Override
			public void afterTextChanged(Editable s) {
			}
			});
		errorreport.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				errortxt=errorreport.getText().toString();
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
			});
		
		map.setOnClickListener(new View.OnClickListener() {			
			
			@Override
			public void onClick(View arg0) {
				// LocationClass is started inside TabMore's local activity manager under the fixed
				// id "LocationClass", and its decor view replaces the current one in the tab
				// rather than opening a new window.
				Intent k=new Intent(ReportIssue.this,LocationClass.class);				
				k.putExtra("GroupName", "TabMore");
				View view = TabMore.objTabmore.getLocalActivityManager().startActivity("LocationClass", k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabMore.objTabmore.replaceView("LocationClass", view);	
			}
		});
	
				submit.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View arg0) {
						// A field holding only spaces counts as filled. This check reads the
						// EditText contents directly, while the URL below uses the watcher copies.
						if(name.getText().toString().equals("")|| name.getText().toString().length()==0 || email.getText().toString().equals("")|| email.getText().toString().length()==0 || errorreport.getText().toString().equals("")|| errorreport.getText().toString().length()==0)
					     {
					    	  // The parent activity is the dialog context because this activity's
					    	  // view is shown inside TabMore.
					    	  AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ReportIssue.this.getParent());
							  dlgAlert.setMessage("To Submit ErrorReports need to fill all fields");
							  dlgAlert.setTitle("NORTHWIND");
							  dlgAlert.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.cancel();
								}
								});
							  dlgAlert.create().show();
					     }else{
					    	 // Built at submit time so the entered values are sent, query-encoded
					    	 url="https://www.appvendor.example/api/postReportIssue.php?Name="+Uri.encode(nametxt)+"&Email="+Uri.encode(emailtxt)+"&ErrorReport="+Uri.encode(errortxt);
					    	 // A new task is created per tap, since an AsyncTask instance can
					    	 // execute only once.
					    	 new DoInBackgrd(url).execute();
							}
						
						
					}
				
				});
	
	
	}
	
	@Override
	public void onBackPressed() {
		 // Back asks TabMore to restore its previous view instead of finishing this embedded
		 // activity.
		 TabMore.objTabmore.getPreviousView();
	}	
	
	/**
	 * Sends the report and then shows a dialog with its outcome, read from the reply's status and
	 * message.
	 */
	private class DoInBackgrd extends  AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		
		
		private ProgressDialog processDialog;
		private String url;
		
		public DoInBackgrd(String url){
	     	this.url=url;
	    }
		@Override
		protected void onPreExecute() {
		// Cancelling only hides the dialog; the request keeps running and onPostExecute still
		// shows the result.
		processDialog = ProgressDialog.show(ReportIssue.this.getParent(), "", "Submitting ...", true);
		processDialog.setCancelable(true);											
	    }
		@Override
		public void onCancel(DialogInterface arg0) {
			
				
			}
    	@Override
    	protected Void doInBackground(Void... params) {
			 	
    		JSONfunctions obj = new JSONfunctions();
			String json=obj.getJSONfromURL(url);
    		

    		// Clearing both fields first stops an earlier submission's outcome from being shown
    		// after a later one fails.
    		try {
				// If the reply is not valid JSON, or lacks "status" or "message", the exception is
				// printed and the fields stay null.
				status = null;
				message = null;
				JSONObject p_json = new JSONObject(json);
				status=p_json.getString("status");
				// With a reply of {"status":"1"}, status is set before this line throws, so
				// message stays null but the success text is still shown.
				message=p_json.getString("message");
				}
			catch (JSONException e) {
				e.printStackTrace();
				}
    		
    		System.out.println(status);
    	
    			
			return null;
    	}
	
    	protected void  onPostExecute(Void result) {
	    	// The check skips dismiss when the user has already cancelled the dialog.
	    	if(processDialog.isShowing()){
				processDialog.dismiss();
				}
	    	// For {"status":"0","message":"Bad email"}, status is not "1" and message is set, so
	    	// the alert reads "Bad email".
	    	AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ReportIssue.this.getParent());
			  // Status "1" is the server's success; otherwise its message tells why, and a missing
			  // or unreadable reply is a failure.
			  dlgAlert.setMessage("1".equals(status) ? "Error Report Submitted"
					  : message != null ? message : "Error Report not submitted");
			  dlgAlert.setTitle("NORTHWIND");
			  dlgAlert.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.cancel();
				}
				});
			  dlgAlert.create().show();
    	
    	}
	}
	
}
