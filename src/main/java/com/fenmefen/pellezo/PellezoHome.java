/*
 * Shows a home screen inside a tab group: a swipeable image slider above two news rows and two
 * announcement rows. onCreate binds the views, wires the row and map click handlers and starts
 * DoInBackgrd. DoInBackgrd downloads a JSON feed, parses it into the shared lists on a background
 * thread, then in onPostExecute styles the rows, builds one slider page per image through
 * ViewHolder and fills the row texts. Row taps start detail screens through TabHome's local
 * activity manager and swap their views in, and slider taps open the matching PDF.
 * SwipeImageLoader adds and clears neighbouring pages as the user swipes.
 */
package com.fenmefen.pellezo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmefen.pellezo.util.ImageLoader;
import com.fenmefen.pellezo.util.JSONfunctions;
import com.pellezo.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.jasonfry.android.tools.ui.PageControl;
import uk.co.jasonfry.android.tools.ui.SwipeView;

public class PellezoHome extends Activity {

	RelativeLayout r4,r5,r6,r7;
	private Context context;
	String SliderImage;
	String SliderPDF;
	String Title;
	String Description;
	String ary1,ary2;
	
	ViewHolder holder;
	ImageLoader imageLoader;

	ImageView imageView1,imageView2,imageView3,imageView4,map;

	/**
	 * SliderImageAry and SliderPdfAry are appended in the same loop, so index i of each belongs to
	 * the same slide, and getView reads both by that index.
	 */
	private ArrayList<String> SliderImageAry=new ArrayList<String>();
	private ArrayList<String> SliderPdfAry=new ArrayList<String>();
	private ArrayList<String> newsAry=new ArrayList<String>();
	private ArrayList<String> descriptionAry=new ArrayList<String>();
	/**
	 * Holds every string of the nested announcement arrays flattened in order, so
	 * [["a","b"],["c"]] gives a, b, c.
	 */
	private ArrayList<String> announceAry=new ArrayList<String>();

	TextView news1,news2,announce1,announce2,newsTxt,announcementTxt;

	SwipeView mSwipeView;
	PageControl mPageControl;
	LayoutInflater lInflater ;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		context = this;
		// The value kept is TabHome.contextTabHome, and that is what ImageLoader and the progress
		// dialog receive.
		context =TabHome.contextTabHome;
		
		imageLoader=new ImageLoader(context);

		mPageControl = (PageControl) findViewById(R.id.page_control);
		mSwipeView = (SwipeView) findViewById(R.id.swipe_view);

		news1=(TextView)findViewById(R.id.news_text1);
		news2=(TextView)findViewById(R.id.news_text2);

		announce1=(TextView)findViewById(R.id.announce1);
		announce2=(TextView)findViewById(R.id.announce2);

		imageView1=(ImageView)findViewById(R.id.imageView1);
		imageView2=(ImageView)findViewById(R.id.imageView2);
		imageView3=(ImageView)findViewById(R.id.imageView3);
		imageView4=(ImageView)findViewById(R.id.imageView4);

		r4=(RelativeLayout)findViewById(R.id.relativeLayout4);
		r5=(RelativeLayout)findViewById(R.id.relativeLayout5);
		r6=(RelativeLayout)findViewById(R.id.relativeLayout6);
		r7=(RelativeLayout)findViewById(R.id.relativeLayout7);

		newsTxt=(TextView)findViewById(R.id.news_id);
		announcementTxt=(TextView)findViewById(R.id.announcement_id);
		
		map=(ImageView)findViewById(R.id.map);

		
		/*Opens the location screen inside the home tab group*/
		
		map.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			Intent intent = new Intent(PellezoHome.this, LocationClass.class);
			intent.putExtra("GroupName", "TabHome");
			// The screen is started under the fixed id LocationClass with FLAG_ACTIVITY_CLEAR_TOP,
			// and its decor view is handed to TabHome.replaceView instead of calling startActivity
			// on this activity.
			View view1 = TabHome.objTabHome.getLocalActivityManager().startActivity("LocationClass", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
			TabHome.objTabHome.replaceView("LocationClass", view1);
			}
				
		});

		// Built before the download starts because its constructor sets lInflater, which every
		// getView call needs, and onPostExecute and the page listener both use this instance.
		holder = new ViewHolder(this);

		r4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until onPostExecute has filled the row, the list may be short or still being
				// written by the download, so the tap does nothing. Titles and descriptions share an
				// index because both lists are filled in the same loop.
				if (news1.length() == 0) return;
				Intent i =new Intent(PellezoHome.this, NewsDetail.class);
				i.putExtra("title", newsAry.get(0));
				i.putExtra("description", descriptionAry.get(0));
				View view1 = TabHome.objTabHome.getLocalActivityManager().startActivity("NewsDetail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabHome.objTabHome.replaceView("NewsDetail", view1);

			}
		});

		r5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// news2 gets text in onPostExecute only when newsAry has at least two items, so
				// index 1 exists whenever this check passes.
				if (news2.length() == 0) return;
				Intent i =new Intent(PellezoHome.this, NewsDetail.class);
				i.putExtra("title", newsAry.get(1));
				i.putExtra("description", descriptionAry.get(1));
				View view1 = TabHome.objTabHome.getLocalActivityManager().startActivity("NewsDetail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
				TabHome.objTabHome.replaceView("NewsDetail", view1);
				
			}
		});

		r6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// Announcements are opened with only their text. Index 0 is the first string of
					// the flattened announcement arrays.
					if (announce1.length() == 0) return;
					Intent i =new Intent(PellezoHome.this, AnnouncementDetail.class);
					i.putExtra("description", announceAry.get(0));
					View view1 = TabHome.objTabHome.getLocalActivityManager().startActivity("AnnouncementDetail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
					TabHome.objTabHome.replaceView("AnnouncementDetail", view1);
			}
		});

		r7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
							if (announce2.length() == 0) return;
							Intent i =new Intent(PellezoHome.this, AnnouncementDetail.class);
							i.putExtra("description", announceAry.get(1));
							View view1 = TabHome.objTabHome.getLocalActivityManager().startActivity("AnnouncementDetail", i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
							TabHome.objTabHome.replaceView("AnnouncementDetail", view1);

			}
		});
		
		


		// Runs once per onCreate with the URL from the homeurl string resource; everything shown
		// below the static layout comes from this task's callbacks.
		new DoInBackgrd(getString(R.string.homeurl)).execute();

	}


	//Call The Util for JSON And Get All The Containts 
	private class DoInBackgrd extends AsyncTask<Void, Void, Void> implements DialogInterface.OnCancelListener {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
		 */
		private ProgressDialog processDialog;
		private String url;

		public DoInBackgrd(String url) {
			this.url = url;
		}
		@Override
		protected void onPreExecute() {
			processDialog = ProgressDialog.show(
					PellezoHome.this.context, "",
					PellezoHome.this.getString(R.string.loading),
					true);
			// Back can close the dialog, but the task is not cancelled, so the download goes on
			// and onPostExecute still fills the screen.
			processDialog.setCancelable(true);
		}

		@Override
		public void onCancel(DialogInterface dialog) {

		}

		@Override
		protected Void doInBackground(Void... param) {
			JSONfunctions obj=new JSONfunctions();
			String json = obj.getJSONfromURL(url);

			try
			{
				// A JSONException, such as a missing key, stops parsing where it is thrown while
				// the lists keep what was already added; if AnnounceMent is absent, the slider and
				// news are filled and only the announcement rows stay empty.
				JSONObject p_json = new JSONObject(json);

				//Fetching JSON Array images
				JSONArray SliderArr;
				SliderArr = p_json.getJSONArray("Slider");
				for(int i = 0; i < SliderArr.length();i++){
					JSONObject SliderArrObj=SliderArr.getJSONObject(i);
					SliderImageAry.add(SliderArrObj.getString("SliderImage"));
					// SliderPDF ends up holding only the last entry's value; the UI reads the list
					// instead.
					SliderPDF=SliderArrObj.getString("SliderPDF");
					SliderPdfAry.add(SliderArrObj.getString("SliderPDF"));
				}

				//Fetching JSON Array News
				JSONArray NewsArr;
				NewsArr = p_json.getJSONArray("News");
				for(int i = 0; i < NewsArr.length();i++)
				{
					JSONObject NewsArrObj=NewsArr.getJSONObject(i);
					// As with SliderPDF, Title keeps only the last news title.
					Title= NewsArrObj.getString("Title");
					newsAry.add(NewsArrObj.getString("Title"));
					descriptionAry.add(NewsArrObj.getString("Description"));
				}

				//Fetching Innrr JSON Array(Double Array) AnnounceMent
				JSONArray AnnounceMentArr;
				AnnounceMentArr = p_json.getJSONArray("AnnounceMent");
				for(int i = 0; i < AnnounceMentArr.length();i++)
				{
					// Each AnnounceMent element must itself be an array; a plain string element
					// throws and ends parsing.
					JSONArray innerArr=AnnounceMentArr.getJSONArray(i);
					for(int k=0;k<innerArr.length();k++)
					{
						System.out.println(innerArr.getString(k));
						announceAry.add(innerArr.getString(k));
					}
				}
				System.out.println(SliderImageAry.size());
			}
			catch (JSONException e){
				e.printStackTrace();
			}
			return null;
		}

		//After All the Work Completed the Slider Starts Working here UI is set
		@Override
		protected void onPostExecute(Void result) {
			// The check covers the case where the user has already closed the dialog with back.
			if (processDialog.isShowing()) {
				processDialog.dismiss();
			}
			
				imageView1.setBackgroundResource(R.drawable.news);
				imageView2.setBackgroundResource(R.drawable.news);
				imageView3.setBackgroundResource(R.drawable.announcement);
				imageView4.setBackgroundResource(R.drawable.announcement);

				r4.setBackgroundResource(R.drawable.home_cell_top);
				r5.setBackgroundResource(R.drawable.home_cell_bottom);
				r6.setBackgroundResource(R.drawable.home_cell_top);
				r7.setBackgroundResource(R.drawable.home_cell_bottom);
				
				mPageControl.setBackgroundResource(R.drawable.slider_dots_bg);

				newsTxt.setText("News");
				announcementTxt.setText("Announcement");




				// One page per slider image, each built by holder.getView(i), which also starts
				// that page's image load.
				for( int i = 0; i < SliderImageAry.size(); i++ ) 
				{ 

					System.out.println("am the size "+SliderImageAry.size());
					mSwipeView.addView(holder.getView(i));
				}

				// The listener and page control are attached after the pages exist.
				mSwipeView.setOnPageChangedListener(new SwipeImageLoader());
				mSwipeView.setPageControl(mPageControl);

				// A row is filled only when the feed delivered its item; the rows' click handlers
				// open nothing until then.
				if (newsAry.size() > 0) news1.setText(newsAry.get(0));
				// With one news item, news1 gets text and news2 stays empty, so a tap on r5 does
				// nothing.
				if (newsAry.size() > 1) news2.setText(newsAry.get(1));

				if (announceAry.size() > 0) announce1.setText(announceAry.get(0));
				if (announceAry.size() > 1) announce2.setText(announceAry.get( 1));
				
			}
		}

		/**
		 * Each getView call inflates one slider page and overwrites the image and progress fields,
		 * so they refer to the most recently built page.
		 */
		public class ViewHolder
		{
			public ProgressBar progress;
			ImageView image;

			Activity activity;

			public ViewHolder(Activity a){

				activity=a;
				lInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			public View getView(final int index)
			{
				// Inflated with no parent; the caller adds the returned view to the swipe view or
				// a page container.
				View customView = lInflater.inflate(R.layout.swipeimage, null);
               
				image=(ImageView)customView.findViewById(R.id.imageView1);
				
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) 
					{

						// index is captured per page, so each page's tap opens the PDF listed at
						// that slide's position.
						Intent i =new Intent(Intent.ACTION_VIEW);
						// The PDF URL is encoded into the Google Docs viewer query, so the
						// viewer receives it exactly as the feed gave it.
						i.setData(Uri.parse("http://docs.google.com/gview?embedded=true&url="+Uri.encode(SliderPdfAry.get(index))));
						startActivity(i);
					}
				});

				progress=(ProgressBar)customView.findViewById(R.id.progress_bar);

				// holder is the instance every caller uses, so holder.image and holder.progress
				// are the views just found on this page; the image is tagged with its URL before
				// DisplayImage loads that URL into it with this page's progress bar.
				holder.image.setTag(SliderImageAry.get(index));
				imageLoader.DisplayImage(SliderImageAry.get(index), activity, holder.image,holder.progress);


				return customView;

			}
		}

		/**
		 * On a forward swipe the page after newPage gets a fresh view unless newPage is last, and
		 * the page before oldPage is emptied unless oldPage is first. With five pages, 1 to 2
		 * fills page 3 and clears page 0; backward, 3 to 2 fills page 1 and clears page 4.
		 */
		private class SwipeImageLoader implements SwipeView.OnPageChangedListener
		{

			@Override
			public void onPageChanged(int oldPage, int newPage) 
			{
				if( newPage > oldPage )
				{

					if(newPage != mSwipeView.getPageCount() - 1)
					{

						ViewGroup vg = (ViewGroup) mSwipeView.getChildContainer().getChildAt(newPage + 1);
						vg.addView(holder.getView(newPage + 1));

					}

					if(oldPage != 0)
					{
						ViewGroup vg = (ViewGroup) mSwipeView.getChildContainer().getChildAt(oldPage - 1);
						vg.removeAllViews();
					}

				}
				else
				{

					if(newPage != 0)
					{
						ViewGroup vg = (ViewGroup) mSwipeView.getChildContainer().getChildAt(newPage - 1);
						vg.addView(holder.getView(newPage - 1));
					}
					if(oldPage != mSwipeView.getPageCount() - 1)
					{
						ViewGroup vg = (ViewGroup) mSwipeView.getChildContainer().getChildAt(oldPage + 1);
						vg.removeAllViews();
					}
				}
			}

}}
