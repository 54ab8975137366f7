/*
 * Shares one file by turning its path into a content Uri through FileProvider and sending it
 * through a chooser. The receiving app reads the file through a temporary read grant.
 */
package com.rallalio.resume.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** Shares a local file through the system chooser. */
public class ShareIntentUtil {

    public static void shareOneFile(Context context, String path, String title) {
        // The authority must match a provider declared as the package name plus ".fileprovider".
        // getUriForFile throws IllegalArgumentException for files outside that provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
