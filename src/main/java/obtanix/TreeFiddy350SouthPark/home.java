/*
 * Runs a soundboard screen: 36 buttons each play a bundled raw sound on tap and, on long press,
 * offer to save that sound as the default ringtone, the default notification sound or a contact's
 * ringtone. Playback goes through one shared MediaPlayer that playSB releases and rebuilds for
 * every sound, and onDestroy releases the last one. Saving copies the raw resource to a file on
 * external storage, registers it with MediaStore (falling back to registered when the file already
 * has a row) and hands the row URI to RingtoneManager, or the file URI to a contact chooser
 * activity. A search box sends its text to a web endpoint on a background thread and parses the
 * JSON reply with getAppNames. It then either opens Search_Results with the raw reply or posts an
 * info dialog through the UI handler, guarded by the destroyed flag.
 */
package obtanix.TreeFiddy350SouthPark;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class home extends Activity {
	/**
	 * Created with the activity on the main thread, so Runnables posted to it from the search
	 * thread or from setSB run on the UI thread, where dialogs may be shown.
	 */
	private Handler handler = new Handler();
	/**
	 * Holds the player of the last sound played. It starts as an empty player so the first playSB
	 * and onDestroy have an object to stop and release, and it is replaced on every playSB call.
	 */
	public MediaPlayer mp = new MediaPlayer(); 
	
	/**
	 * Prefixes both the saved file name and the MediaStore title in saveas, so changing it changes
	 * where later saves land and the name the system lists for them.
	 */
	public String appName = "Tree Fiddy";

	private EditText searchText;
	private Button searchBtn;
	/**
	 * Set when the screen goes, so a search that answers later shows no dialog on its closed window.
	 */
	private boolean destroyed;
	

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        //Web link
        final TextView weblink = (TextView) findViewById(R.id.weblink);
		// Opens the fixed web address with ACTION_VIEW, which lets the system choose the app that
		// shows it.
		weblink.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.acmeboards.example/"));
				startActivity(i);
			}
        });
        
		  //Play/Set Ringer button
		  final Button SoundButton1 = (Button) findViewById(R.id.sound1);
		  // Each of the 36 buttons, sound1 through sound36, gets the same pair of listeners tied
		  // to the raw resource with the same number: a tap plays the sound and a long press
		  // offers to save it. Adding a sound means adding the layout button, the raw file and
		  // another pair like this one.
		  SoundButton1.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound1);
		   }
		  });
		      
		  // Looks up the same button again; the long-press listener needs a final reference to it
		  // so setSB can read the button's label for the file name.
		  final Button lSoundButton1 = (Button) findViewById(R.id.sound1);
		  lSoundButton1.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	// setSB returns true once its dialog is queued, which marks the long press as
			    	// handled, so Android does not also deliver a tap and play the sound.
			    	return setSB(R.raw.sound1, lSoundButton1);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton2 = (Button) findViewById(R.id.sound2);
		  SoundButton2.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound2);
		   }
		  });
		      
		  final Button lSoundButton2 = (Button) findViewById(R.id.sound2);
		  lSoundButton2.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound2, lSoundButton2);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton3 = (Button) findViewById(R.id.sound3);
		  SoundButton3.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound3);
		   }
		  });
		      
		  final Button lSoundButton3 = (Button) findViewById(R.id.sound3);
		  lSoundButton3.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound3, lSoundButton3);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton4 = (Button) findViewById(R.id.sound4);
		  SoundButton4.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound4);
		   }
		  });
		      
		  final Button lSoundButton4 = (Button) findViewById(R.id.sound4);
		  lSoundButton4.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound4, lSoundButton4);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton5 = (Button) findViewById(R.id.sound5);
		  SoundButton5.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound5);
		   }
		  });
		      
		  final Button lSoundButton5 = (Button) findViewById(R.id.sound5);
		  lSoundButton5.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound5, lSoundButton5);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton6 = (Button) findViewById(R.id.sound6);
		  SoundButton6.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound6);
		   }
		  });
		      
		  final Button lSoundButton6 = (Button) findViewById(R.id.sound6);
		  lSoundButton6.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound6, lSoundButton6);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton7 = (Button) findViewById(R.id.sound7);
		  SoundButton7.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound7);
		   }
		  });
		      
		  final Button lSoundButton7 = (Button) findViewById(R.id.sound7);
		  lSoundButton7.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound7, lSoundButton7);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton8 = (Button) findViewById(R.id.sound8);
		  SoundButton8.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound8);
		   }
		  });
		      
		  final Button lSoundButton8 = (Button) findViewById(R.id.sound8);
		  lSoundButton8.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound8, lSoundButton8);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton9 = (Button) findViewById(R.id.sound9);
		  SoundButton9.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound9);
		   }
		  });
		      
		  final Button lSoundButton9 = (Button) findViewById(R.id.sound9);
		  lSoundButton9.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound9, lSoundButton9);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton10 = (Button) findViewById(R.id.sound10);
		  SoundButton10.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound10);
		   }
		  });
		      
		  final Button lSoundButton10 = (Button) findViewById(R.id.sound10);
		  lSoundButton10.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound10, lSoundButton10);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton11 = (Button) findViewById(R.id.sound11);
		  SoundButton11.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound11);
		   }
		  });
		      
		  final Button lSoundButton11 = (Button) findViewById(R.id.sound11);
		  lSoundButton11.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound11, lSoundButton11);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton12 = (Button) findViewById(R.id.sound12);
		  SoundButton12.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound12);
		   }
		  });
		      
		  final Button lSoundButton12 = (Button) findViewById(R.id.sound12);
		  lSoundButton12.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound12, lSoundButton12);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton13 = (Button) findViewById(R.id.sound13);
		  SoundButton13.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound13);
		   }
		  });
		      
		  final Button lSoundButton13 = (Button) findViewById(R.id.sound13);
		  lSoundButton13.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound13, lSoundButton13);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton14 = (Button) findViewById(R.id.sound14);
		  SoundButton14.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound14);
		   }
		  });
		      
		  final Button lSoundButton14 = (Button) findViewById(R.id.sound14);
		  lSoundButton14.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound14, lSoundButton14);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton15 = (Button) findViewById(R.id.sound15);
		  SoundButton15.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound15);
		   }
		  });
		      
		  final Button lSoundButton15 = (Button) findViewById(R.id.sound15);
		  lSoundButton15.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound15, lSoundButton15);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton16 = (Button) findViewById(R.id.sound16);
		  SoundButton16.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound16);
		   }
		  });
		      
		  final Button lSoundButton16 = (Button) findViewById(R.id.sound16);
		  lSoundButton16.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound16, lSoundButton16);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton17 = (Button) findViewById(R.id.sound17);
		  SoundButton17.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound17);
		   }
		  });
		      
		  final Button lSoundButton17 = (Button) findViewById(R.id.sound17);
		  lSoundButton17.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound17, lSoundButton17);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton18 = (Button) findViewById(R.id.sound18);
		  SoundButton18.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound18);
		   }
		  });
		      
		  final Button lSoundButton18 = (Button) findViewById(R.id.sound18);
		  lSoundButton18.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound18, lSoundButton18);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton19 = (Button) findViewById(R.id.sound19);
		  SoundButton19.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound19);
		   }
		  });
		      
		  final Button lSoundButton19 = (Button) findViewById(R.id.sound19);
		  lSoundButton19.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound19, lSoundButton19);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton20 = (Button) findViewById(R.id.sound20);
		  SoundButton20.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound20);
		   }
		  });
		      
		  final Button lSoundButton20 = (Button) findViewById(R.id.sound20);
		  lSoundButton20.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound20, lSoundButton20);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton21 = (Button) findViewById(R.id.sound21);
		  SoundButton21.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound21);
		   }
		  });
		      
		  final Button lSoundButton21 = (Button) findViewById(R.id.sound21);
		  lSoundButton21.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound21, lSoundButton21);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton22 = (Button) findViewById(R.id.sound22);
		  SoundButton22.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound22);
		   }
		  });
		      
		  final Button lSoundButton22 = (Button) findViewById(R.id.sound22);
		  lSoundButton22.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound22, lSoundButton22);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton23 = (Button) findViewById(R.id.sound23);
		  SoundButton23.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound23);
		   }
		  });
		      
		  final Button lSoundButton23 = (Button) findViewById(R.id.sound23);
		  lSoundButton23.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound23, lSoundButton23);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton24 = (Button) findViewById(R.id.sound24);
		  SoundButton24.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound24);
		   }
		  });
		      
		  final Button lSoundButton24 = (Button) findViewById(R.id.sound24);
		  lSoundButton24.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound24, lSoundButton24);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton25 = (Button) findViewById(R.id.sound25);
		  SoundButton25.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound25);
		   }
		  });
		      
		  final Button lSoundButton25 = (Button) findViewById(R.id.sound25);
		  lSoundButton25.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound25, lSoundButton25);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton26 = (Button) findViewById(R.id.sound26);
		  SoundButton26.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound26);
		   }
		  });
		      
		  final Button lSoundButton26 = (Button) findViewById(R.id.sound26);
		  lSoundButton26.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound26, lSoundButton26);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton27 = (Button) findViewById(R.id.sound27);
		  SoundButton27.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound27);
		   }
		  });
		      
		  final Button lSoundButton27 = (Button) findViewById(R.id.sound27);
		  lSoundButton27.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound27, lSoundButton27);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton28 = (Button) findViewById(R.id.sound28);
		  SoundButton28.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound28);
		   }
		  });
		      
		  final Button lSoundButton28 = (Button) findViewById(R.id.sound28);
		  lSoundButton28.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound28, lSoundButton28);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton29 = (Button) findViewById(R.id.sound29);
		  SoundButton29.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound29);
		   }
		  });
		      
		  final Button lSoundButton29 = (Button) findViewById(R.id.sound29);
		  lSoundButton29.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound29, lSoundButton29);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton30 = (Button) findViewById(R.id.sound30);
		  SoundButton30.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound30);
		   }
		  });
		      
		  final Button lSoundButton30 = (Button) findViewById(R.id.sound30);
		  lSoundButton30.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound30, lSoundButton30);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton31 = (Button) findViewById(R.id.sound31);
		  SoundButton31.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound31);
		   }
		  });
		      
		  final Button lSoundButton31 = (Button) findViewById(R.id.sound31);
		  lSoundButton31.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound31, lSoundButton31);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton32 = (Button) findViewById(R.id.sound32);
		  SoundButton32.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound32);
		   }
		  });
		      
		  final Button lSoundButton32 = (Button) findViewById(R.id.sound32);
		  lSoundButton32.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound32, lSoundButton32);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton33 = (Button) findViewById(R.id.sound33);
		  SoundButton33.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound33);
		   }
		  });
		      
		  final Button lSoundButton33 = (Button) findViewById(R.id.sound33);
		  lSoundButton33.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound33, lSoundButton33);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton34 = (Button) findViewById(R.id.sound34);
		  SoundButton34.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound34);
		   }
		  });
		      
		  final Button lSoundButton34 = (Button) findViewById(R.id.sound34);
		  lSoundButton34.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound34, lSoundButton34);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton35 = (Button) findViewById(R.id.sound35);
		  SoundButton35.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound35);
		   }
		  });
		      
		  final Button lSoundButton35 = (Button) findViewById(R.id.sound35);
		  lSoundButton35.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound35, lSoundButton35);
			    }
		});

		  //Play/Set Ringer button
		  final Button SoundButton36 = (Button) findViewById(R.id.sound36);
		  SoundButton36.setOnClickListener(new OnClickListener() {
		   public void onClick(View v) {
		       playSB(R.raw.sound36);
		   }
		  });
		      
		  final Button lSoundButton36 = (Button) findViewById(R.id.sound36);
		  lSoundButton36.setOnLongClickListener(new OnLongClickListener() {
			    public boolean onLongClick(View v) {
			    	return setSB(R.raw.sound36, lSoundButton36);
			    }
		});

        //Search button
		searchText = (EditText) findViewById(R.id.entry);
		this.searchBtn = (Button) this.findViewById(R.id.ok);
	
		  searchBtn.setOnClickListener(new OnClickListener() {
			   public void onClick(View v) {
				   // An empty box shows a prompt and makes no network call. Otherwise the request
				   // runs on its own thread, so the screen stays free until getUrlResponse
				   // returns.
				   if(searchText.getText().toString().length() > 0){
				     // The text is read once on the UI thread and captured as a final string, so
				     // the worker thread never touches the EditText.
				     final String search = searchText.getText().toString();
				     new Thread() {
				       public void run() {
				           // The one-argument URLEncoder.encode uses the platform's default
				           // charset and turns spaces into plus signs, so "big cat" is sent as
				           // big+cat.
				           String st = getUrlResponse("http://www.acmeboards.example/search.php?search=" + URLEncoder.encode(search));
				           // A null result means the request threw or the response had no body. A
				           // body that does not parse as the expected JSON still reaches getAppNames
				           // and ends in "No result found".
				           if(st != null){
					           ArrayList<String> topics = getAppNames(st);
					           if(topics.isEmpty()){
				       			// The worker thread cannot show a dialog itself, so the dialog is
				       			// posted to the handler, which runs it on the UI thread.
				       			handler.post(new Runnable() {
			    				public void run() {
			    					// destroyed is checked when the Runnable runs, not when it is
			    					// posted, because the screen can close while the request is
			    					// still in flight.
			    					if(destroyed) return;
			    					new AlertDialog.Builder(home.this).setTitle("Info").setMessage("No result found!  Please search again!").setPositiveButton("Okay", null).show();
			    					}
			    				});
				           }else{
						       // Search_Results receives the whole reply text under the extra
						       // "value", not the parsed list; the list here only decides whether
						       // to open that screen at all.
						       Intent i = new Intent(home.this, Search_Results.class);
						       i.putExtra("value", st);
						       startActivity(i);
					      }
				       }else{
				    			handler.post(new Runnable() {
			    				public void run() {
			    					if(destroyed) return;
			    					new AlertDialog.Builder(home.this).setTitle("Info").setMessage("Invalid search!").setPositiveButton("Okay", null).show();
			    					}
			    				});
					   	}
				       }
				     }.start();
			      }else{
			    	      new AlertDialog.Builder(home.this).setTitle("Info").setMessage("Please enter something to search!").setPositiveButton("Okay", null).show();
			      }  
			   }
		  });
        

      }

    /**
     * Frees the last sound's player with the screen, and marks the screen gone for a search
     * that is still running.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        mp.release();
        super.onDestroy();
    }


/**
 * Plays one raw sound and cuts off any sound still playing. The old player is stopped and released
 * before a new one is built for fn, so the activity holds only one player at a time.
 */
public void playSB(int fn){
	   mp.stop();
	   mp.release();
	   mp = MediaPlayer.create(getBaseContext(), fn);
	   // Exceptions from prepare are caught and ignored, so start below runs whatever prepare
	   // does.
	   try {
		   mp.prepare();
	   } catch (IllegalStateException e) {
	   } catch (IOException e) {
	   }
	   mp.start();

}

/**
 * Queues a chooser dialog for sound fn on the UI thread and returns handler.post's result, which
 * is true when the Runnable was queued. The item index becomes saveas's selection code: 0 for the
 * default ringer, 1 for the default notification and 2 for a contact ringer, following the order
 * of the three items.
 */
public boolean setSB(final int fn, final Button butt){
	return handler.post(new Runnable() {
	   public void run() {
		new AlertDialog.Builder(home.this)
		.setTitle("Set As...")
		.setItems(new String[] {"Default Ringer", "Default Notification", "Contact Ringer"},
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// The three branches make the same call. The index itself carries the choice into
				// saveas, and the button's current text becomes the file name.
				if(whichButton == 0){
				   saveas(fn, whichButton, butt.getText()); 
				}
				if(whichButton == 1){
				   saveas(fn, whichButton, butt.getText()); 
				}

				if(whichButton == 2){
				   saveas(fn, whichButton, butt.getText()); 
				}
			}
		}).show();
	   }
	});
}

/**
 * Copies raw resource ressound to a file, registers it with MediaStore and applies it as selection
 * asks. Returns false only when reading the resource or writing the file throws. Any selection,
 * including one outside 0 to 2, returns true once the file is written; an out-of-range value
 * writes the file and does nothing more.
 */
public boolean saveas(int ressound, final int selection, CharSequence fileName){
	   InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
	   byte[] buffer = null;
	   try {
		   // The whole resource is read into memory, in a buffer sized by available(), before
		   // anything is written.
		   int size = fIn.available();
		   buffer = new byte[size];
		   fIn.read(buffer);
		   fIn.close();
	   } catch (IOException e) {
		   return false; 
	   }
	   String path = "/sdcard/acmeboards/media/";
               // For example, a button labelled Hello produces "<appName> - Hello.mp3" in the
               // folder above, and saving the same button again overwrites that file.
               String filename = appName + " - " + fileName + ".mp3";
               
	   // check for directory
	   if (new File(path).exists()) {
	         
	   } else {
		        // If mkdirs cannot create the folder, the FileOutputStream below throws
		        // FileNotFoundException and saveas returns false.
		        new File(path).mkdirs();
	   }

	   FileOutputStream save;
	   try {
		        save = new FileOutputStream(path+filename);
		        save.write(buffer);
		        save.flush();
		        save.close();
	   } catch (FileNotFoundException e) {
		        return false;
	   } catch (IOException e) {
		        return false;
	   }
                
                // This file URI is used only by the contact-ringer branch, which passes it as the
                // chooser activity's data.
                Uri data = Uri.parse("file://" + path + filename);

    File file = new File(path, filename);
    // The length is read after the write, so it is the number of bytes just saved.
    long fileSize = file.length();

    // These columns are shared by all three branches; each branch then adds its own ringtone,
    // notification, alarm and music flags before inserting.
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    values.put(MediaStore.MediaColumns.TITLE, appName + " - " + fileName);
    values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
    values.put(MediaStore.MediaColumns.SIZE, fileSize);
    values.put(MediaStore.Audio.Media.ARTIST, "AcmeBoards");
    
    
    if(selection == 0){
    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
    values.put(MediaStore.Audio.Media.IS_ALARM, false);
    values.put(MediaStore.Audio.Media.IS_MUSIC, true);

    // getContentUriForPath picks the internal or external audio table from the path. When insert
    // gives null, registered looks up and updates the row already held for this file.
    Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
    Uri newUri = getContentResolver().insert(uri, values);
    if (newUri == null) newUri = registered(uri, values);

    // setResult only matters if this activity was started for a result; it passes the row URI back
    // to the caller.
    setResult(RESULT_OK, new Intent().setData(newUri));

    // Makes the MediaStore row, not the file path, the system's default ringtone.
    RingtoneManager.setActualDefaultRingtoneUri(home.this, RingtoneManager.TYPE_RINGTONE, newUri);
	Toast.makeText(home.this, "Default ringer set", Toast.LENGTH_SHORT).show();    
    }
    if(selection == 1){
    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
    values.put(MediaStore.Audio.Media.IS_ALARM, false);
    values.put(MediaStore.Audio.Media.IS_MUSIC, true);

    Uri uri = MediaStore.Audio.Media.getContentUriForPath(path);
    Uri newUri = getContentResolver().insert(uri, values);
    if (newUri == null) newUri = registered(uri, values);

    setResult(RESULT_OK, new Intent().setData(newUri));

    // Same steps as the ringer branch, but the row is flagged as a notification and set as the
    // default notification sound.
    RingtoneManager.setActualDefaultRingtoneUri(home.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
    Toast.makeText(home.this, "Default notification set", Toast.LENGTH_SHORT).show();
    }
    if(selection == 2){
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        Intent i;
        // Build.VERSION.SDK is the API level as a string, and DONUT is level 4. A device reporting
        // "8" gives 8 > 4 and uses ChooseContactActivity2; level 4 or lower uses
        // ChooseContactActivity.
        int sdk = Integer.parseInt(Build.VERSION.SDK);
        if(sdk > Build.VERSION_CODES.DONUT){
             i = new Intent(home.this, ChooseContactActivity2.class);
        } else {
             i = new Intent(home.this, ChooseContactActivity.class);
        }
        // This branch picks the table from the absolute path and ignores the insert result, so
        // saving an already registered file leaves its row as it was.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        getContentResolver().insert(uri, values);
        i.setData(data);
        // The chooser receives the file URI as its data and is started for a result under request
        // code 98833.
        startActivityForResult(i, 98833);
    }
    return true; 
}

/**
 * The row that MediaStore already holds for the saved file, updated with the new values. An insert
 * gives no row when an earlier save registered the same file.
 */
private Uri registered(Uri uri, ContentValues values) {
    // Matches on the DATA column, the absolute file path that saveas stored, so only a row for
    // this exact file is found.
    Cursor c = getContentResolver().query(uri, new String[] {MediaStore.MediaColumns._ID},
            MediaStore.MediaColumns.DATA + "=?", new String[] {values.getAsString(MediaStore.MediaColumns.DATA)}, null);
    Uri row = null;
    // When no row matches, nothing is updated and null is returned; when several match, only the
    // first is used.
    if (c.moveToFirst()) {
        row = ContentUris.withAppendedId(uri, c.getLong(0));
        getContentResolver().update(row, values, null, null);
    }
    // The cursor is closed whether or not a row was found.
    c.close();
    return row;
}

/**
 * Parses a reply shaped like {"soundboards":[{"application_name":...},...]} into the list of names
 * in array order. Returns null only for a null string; otherwise it returns a list, which is empty
 * when the text is not that JSON.
 */
public static ArrayList<String> getAppNames(String str){
    ArrayList<String> topics = null;
    // Make sure we have a JSON String
    if(str != null){
        // To store the application names
        topics = new ArrayList<String>();
        // Any parse error or missing key ends the loop but keeps the names already added. With
        // three entries where the second lacks application_name, the result holds only the first
        // name.
        try{
            // Create our JSONObject from the String
            JSONObject jso = new JSONObject(str);

            // Create a JSONArray of sound Boards in the JSONObject
            JSONArray appsJSON = jso.getJSONArray("soundboards");

            // Arrays are zero indexed.
            for(int i = 0; i < appsJSON.length(); i++){
                // Create a JSONObject for the entry at location i in the JSONArray
                JSONObject c = appsJSON.getJSONObject(i);

                // Read the application name
                topics.add(c.getString("application_name"));
            }
        }catch(Exception e){}
    }
    return topics;
}

/**
 * Same as getAppNames but reads "package_name". Its entries line up by index with getAppNames's
 * for the same string only when every entry has both keys.
 */
public static ArrayList<String> getPackageNames(String str){
    // Returns null only for a null string, as getAppNames does.
    ArrayList<String> topics = null;
    // Make sure we have a JSON String
    if(str != null){
        // To store the package names
        topics = new ArrayList<String>();
        // A missing package_name stops reading at that entry, and the names read before it are
        // kept.
        try{
            // Create our JSONObject from the String
            JSONObject jso = new JSONObject(str);

            // Create a JSONArray of sound Boards in the JSONObject
            JSONArray appsJSON = jso.getJSONArray("soundboards");

            // Arrays are zero indexed.
            for(int i = 0; i < appsJSON.length(); i++){
                // Create a JSONObject for the entry at location i in the JSONArray
                JSONObject c = appsJSON.getJSONObject(i);

                // Read the package name
                topics.add(c.getString("package_name"));
            }
        }catch(Exception e){}
    }
    return topics;
}


/**
 * Sends a GET to url with a new DefaultHttpClient and returns the body as text. Any exception,
 * from a malformed URL to a network failure, is swallowed and gives null, as does a response
 * without an entity. The status code is not checked, so an error page's body comes back like any
 * other.
 */
public static String getUrlResponse(String url) {
    HttpGet httpget = null;
    HttpClient httpclient = null;
    String str = null;
    try {
        httpget = new HttpGet(url);
        httpclient = new DefaultHttpClient();
        HttpResponse response = httpclient.execute(httpget);
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            InputStream instream = entity.getContent();
            // The body comes from convertStreamToString, so every line, the last one included,
            // ends with a newline.
            str = convertStreamToString(instream);
        }
    } catch (Exception e) {
            
    }
    return str;
}

/**
 * Reads is to the end as text in the platform default charset, then closes it. For input "a\r\nb"
 * the result is "a\nb\n". An IOException part way through returns the lines read so far.
 */
private static String convertStreamToString(InputStream is) {
    /*
     * To convert the InputStream to String we use the
     * BufferedReader.readLine() method. We iterate until the BufferedReader
     * return null which means there's no more data to read. Each line will
     * appended to a StringBuilder and returned as String.
     */
    BufferedReader reader = new BufferedReader(new InputStreamReader(is),
                    8192);
    StringBuilder sb = new StringBuilder();

    String line = null;
    try {
            while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
            }
    } catch (IOException e) {
    } finally {
            try {
                    // Closing happens in finally, so the HTTP body stream is released whether
                    // reading ended normally or with an IOException.
                    is.close();
            } catch (IOException e) {
            }
    }
    return sb.toString();
}

}
