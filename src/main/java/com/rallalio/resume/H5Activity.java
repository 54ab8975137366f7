/*
 * Opened through startH5Activity, which puts the title and URL into the intent; onCreate shows the
 * title, makes the back image finish the activity and loads the URL in a WebView with JavaScript
 * enabled.
 */
package com.rallalio.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** Shows a titled web page, e.g. the user agreement. */
public class H5Activity extends AppCompatActivity {

    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        // The extra keys "title" and "url" must match the keys that onCreate reads.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.imgBack).setOnClickListener(view -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
