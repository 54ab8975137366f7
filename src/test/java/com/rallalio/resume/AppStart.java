/*
 * Launches MainActivity under Robolectric on a 360x640 dp xhdpi screen and waits until the home
 * list holds more than three items. It then lays the window out at 720x1280 pixels and reports
 * what the window shows: every text, the categories of any HomeFenLeiAdapter grid, the texts of
 * shown dialog fragments, and a PNG of the window. Host's setUp runs before the activity is built.
 */
package com.rallalio.resume;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.resume.bean.CourseBean;
import com.rallalio.resume.ui.home.HomeFenLeiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start: Robolectric plays the device. Run with -Dtest=AppStart (see README). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.setUp();
        // Robolectric has created App; now the launcher activity, as a device would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // findViewById returns the first view with this id in the tree. The wait ends only once it
        // exists and its adapter holds more than three items.
        Host.waitFor(() -> {
            RecyclerView list = root.findViewById(R.id.recycleView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 3;
        });
        Host.settle(3000);
        // 720x1280 pixels is the configured 360x640 dp at xhdpi's factor of 2. EXACTLY forces that
        // size whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Host.settle(1000);
        List<String> texts = new ArrayList<>();
        Host.texts(root, texts);
        System.out.println("Screen texts: " + texts);
        printCategories(root);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Dialog fragments with no dialog are skipped, since getDialog would be null.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                List<String> dialog = new ArrayList<>();
                Host.texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), dialog);
                System.out.println("Dialog texts: " + dialog);
            }
        }
        // The size comes from the layout above. A width or height of 0 would make createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The category cells show only images: their names come from the grid's adapter. */
    private static void printCategories(View view) {
        // Walks the tree depth first and prints the id and name of every item of each RecyclerView
        // backed by HomeFenLeiAdapter, nested ones included.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeFenLeiAdapter) {
            for (CourseBean.DataBean category : ((HomeFenLeiAdapter) ((RecyclerView) view).getAdapter()).getData()) {
                System.out.println("Category: " + category.getId() + " " + category.getName());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printCategories(((ViewGroup) view).getChildAt(i));
        }
    }
}
