package com.norvinex.eliveapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norvinex.eliveapp.home.HomeTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import courseapi.CourseApiServer;

/**
 * Starts the app as its users do (README: "Start"): the launcher, HomeTabActivity, against the API
 * stand-in on a loopback port. Prints the texts the screen shows and saves a picture of it as
 * target/home.png where Robolectric's native graphics can draw. Not one of the tests (mvn test
 * leaves it out by its name); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CourseApiServer server = TestSupport.startServer();
        try {
            HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
            View screen = activity.getWindow().getDecorView();
            TestSupport.waitUntil(() -> TestSupport.texts(screen).contains("热门推荐")
                    && TestSupport.texts(screen).size() > 12);
            final long imagesLoaded = System.currentTimeMillis() + 2000; // the pictures come after the texts
            TestSupport.waitUntil(() -> System.currentTimeMillis() > imagesLoaded);
            System.out.println("HomeTabActivity shows: " + TestSupport.texts(screen));
            try {
                Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(picture));
                File png = new File("target/home.png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Picture of the screen: " + png.getAbsolutePath());
            } catch (RuntimeException | LinkageError e) {
                System.out.println("No picture here: native graphics are not available (" + e + ")");
            }
        } finally {
            server.stop();
        }
    }
}
