/*
 * Groups one-line static wrappers around Android framework, ICU, job, locale and concurrency
 * calls, so callers reach each call through a single static method. Every method forwards its
 * arguments to one framework call and holds no state. The wrappers are independent of one another
 * and can be called in any order.
 */
package unnamed;

import android.app.Notification;
import android.app.job.JobInfo;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.LocaleList;

import com.example.unitv.vpn.DnsVpnService;

import java.util.concurrent.CompletableFuture;

public final class ApiHelper {

	public static Notification.MessagingStyle newMessagingStyle(CharSequence me) {
        return new Notification.MessagingStyle(me);
    }

	public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
		return new JobInfo.TriggerContentUri(uri, flags);
	}

	public static TimeZone utcTimeZone() {
		// Returns an ICU TimeZone from android.icu.util, not java.util.TimeZone, so callers must
		// expect the ICU type.
		return TimeZone.getTimeZone( "UTC" );
	}

	public static void doNothing() {
	}

	public static void setGeneratedReplies(Notification.Action.Builder builder, boolean allowGeneratedReplies) {
		builder.setAllowGeneratedReplies(allowGeneratedReplies);
    }

	public static void clearRemoteInputHistory(Notification.Builder builder) {
		// The cast gives the null argument the CharSequence[] type that this setter takes.
		builder.setRemoteInputHistory((CharSequence[]) null);
    }

	public static void setMessageData(Notification.MessagingStyle.Message message, String mimeType, Uri uri) {
		message.setData(mimeType, uri);
	}

	public static void addMessage(Notification.MessagingStyle messagingStyle, Notification.MessagingStyle.Message message) {
		messagingStyle.addMessage(message);
	}

	public static void setTriggerContentUpdateDelay(JobInfo.Builder builder, long delay) {
		builder.setTriggerContentUpdateDelay(delay);
	}

	public static void stopForegroundService(DnsVpnService dnsVpnService) {
		// STOP_FOREGROUND_REMOVE takes the service out of the foreground and also removes its
		// ongoing notification.
		dnsVpnService.stopForeground(DnsVpnService.STOP_FOREGROUND_REMOVE);
	}

	public static void completeFuture(CompletableFuture completableFuture, Object result) {
		completableFuture.complete(result);
	}

	/**
	 * equals is called on localeList, so a null object gives false, but localeList itself must be
	 * non-null.
	 */
	public static boolean localesEqual(Object object, LocaleList localeList) {
		return localeList.equals(object);
	}

}
