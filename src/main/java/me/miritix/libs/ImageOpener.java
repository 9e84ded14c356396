package me.miritix.libs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import me.miritix.libs.activity.ImageViewer;
import me.miritix.libs.activity.Webview;

/**
 * Starts what the pages' buttons ask for: another page, the picture viewer, the dialer, a link,
 * an SMS or an email.
 */
public class ImageOpener {

    public static void openPage(Context context, Class<?> page) {
        context.startActivity(new Intent(context, page));
    }

    /**
     * Opens the viewer at resId, paging over all of resIds.
     */
    public static void open(Context context, int resId, int[] resIds) {
        Intent intent = new Intent(context, ImageViewer.class);
        intent.putExtra("resId", resId);
        intent.putExtra("list", resIds);
        context.startActivity(intent);
    }

    /**
     * Opens the dialer on the number.
     */
    public static void dial(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Opens the link in the in-app browser, or with the system when inApp is false.
     */
    public static void openLink(Context context, String url, boolean inApp) {
        if (inApp) {
            context.startActivity(new Intent(context, Webview.class).putExtra("url", url));
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Writes an SMS to the number.
     */
    public static void sendSms(Context context, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    /**
     * Writes an email to the address.
     */
    public static void sendEmail(Context context, String address, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }
}
