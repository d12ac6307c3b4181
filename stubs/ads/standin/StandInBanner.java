// Shared by the banner stand-ins under stubs/ads (no ad service here): dresses a view as a plain
// bar with the network's name, and reports a load later on the main thread, as the real SDKs do.
package standin;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class StandInBanner {
    private StandInBanner() {}

    public static void dress(TextView banner, String name, String colour) {
        banner.setText(name);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.parseColor(colour));
        banner.setGravity(Gravity.CENTER);
        banner.setPadding(0, 16, 0, 16);
    }

    public static void later(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
