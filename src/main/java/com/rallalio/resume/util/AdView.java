/*
 * A self-loading ad view. On construction it builds a full-size image and a small close button,
 * stays hidden, and asks the server for an ad. When the reply arrives it fills an AdEntity, shows
 * itself and loads the image with Glide. A tap opens a link or a store page depending on the
 * entity type, then reports the tap with device details; the close button only hides the view.
 * loadDialogAd attaches an instance that is already positioned to a given parent.
 */
package com.rallalio.resume.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.ToastUtils;
import com.rallalio.resume.App;
import com.rallalio.resume.R;
import com.rallalio.resume.bean.AdEntity;
import com.rallalio.resume.bean.AdvertingResponse;
import com.rallalio.resume.net.HttpEngine;

import java.util.List;

public class AdView extends FrameLayout {
    private ImageView icon;
    private ImageView close;
    private AdEntity entity;
    /**
     * Read from the adType XML attribute with 2 as the default, or set through setType.
     */
    private int type = 2;

    public AdView(@NonNull Context context) {
        this(context, null);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            type = typedArray.getInt(R.styleable.AdView_adType, 2);
            typedArray.recycle();
        }
        init();
        // Stays hidden until getAdverting succeeds, so a failed request leaves nothing visible.
        setVisibility(View.GONE);

    }

    private void init() {
        icon = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        icon.setLayoutParams(params);
        addView(icon);

        close = new ImageView(getContext());

        // The close button is a 20 dp square in the top-end corner, added after icon so it draws
        // above it.
        LayoutParams params1 = new LayoutParams(DeviceUtils.dip2px(20), DeviceUtils.dip2px(20));
        params1.gravity = Gravity.END;
        close.setImageResource(R.mipmap.ad_close);
        close.setLayoutParams(params1);
        addView(close);

        icon.setOnClickListener(view -> {
            // Ignores taps made before an ad has arrived.
            if (entity == null) {
                return;
            }
            if (entity.type == 1) {
                Uri uri = Uri.parse(entity.url);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the activity start from a context that is not an Activity.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(myIntent);
            } else if (entity.type == 2) {
                // For type 2, url holds a package name for the store's details page. When no store
                // is installed, the exception is caught and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + entity.url);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show("未安装应用市场");
                }
            }
            // Reports every tap on a loaded ad, whatever its type, with model, brand and OS level;
            // both outcomes are ignored.
            HttpEngine.statistical(entity.type, Build.MODEL, Build.BRAND, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, new BaseObserver<List<Object>>() {
                @Override
                public void onSuccess(List<Object> response) {
                }

                @Override
                public void onFail(String message) {
                }
            });
        });
        close.setOnClickListener(view -> {
            setVisibility(GONE);
        });

        HttpEngine.getAdverting(new BaseObserver<AdvertingResponse>() {
            @Override
            public void onSuccess(AdvertingResponse responses) {
                entity = new AdEntity();
                setVisibility(VISIBLE);
                // The info type picks the image variant: 1 uses image, 3 uses image_banner, and
                // anything else uses image_home. The same type drives the click, so a type 3 ad
                // shows the banner image and a tap on it only sends the report.
                if (responses.getInfo().getType() == 1) {
                    entity.image = responses.getInfo().getImage();
                } else if (responses.getInfo().getType() == 3) {
                    entity.image = responses.getInfo().getImage_banner();
                } else {
                    entity.image = responses.getInfo().getImage_home();
                }
                entity.type = responses.getInfo().getType();
                entity.url = responses.getInfo().getUrl();
                // Glide is bound to the Application, so the load is not tied to this view's
                // context lifecycle.
                Glide.with(App.getInstance()).load(entity.image).into(icon);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public static void loadDialogAd(Context context, ViewGroup parent) {
        loadDialogAd(context, parent, 80, 180);
    }

    /**
     * Adds a square ad of size dp to parent, pinned bottom-end and lifted by marginBottom dp. The
     * defaults of 80 and 180 give 160 px and 360 px at density 2. The params are FrameLayout ones,
     * so the gravity applies in a FrameLayout parent.
     */
    public static void loadDialogAd(Context context, ViewGroup parent, int size, int marginBottom) {
        AdView adView = new AdView(context);
        LayoutParams params = new LayoutParams(DeviceUtils.dip2px(size), DeviceUtils.dip2px(size));
        params.bottomMargin = DeviceUtils.dip2px(marginBottom);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        adView.setLayoutParams(params);
        parent.addView(adView);
    }
}
