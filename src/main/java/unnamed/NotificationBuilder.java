/*
 * Thin wrapper around one Notification.Builder: each setter passes its argument on unchanged and
 * returns this wrapper, and build() returns the platform Notification.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Notification.Builder whose every setter answers this type, so setSmallIconWithLevel can follow
 * setPriority in one chain.
 */
public final class NotificationBuilder {
	/**
	 * Created once per wrapper; every setter changes this same builder, so all calls on one
	 * wrapper add to one notification's settings.
	 */
	private final Notification.Builder builder;

	public NotificationBuilder(Context context) {
		builder = new Notification.Builder(context);
	}

	public NotificationBuilder setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	public NotificationBuilder setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	public NotificationBuilder setSmallIconWithLevel(int icon, int level) {
		// The level picks which image a LevelListDrawable icon shows, as in
		// Notification.Builder.setSmallIcon(int, int).
		builder.setSmallIcon(icon, level);
		return this;
	}

	public NotificationBuilder setTicker(CharSequence ticker) {
		builder.setTicker(ticker);
		return this;
	}

	public NotificationBuilder setWhen(long when) {
		builder.setWhen(when);
		return this;
	}

	public NotificationBuilder setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	public NotificationBuilder setContentTitle(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	public NotificationBuilder setContentText(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public NotificationBuilder setPriority(int priority) {
		builder.setPriority(priority);
		return this;
	}

	public Notification build() {
		// Builds from whatever the setters have stored so far; calling a setter after this does
		// not change the Notification already returned.
		return builder.build();
	}
}
