/*
 * Runs a home-screen dial pad: each start rebuilds the widget's RemoteViews from the main layout,
 * binds a click PendingIntent to each of the fourteen buttons, applies the action of the starting
 * Intent, and pushes the result to every SpeedDialWidget instance. A button click comes back as a
 * new start whose action names that button; clickEvent maps the action to a button number,
 * btnClicked edits the shared text field or places the call, and the text is redrawn in
 * TextView01. The number carries across clicks only while this service instance stays alive.
 */
package circumflex.application.speeddialwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

/*
 * This Service is widget action class.
 * 
 * Each button has its own ACTION_BTNCLICKnn action, which is bound to the
 * button in setPendings and handled in clickEvent.
 * 
 * This View structure is xml(/res/layout/main.xml).
 * 
 */


public class SpeedDialService extends Service {
	
	/**
	 * One action per button; the trailing number matches the button number clickEvent passes to
	 * btnClicked.
	 */
	private static final String ACTION_BTNCLICK01 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK01";
	private static final String ACTION_BTNCLICK02 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK02";
	private static final String ACTION_BTNCLICK03 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK03";
	private static final String ACTION_BTNCLICK04 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK04";
	private static final String ACTION_BTNCLICK05 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK05";
	private static final String ACTION_BTNCLICK06 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK06";
	private static final String ACTION_BTNCLICK07 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK07";
	private static final String ACTION_BTNCLICK08 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK08";
	private static final String ACTION_BTNCLICK09 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK09";
	private static final String ACTION_BTNCLICK10 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK10";
	private static final String ACTION_BTNCLICK11 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK11";
	private static final String ACTION_BTNCLICK12 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK12";
	private static final String ACTION_BTNCLICK13 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK13";
	private static final String ACTION_BTNCLICK14 = "circumflex.application.SpeedDialService.ACTION_BTNCLICK14";
	
	/**
	 * Built up by buttons 1 to 12, cleared by button 14 and read by callPhone; a newly created
	 * service starts it empty.
	 */
	private String text = "";	//userinput number string.
	
	/**
	 * Returning null means the service can only be started, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// A fresh RemoteViews on every start means the click bindings must be attached again each
		// time, because the update below replaces the whole widget view with this one.
		RemoteViews rv = new RemoteViews(getPackageName(), R.layout.main);
		setPendings(rv);
		// Runs after setPendings so one RemoteViews carries both the bindings and the new text.
		clickEvent(intent != null ? intent : new Intent(), rv);	// null on a sticky restart.
		AppWidgetManager wm = AppWidgetManager.getInstance(this);
		// The provider is named by string, so these must match SpeedDialWidget's package and class
		// or no widget is updated.
		ComponentName cn = new ComponentName("circumflex.application.speeddialwidget",
				"circumflex.application.speeddialwidget.SpeedDialWidget");

		wm.updateAppWidget(cn, rv);

	}
	
	/**
	 * At most one action matches. A start with no matching action, such as the one from
	 * SpeedDialWidget.onUpdate, leaves text as is but still redraws it.
	 */
	private void clickEvent(Intent intent, RemoteViews rv) {		//setOnClickPendingIntent button event.
		if(ACTION_BTNCLICK01.equals(intent.getAction())) {
			btnClicked(rv,1);
		}
		if(ACTION_BTNCLICK02.equals(intent.getAction())) {
			btnClicked(rv,2);
		}
		if(ACTION_BTNCLICK03.equals(intent.getAction())) {
			btnClicked(rv,3);
		}
		if(ACTION_BTNCLICK04.equals(intent.getAction())) {
			btnClicked(rv,4);
		}
		if(ACTION_BTNCLICK05.equals(intent.getAction())) {
			btnClicked(rv,5);
		}
		if(ACTION_BTNCLICK06.equals(intent.getAction())) {
			btnClicked(rv,6);
		}
		if(ACTION_BTNCLICK07.equals(intent.getAction())) {
			btnClicked(rv,7);
		}
		if(ACTION_BTNCLICK08.equals(intent.getAction())) {
			btnClicked(rv,8);
		}
		if(ACTION_BTNCLICK09.equals(intent.getAction())) {
			btnClicked(rv,9);
		}
		if(ACTION_BTNCLICK10.equals(intent.getAction())) {
			btnClicked(rv,10);
		}
		if(ACTION_BTNCLICK11.equals(intent.getAction())) {
			btnClicked(rv,11);
		}
		if(ACTION_BTNCLICK12.equals(intent.getAction())) {
			btnClicked(rv,12);
		}
		if(ACTION_BTNCLICK13.equals(intent.getAction())) {
			btnClicked(rv,13);
		}
		if(ACTION_BTNCLICK14.equals(intent.getAction())) {
			btnClicked(rv,14);
		}
		// Always written, so even a start without a click shows the current number.
		rv.setTextViewText(R.id.TextView01, text);
	}
	
	
	private void setPendings(RemoteViews rv) {		//all setPending button.
		setPending(rv, ACTION_BTNCLICK01, R.id.Button01);
		setPending(rv, ACTION_BTNCLICK02, R.id.Button02);
		setPending(rv, ACTION_BTNCLICK03, R.id.Button03);
		setPending(rv, ACTION_BTNCLICK04, R.id.Button04);
		setPending(rv, ACTION_BTNCLICK05, R.id.Button05);
		setPending(rv, ACTION_BTNCLICK06, R.id.Button06);
		setPending(rv, ACTION_BTNCLICK07, R.id.Button07);
		setPending(rv, ACTION_BTNCLICK08, R.id.Button08);
		setPending(rv, ACTION_BTNCLICK09, R.id.Button09);
		setPending(rv, ACTION_BTNCLICK10, R.id.Button10);
		setPending(rv, ACTION_BTNCLICK11, R.id.Button11);
		setPending(rv, ACTION_BTNCLICK12, R.id.Button12);
		setPending(rv, ACTION_BTNCLICK13, R.id.Button13);
		setPending(rv, ACTION_BTNCLICK14, R.id.Button14);
	}
	
	/**
	 * Every call uses request code 0; the PendingIntents stay distinct only because their actions
	 * differ.
	 */
	private void setPending(RemoteViews rv, String action, int buttonID) {		//setOnClickPendingIntent button by button.
		Intent intent = new Intent();
		intent.setAction(action);
		intent.setPackage(getPackageName());

		// An Intent with no component is resolved by its action within this package alone, so
		// each action has to be declared for this service to receive the clicks.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
				0);
		rv.setOnClickPendingIntent(buttonID, pendingIntent);
	}
	
	private void btnClicked(RemoteViews rv,int btn) {			//All widget click event.
				 
			 Log.i("btnClicked", "Clicked");
			 
			// Buttons 1 to 9 append their digit, 10 appends "*", 11 appends "0" and 12 appends
			// "#"; for example buttons 1, 11 and 12 give "10#". Any number outside 1 to 14 only
			// logs.
			switch (btn) {
			case 1: text = text + "1"; break;
			case 2: text = text + "2"; break;
			case 3: text = text + "3"; break;
			case 4: text = text + "4"; break;
			case 5: text = text + "5"; break;
			case 6: text = text + "6"; break;
			case 7: text = text + "7"; break;
			case 8: text = text + "8"; break;
			case 9: text = text + "9"; break;
			case 10: text = text + "*"; break;
			case 11: text = text + "0"; break;
			case 12: text = text + "#"; break;
			// Either dials through callPhone or shows the num_failed toast; neither path changes
			// text, so the number remains after a call.
			case 13:
				if(text != "") {
					callPhone();
				}else {
					Toast.makeText(this, R.string.num_failed, Toast.LENGTH_LONG).show();
				}
				break;
			// Clears the number; the next clickEvent redraw then shows an empty display.
			case 14: text = ""; break; 

			default:Log.i("click", "etc");
				break;
			}

			Log.i("btnClicked", text);
	}
	
	private void callPhone() {				//call to number.
		// Uri.fromParts encodes the text, so "*" and "#" reach the dialer as part of the number;
		// ACTION_CALL places the call directly instead of opening the dialer.
		Intent i = new Intent(Intent.ACTION_CALL,
				Uri.fromParts("tel",
						text, null));
		// Needed because a Service has no task of its own to start an activity in.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
}
