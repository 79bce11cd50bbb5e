/*
 * Collects a name, email, phone and suggestion, and sends them as query parameters of a GET
 * request; the JSON reply is shown in an alert. The submit click checks that all four fields are
 * filled, builds the encoded URL and starts DoInBackgrd. DoInBackgrd's worker thread stores the
 * status and message fields, and its onPostExecute reads them. Dialogs are built on the parent
 * activity because the screen runs inside the TabMore group, whose view stack also handles back
 * and the map button.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Suggestion extends Activity {
	
	EditText name,email,phone, suggestion;
	RelativeLayout submit;
	/**
	 * The Txt fields mirror the edit boxes through text watchers. DoInBackgrd writes status and
	 * message on its worker thread and reads them in onPostExecute.
	 */
	String suggestionurl, nameTxt, emailTxt, phoneTxt, suggestionTxt,urlTxt, status, message;
	ImageView map;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion);
        
        map=(ImageView)findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Suggestion.this,LocationClass.class);
				intent.putExtra("GroupName", "TabMore");
				
				View view = TabMore.objTabmore.getLocalActivityManager().startActivity("LocationClass", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabMore.objTabmore.replaceView("LocationClass", view);
			}
		});
        
        name=(EditText)findViewById(R.id.name); 
    	email=(EditText)findViewById(R.id.email);    	   	
    	submit=(RelativeLayout)findViewById(R.id.submit);
    	phone=(EditText)findViewById(R.id.phone);    	
    	suggestion=(EditText)findViewById(R.id.suggestion);    	
          	
    	// Each watcher copies the whole current text of its box into the matching field after
    	// every change, and the field stays null until the box is edited. Submit reads the boxes
    	// directly, not these fields.
    	name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				nameTxt=name.getText().toString();					
				System.out.println(nameTxt);
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		email.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				emailTxt=email.getText().toString();					
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		suggestion.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				suggestionTxt=suggestion.getText().toString();					
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		
		phone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				phoneTxt=phone.getText().toString();					
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		
		submit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
			   	 // Any empty box blocks the request; text made only of spaces counts as filled.
			   	 if(name.getText().toString().equals("") || name.getText().toString().length()==0 || email.getText().toString().equals("")||email.getText().toString().length()==0 || suggestion.getText().toString().equals("")||suggestion.getText().toString().length()==0|| phone.getText().toString().equals("")|| phone.getText().toString().length()==0 )
					{
						// The alert uses the parent tab group activity as its context.
						AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(Suggestion.this.getParent());
						dlgAlert.setMessage("To Submit Suggestion need to fill all fields");
						dlgAlert.setTitle("PELLEZO");
						dlgAlert.setPositiveButton(getResources().getString(R.string.ok),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
						dlgAlert.create().show();
				 }else
				 {
					 System.out.println("am here");
					// the entered values are URL-encoded into the query string
					try {
						// For example, a name of "A & B" is sent as Name=A+%26+B. Every Java
						// platform must support UTF-8, so the catch below is not expected to run.
						suggestionurl ="http://www.company.example/api/postSuggestion.php?Name="+URLEncoder.encode(name.getText().toString(), "UTF-8")
								+"&Email="+URLEncoder.encode(email.getText().toString(), "UTF-8")
								+"&Phone="+URLEncoder.encode(phone.getText().toString(), "UTF-8")
								+"&Suggestion="+URLEncoder.encode(suggestion.getText().toString(), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					new DoInBackgrd(suggestionurl).execute();
				 }
				 
			}
		});		
    }
    
	@Override
	public void onBackPressed() {
		// Back returns to the tab group's previous view instead of leaving the group.
		TabMore.objTabmore.getPreviousView();
	}
    
    /**
     * Sends one suggestion in three steps: a cancelable spinner while the request runs, the GET
     * and JSON parse on a worker thread, then a result alert on the UI thread.
     */
    private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements
	DialogInterface.OnCancelListener {
		private ProgressDialog processDialog;

		private String url;
		
		public DoInBackgrd(String url) {
			this.url = url;
		}
		
		@Override
		protected void onPreExecute() {
			processDialog = ProgressDialog
					.show(Suggestion.this.getParent(), "", "Submitting ...", true);
			processDialog.setCancelable(true);
		}
		
		@Override
		public void onCancel(DialogInterface dialog) {

		}
		
		@Override
		protected Void doInBackground(Void... params) {
			JSONfunctions obj = new JSONfunctions();
			String json = obj.getJSONfromURL(url);

			// Cleared first, so a reply that can't be read is not taken for an earlier one.
			status = null;
			message = null;
			JSONObject p_json;
			try {
				p_json = new JSONObject(json);
				// If status parses but message is missing, getString throws after status is set,
				// so status keeps its value and message stays null. For example, {"status":"1"}
				// still reads as submitted, while {"status":"0"} falls back to the generic failure
				// text.
				status = p_json.getString("status");
				message = p_json.getString("message");
				
				System.out.println(status+"\n"+message);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			System.out.println(status);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Checked because the user can cancel the spinner with back while the request is still
			// running.
			if (processDialog.isShowing()) {
				processDialog.dismiss();
			}
 			
			AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(Suggestion.this.getParent());
			// Status "1" is the server's success; otherwise its message tells why, and a missing
			// or unreadable reply is a failure.
			dlgAlert.setMessage("1".equals(status) ? "Suggestion Submitted"
					: message != null ? message : "Suggestion not submitted");
			dlgAlert.setTitle("PELLEZO");
			dlgAlert.setPositiveButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			dlgAlert.create().show();
		}
		
	}
}
