/*
 * Boots the manifest's launcher activity, or one named by system properties, then walks up to
 * start.screens screens. For each screen it settles, prints the texts, saves a PNG, and declines
 * any showing AlertDialog through its negative button. Each screen's started Intent becomes the
 * next screen opened.
 */
package com.pellanor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run): boots the manifest's launcher under Robolectric against the
 * stand-in server, or the activity named by -Dstart.activity with -Dstart.extras=key=value,... (whole numbers and
 * true/false go as int and boolean), lets each screen settle, prints what it shows, draws it to target/screens/N-Name.png, and follows the screens it opens. A dialog
 * is printed, then declined with its negative button when it has one, as a user passing by would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp extends ScreenTest {

    @Test
    public void start() throws Exception {
        Intent intent;
        String named = System.getProperty("start.activity", "");
        if (named.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pellanor.app");
            // Takes the first activity that resolves for MAIN and LAUNCHER in the package; a
            // manifest with none fails here on get(0).
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            intent.setClassName("com.pellanor.app", found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName("com.pellanor.app", named);
            // "a=5,b=true,c=x" puts int 5, boolean true and string "x". Pairs without "=" are
            // skipped, the split is at the first "=", and a number past int's range throws
            // NumberFormatException.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                if (!pair.contains("=")) continue;
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
                else if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
                else intent.putExtra(key, value);
            }
        }
        // Ends after start.screens screens (default 4), or as soon as a screen started nothing.
        for (int screen = 1; intent != null && screen <= Integer.getInteger("start.screens", 4); screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle(Long.getLong("start.settle", 6000));
            View root = activity.getWindow().getDecorView();
            System.out.println("== screen " + screen + ": " + type.getSimpleName());
            for (String text : texts(root)) System.out.println("   " + text);
            System.out.println("   picture: " + draw(root, screen + "-" + type.getSimpleName()));
            // The latest dialog may be left over from an earlier screen, so it is handled only
            // while still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
                // Only an AlertDialog with a negative button is declined; any other dialog stays
                // open.
                if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                    settle(Long.getLong("start.settle", 6000));
                }
            }
            intent = nextStarted();
        }
    }

    private static String draw(View root, String name) throws Exception {
        // Zero width means the view was never laid out, so no picture is drawn.
        if (root.getWidth() == 0) return "(not laid out)";
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens if it is missing; PNG is lossless, so the quality of 100 has no
        // effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
