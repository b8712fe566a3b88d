package com.drasalia.shoppingguide.page.mrbj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.AppTestSupport;
import com.drasalia.shoppingguide.page.index.aindex.IndexActivity;
import com.drasalia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotRoundsTest {
    static void shot(View v, String f) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        AppTestSupport.startServer();
        IndexActivity a = Robolectric.buildActivity(IndexActivity.class).setup().get();
        a.findViewById(R.id.tv_index_tab_ddq).performClick();
        IndexDdqNewFragment p = (IndexDdqNewFragment) a.getSupportFragmentManager().findFragmentByTag("tab_ddq");
        AppTestSupport.waitUntil("r", () -> p.getViewPager().getAdapter() != null);
        for (int i = 0; i < 30; i++) { AppTestSupport.idle(); Thread.sleep(50); }
        shot(a.getWindow().getDecorView(), "/tmp/rounds-ddq.png");
        Intent in = new Intent(a, HalfFareNewActivity.class).putExtra("intent_title", "Half fare");
        HalfFareNewActivity h = Robolectric.buildActivity(HalfFareNewActivity.class, in).setup().get();
        AppTestSupport.waitUntil("r", () -> h.getViewPager().getAdapter() != null);
        for (int i = 0; i < 30; i++) { AppTestSupport.idle(); Thread.sleep(50); }
        shot(h.getWindow().getDecorView(), "/tmp/rounds-half.png");
        AppTestSupport.stopServer();
    }
}
