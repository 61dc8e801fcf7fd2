package com.caldalin.free.contacts;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as a user would on this host (README, "Start the app"): registers the stand-in
 * providers, fills them from stubs/seed.txt, starts the launcher or the activity named by
 * -Dactivity with -Daction, -Ddata and -Dextra.NAME=VALUE (VALUE may start with int:, long: or
 * boolean:), prints the texts the screen shows and writes a PNG of it to -Dscreenshot.
 * Its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The app reads Robolectric's clock; set it to the real time the seed's calls count from.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Providers.register();
        seed(new File("stubs/seed.txt"));

        String name = System.getProperty("activity", ".DialtactsActivity");
        if (name.indexOf('.') < 0) {
            name = "." + name;
        }
        if (name.startsWith(".")) {
            name = "com.caldalin.free.contacts" + name;
        }
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        if (System.getProperty("activity") == null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        if (System.getProperty("data") != null) {
            intent.setData(Uri.parse(System.getProperty("data")));
        }
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = (String) property.getKey();
            if (key.startsWith("extra.")) {
                putExtra(intent, key.substring(6), (String) property.getValue());
            }
        }
        intent.setClassName("com.caldalin.free.contacts", name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                intent).setup().get();
        // Queries on background threads (AsyncQueryHandler) answer on the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        View decor = activity.getWindow().getDecorView();
        if (activity instanceof TabActivity && System.getProperty("tab") != null) {
            ((TabActivity) activity).getTabHost().setCurrentTabByTag(System.getProperty("tab"));
        }
        if (activity instanceof TabActivity
                && shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec())
                .getContentAsIntent() != null) {
            // As the platform's TabHost does, only the current tab's content shows.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.tabcontent);
            for (int i = 0; i < content.getChildCount(); i++) {
                content.getChildAt(i).setVisibility(View.GONE);
            }
        }
        System.out.println("== " + name);
        printTexts(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        if (activity instanceof TabActivity) {
            showTab((TabActivity) activity, bitmap);
        }
        File png = new File(System.getProperty("screenshot", "target/screen.png"));
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    /**
     * Robolectric's TabHost keeps a tab's intent without starting it; the platform would start it
     * inside the tab content. This starts the chosen tab's activity (-Dtab=TAG) in its place,
     * prints its texts and draws it into the tab content's area.
     */
    private static void showTab(TabActivity activity, Bitmap bitmap) throws Exception {
        TabHost tabHost = activity.getTabHost();
        StringBuilder tabs = new StringBuilder("== tabs:");
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(tabHost), "tabSpecs");
        for (TabHost.TabSpec spec : specs) {
            tabs.append(' ').append(shadowOf(spec).getIndicatorLabel());
        }
        System.out.println(tabs);
        Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        System.out.println("== tab " + tabHost.getCurrentTabTag());
        if (intent == null) {
            return;
        }
        Activity tab = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View content = activity.findViewById(android.R.id.tabcontent);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        View tabDecor = tab.getWindow().getDecorView().findViewById(android.R.id.content);
        tabDecor.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.EXACTLY));
        tabDecor.layout(0, 0, content.getWidth(), content.getHeight());
        printTexts(tabDecor);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(at[0], at[1]);
        canvas.clipRect(0, 0, content.getWidth(), content.getHeight());
        canvas.drawColor(android.graphics.Color.WHITE);
        tabDecor.draw(canvas);
    }

    private static void seed(File file) throws Exception {
        // Call types by their CallLog.Calls values: INCOMING_TYPE 1, OUTGOING_TYPE 2, MISSED_TYPE 3.
        List<String> callTypes = Arrays.asList("", "incoming", "outgoing", "missed");
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] fields = line.split("\\|", -1);
            if (fields[0].equals("contact")) {
                Providers.addContact(fields[1], fields[2].equals("starred"),
                        Arrays.copyOfRange(fields, 3, fields.length));
            } else if (fields[0].equals("call")) {
                Providers.addCall(fields[1], fields[2].length() == 0 ? null : fields[2],
                        callTypes.indexOf(fields[3]),
                        System.currentTimeMillis() - Long.parseLong(fields[4]) * DateUtils.MINUTE_IN_MILLIS,
                        Integer.parseInt(fields[5]));
            }
        }
        reader.close();
    }

    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("boolean:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(8)));
        } else {
            intent.putExtra(key, value);
        }
    }

    /**
     * Prints the text (or, when empty, the hint) of each visible TextView, in screen order.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText()
                    : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
