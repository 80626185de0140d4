package circumflex.application.speeddialwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

/** Places the widget as a launcher would and runs SpeedDialService in Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedDialWidgetTest.LauncherAppWidgetManager.class)
public class SpeedDialWidgetTest {

	static final int[] BUTTONS = { R.id.Button01, R.id.Button02, R.id.Button03, R.id.Button04,
			R.id.Button05, R.id.Button06, R.id.Button07, R.id.Button08, R.id.Button09,
			R.id.Button10, R.id.Button11, R.id.Button12, R.id.Button13, R.id.Button14 };

	/** The host's part: an update for a provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class LauncherAppWidgetManager extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	Application app;
	ShadowAppWidgetManager widgets;
	ServiceController<SpeedDialService> service;
	int widgetId;

	@Before
	public void placeWidget() {
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		widgetId = widgets.createWidget(SpeedDialWidget.class, R.layout.main);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SpeedDialService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(SpeedDialService.class, started).create().startCommand(0, 1);
	}

	View view() {
		return widgets.getViewFor(widgetId);
	}

	String display() {
		return ((TextView) view().findViewById(R.id.TextView01)).getText().toString();
	}

	@Test
	public void placedWidgetShowsEmptyDisplayAndBoundKeypad() {
		assertEquals("", display());
		for (int id : BUTTONS) {
			assertTrue(view().findViewById(id).hasOnClickListeners());
		}
	}
}
