/*
 * Places the speed dial widget in Robolectric, then drives SpeedDialService by clicking keypad
 * buttons and checking the display text, click bindings, call intents and toasts. placeWidget runs
 * before each test: it creates the widget, takes the service intent that creation started, and
 * starts one service instance. press clicks a key on the current view and passes the next started
 * service intent to that same instance through deliver. startId counts these start commands.
 */
package circumflex.application.speeddialwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Places the widget as a launcher would and runs SpeedDialService in Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedDialWidgetTest.LauncherAppWidgetManager.class)
public class SpeedDialWidgetTest {

	/**
	 * Keys are numbered from 1: keys 1 to 9 type those digits, 10 types '*', 11 '0', 12 '#', 13
	 * dials and 14 clears, as the tests below show.
	 */
	static final int[] BUTTONS = { R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04,
			R.id.Button05, R.id.Button06, R.id.Button07, R.id.Button08, R.id.Button09,
			R.id.Button10, R.id.Button11, R.id.Button12, R.id.Button13, R.id.Button14 };

	/** The host's part: an update for a provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class LauncherAppWidgetManager extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Passes the provider's update to every widget id of that provider, so an update sent
			// by ComponentName reaches the placed widget's view.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	Application app;
	ShadowAppWidgetManager widgets;
	ServiceController<SpeedDialService> service;
	int widgetId;
	/**
	 * Starts at 1 because placeWidget uses start id 1, so deliver's pre-increment gives 2, 3 and
	 * so on.
	 */
	int startId = 1;

	@Before
	public void placeWidget() {
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		// A launcher draws each update anew, so no binding survives from an earlier view.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		widgetId = widgets.createWidget(SpeedDialWidget.class, R.layout.main);
		// Placing the widget must have started the service; this is that intent.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SpeedDialService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(SpeedDialService.class, started).create().startCommand(0, 1);
	}

	/** Android starts the service with the intent; the running instance handles it. */
	void deliver(Intent intent) {
		// withIntent swaps the intent on the running instance, so the typed number carries over
		// between presses.
		service.withIntent(intent).startCommand(0, ++startId);
	}

	void press(int... buttons) {
		for (int button : buttons) {
			// Looks up the view again for each key, because every update replaces it; button - 1
			// turns the key number into an index, so key 14 is Button14.
			view().findViewById(BUTTONS[button - 1]).performClick();
			deliver(shadowOf(app).getNextStartedService());
		}
	}

	View view() {
		return widgets.getViewFor(widgetId);
	}

	String display() {
		return ((TextView) view().findViewById(R.id.TextView01)).getText().toString();
	}

	@Test
	public void placedWidgetShowsEmptyDisplayAndBoundKeypad() {
		assertDisplayAndBoundKeypad("");
	}

	void assertDisplayAndBoundKeypad(String number) {
		assertEquals(number, display());
		for (int id : BUTTONS) {
			assertTrue(view().findViewById(id).hasOnClickListeners());
		}
	}

	@Test
	public void keysAppendDigitsStarZeroAndHash() {
		press(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
		assertEquals("123456789*0#", display());
	}

	@Test
	public void clearEmptiesDisplay() {
		press(1, 2);
		assertEquals("12", display());
		press(14);
		assertEquals("", display());
	}

	@Test
	public void dialCallsTheNumberOrToastsWhenEmpty() {
		press(13);
		assertEquals(app.getString(R.string.num_failed), ShadowToast.getTextOfLatestToast());
		// With an empty number, dialing only shows the toast and starts no activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		// Keys 1, 2, 10, 12 type "12*#", then two presses of 13 should start two calls and leave
		// the number on the display.
		press(1, 2, 10, 12, 13, 13);
		for (int call = 0; call < 2; call++) {
			Intent dial = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, dial.getAction());
			assertEquals("tel", dial.getData().getScheme());
			assertEquals("12*#", dial.getData().getSchemeSpecificPart());
			// Masks the flags so that other flags set on the intent do not fail the check.
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, dial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		assertEquals("12*#", display());
	}

	@Test
	public void stickyRestartWithNullIntentRedrawsTheKeypad() {
		press(7);
		// After its process is killed, Android restarts the sticky service with a null intent.
		SpeedDialService restarted = Robolectric.buildService(SpeedDialService.class).create().get();
		assertEquals(Service.START_STICKY, restarted.onStartCommand(null, 0, 1));
		assertDisplayAndBoundKeypad("");
	}

	@Test
	public void widgetUpdateRedrawsTheNumberWithKeysBound() {
		press(7);
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// Calls onUpdate directly, as a host would; it is expected to start the service, whose
		// intent is delivered next.
		widgets.getAppWidgetProviderFor(widgetId).onUpdate(app, manager, new int[] { widgetId });
		deliver(shadowOf(app).getNextStartedService());
		// The same service instance still holds "7", so the redraw shows it with every key bound.
		assertDisplayAndBoundKeypad("7");
	}
}
