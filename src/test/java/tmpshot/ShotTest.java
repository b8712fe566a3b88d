package tmpshot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.index.home.IndexHomeFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTest {
    @Test
    public void shot() throws Exception {
        AppTestSupport.startServer();
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class, new Intent()).setup().visible().get();
        View ad = a.findViewById(R.id.drag_float_view_index_ad);
        AppTestSupport.waitUntil("ad", ad::isShown);
        for (int i = 0; i < 50; i++) { Thread.sleep(20); AppTestSupport.idle(); }
        save(a, "/tmp/home1.png");
        IndexHomeFragment.viewPager.setCurrentItem(1, false);
        for (int i = 0; i < 100; i++) { Thread.sleep(20); AppTestSupport.idle(); }
        a.findViewById(R.id.linear_today_deploy).performClick();
        for (int i = 0; i < 50; i++) { Thread.sleep(20); org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); }
        save(a, "/tmp/home2.png");
        AppTestSupport.stopServer();
    }
    static void save(IndexActivity a, String f) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
