/*
 * A widget provider that only starts SpeedDialService on each update; the service then builds and
 * pushes the widget's views.
 */
package circumflex.application.speeddialwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class SpeedDialWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		context.startService(new Intent(context, SpeedDialService.class));
	}
	
}
