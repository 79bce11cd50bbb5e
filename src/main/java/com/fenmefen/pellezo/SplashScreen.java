/*
 * Shows the splash layout, then after a delay finishes itself and opens MainTabActivity. A
 * background thread does the waiting on its own monitor.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellezo.android.R;

public class SplashScreen extends Activity {
	Context context;
 private Thread splashTread;
	long m_dwSplashTime = 2500L;
	boolean m_bPaused = false;
	boolean m_bSplashActive = true;

	@Override
	
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.splash_screen);
final SplashScreen screen = this;

// thread for displaying the SplashScreen
    splashTread = new Thread() {
          @Override
          public void run() {
        	  try {
  				synchronized(this){
  					 // Waits _splashTime, which is 3000 ms; the field is set at construction,
  					 // before onCreate runs.
  					 wait(_splashTime);
  				}
        	  } catch(InterruptedException e) {
        		  return;
        	  } 
	          finally {
	        	  // This finally block also runs after the interrupted return, so MainTabActivity
	        	  // opens either way. finish only schedules the close, so startActivity after it
	        	  // still works.
	        	  finish();
	    			Intent i = new Intent();
					i.setClass(screen, com.fenmefen.pellezo.MainTabActivity.class);
					startActivity(i);
	              
	          }
	      }
      };

      splashTread.start();
  
}

protected int _splashTime = 3000;


}
