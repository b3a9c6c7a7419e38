package ru.privitro.wrs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import ru.privitro.wrs.testutil.AppTest;
import ru.privitro.wrs.testutil.Screens;

/**
 * The start command (README): the app from its launcher, through WrsApp, with the stub server up.
 * Prints the visible texts of the first screen and saves it as a PNG. Not a test of the suite (its
 * name doesn't end in Test); run it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}
 * and, to see the main screen instead, {@code -Dwrs.login=director -Dwrs.password=director1}.
 * The PNG goes to {@code -Dwrs.png=...} (default app/target/start-screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String login = System.getProperty("wrs.login");
        Activity activity = login == null ? Screens.launch()
                : logInThroughLoginScreen(login, System.getProperty("wrs.password", ""));
        System.out.println("== first screen: " + activity.getClass().getName());
        for (String text : Screens.visibleTexts(activity)) System.out.println("   " + text);

        File png = new File(System.getProperty("wrs.png", "target/start-screen.png")).getAbsoluteFile();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png);
    }
}
