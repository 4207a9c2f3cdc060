/*
 * Runs under native graphics so that drawing the decor view gives real pixels.
 * Launcher.visibleTexts fills the list from the decor view, and the PNG path is resolved against
 * the test's working directory.
 */
package com.dralerio.driveassist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the app from its launcher intent, prints the main screen and writes target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Launcher.launch();
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Launcher.visibleTexts(decor, texts);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Screen: " + texts);
        // The bitmap takes the decor view's laid-out size; a view that was never measured would
        // report zero, and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
