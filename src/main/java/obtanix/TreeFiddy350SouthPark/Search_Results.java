package obtanix.TreeFiddy350SouthPark;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class Search_Results extends Activity 
{
	private ArrayList<?> categories;
	private ArrayList<?> packageNames;
	private ListView myList;
	private String[] categoryNames;
	private String[] categoryNames1;
	private Handler handler = new Handler();
	private ProgressDialog progressDialog = null;
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.search_results);
		myList = (ListView)findViewById(R.id.categoriesList);
		if (categories == null) 
		{
			getCategories();
		}
		setListener();
	}
	
	 private void setListener() 
	 {
		 myList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		 {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// The list shows entries from categories, but the tapped position indexes
				// packageNames, so both lists must share order and length.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pname:" + packageNames.get(position).toString()));
				startActivity(i);
			}
		});
	 }
	
	 private void getCategories() 
	 {
		 	progressDialog = ProgressDialog.show(this,"Please wait...", "Getting results...", true);
		 	new Thread() 
			{
				public void run()
				{
					// Requires the launching intent to carry a "value" extra.
					String value = getIntent().getExtras().getString("value");
					categories = home.getAppNames(value);
					packageNames = home.getPackageNames(value);
					// Create corresponding array of entries for the ListView.
					if (categories != null)
					{
						categoryNames = new String[categories.size()];
						categoryNames1 = new String[packageNames.size()];

						int i = 0;
						int ii = 0;
						for(Object str: categories)
						{
							categoryNames[i++] = str.toString();
							categoryNames1[ii++] = str.toString();
						}

						handler.post(new Runnable() 
						{
							public void run() 
							{
								// Views may only be touched on the UI thread, so the adapter is
								// set through the handler, which was created on that thread with
								// the activity.
								myList.setAdapter(new ArrayAdapter<String>
								(Search_Results.this, android.R.layout.simple_list_item_1,categoryNames));
							}
						});
					}
					// Runs even when no results came back, so the dialog closes and the list stays
					// empty.
					progressDialog.dismiss();
				}
			}.start();
	 }

	@Override
	protected void onDestroy()
	{
		// Closes the dialog when the screen goes while the search still runs; the late dismiss
		// from the thread then finds it closed.
		progressDialog.dismiss();
		super.onDestroy();
	}
	 


}
