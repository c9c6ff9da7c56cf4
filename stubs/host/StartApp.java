/*
 * Stand-in for the Android device that hosts the app: starts the sales API stand-in from
 * stubs/server on 127.0.0.1, then starts the app the way Android does under Robolectric -- the
 * Application (RetailCrest), then MainActivity from its launcher intent -- pointed at that server
 * through the app's own stored server settings. It prints the texts the first screen shows and
 * writes a PNG of the window to target/start.png.
 *
 * Run: mvn test -Dtest=StartApp   (port: -Dstub.port=8089)
 */
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import salesapi.SalesApiStub;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = Integer.getInteger("stub.port", 8089);
        SalesApiStub server = SalesApiStub.start(port);
        RetailCrest app = RetailCrest.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.shared_preference_key_server_info_api_address), "127.0.0.1:" + port)
                .putString(app.getString(R.string.shared_preference_key_server_info_ssl), "http://")
                .putBoolean(app.getString(R.string.shared_preference_key_server_info_demo), false)
                .commit();
        RetailCrest.getServerInfo().restore();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        System.out.println("RetailCrest started against " + RetailCrest.getServerInfo().getApiUrl() + "; the screen shows:");
        printTexts(window);
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: target/start.png");
        server.stop();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() != null ? " (" + text.getHint() + ")" : "";
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
