/*
 * Helpers for taking file names from paths and for registering video files with the media store.
 */
package com.rallalio.resume.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /**
     * Returns what follows the last slash, the whole string when there is no slash, and "" for
     * null or empty input. For example, "a/b/c.png" gives "c.png" and "a/b/" gives "".
     */
    public static String getFileNameWithSuffix(String pathandname) {

        if (TextUtils.isEmpty(pathandname)) {
            return "";
        }

        int start = pathandname.lastIndexOf("/");
        if (start != -1) {
            return pathandname.substring(start + 1);
        } else {
            return pathandname;
        }

    }

    /**
     * Inserts a media-store row for the video, stamped with the current time in milliseconds, then
     * broadcasts a scan request for the returned URI.
     */
    public static void saveVideo(Context context, File video) {

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = getVideoContentValues(context, video, System.currentTimeMillis());
        Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
    }


    /**
     * Builds the row by column name. Title and display name are the file name, the MIME type is
     * always video/mp4, all three date columns take the same time, and the size is the file
     * length, which is 0 for a missing file.
     */
    public static ContentValues getVideoContentValues(Context context, File video, long time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", video.getName());
        contentValues.put("_display_name", video.getName());
        contentValues.put("mime_type", "video/mp4");
        contentValues.put("datetaken", time);
        contentValues.put("date_modified", time);
        contentValues.put("date_added", time);
        contentValues.put("_data", video.getAbsolutePath());
        contentValues.put("_size", video.length());

        return contentValues;

    }
}
