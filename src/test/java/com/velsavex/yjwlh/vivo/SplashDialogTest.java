/*
 * Robolectric tests that pin down how SplashDialog behaves. It stays up and cannot be cancelled
 * for the 3000 ms passed to show, fills its progress bar before it closes, picks a logo drawable
 * from the package-name prefix, tightens its layout in landscape, and converts between dp and px
 * at the screen density. setUp builds a fresh resumed activity for every test, and each dialog is
 * created and shown through the same helper.
 */
package com.velsavex.yjwlh.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every test uses the same 3000 ms timeout, so the 2999 ms and 1 ms clock steps below depend
     * on this value.
     */
    private static SplashDialog show(Context context) {
        SplashDialog dialog = new SplashDialog(context, R.layout.splash_layout);
        dialog.show(3000);
        return dialog;
    }

    /**
     * The cast assumes the view sits in a RelativeLayout; any other parent throws
     * ClassCastException here.
     */
    private static int topMargin(SplashDialog dialog, int id) {
        return ((RelativeLayout.LayoutParams) dialog.findViewById(id).getLayoutParams()).topMargin;
    }

    @Test
    public void showsUncancelableSplashWithProgressUntilTimeout() {
        SplashDialog dialog = show(activity);
        ProgressBar bar = dialog.findViewById(R.id.progress_bar);
        // Moves the main looper to 1 ms before the timeout, so the dialog must still be showing
        // and ignore the back press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The bar must already be full at 2999 ms, not at the moment of dismissal.
        assertEquals(bar.getMax(), bar.getProgress());
        // The final 1 ms reaches 3000 ms, and the posted dismissal runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsTheLogoOfEachPrefix() {
        // Packages and expected logos are paired by index; the last package matches no prefix and
        // expects the default logo.
        String[] packages = {"com.ywhy.app", "com.qhwl.app", "com.jfwx.app", "com.other.app"};
        int[] logos = {R.drawable.yw_logo, R.drawable.qh_logo, R.drawable.jf_logo, R.drawable.logo};
        for (int i = 0; i < logos.length; i++) {
            String name = packages[i];
            // Overriding getPackageName on a wrapper makes the dialog see a different package
            // without changing the application under test.
            ImageView logo = show(new ContextWrapper(activity) {
                @Override
                public String getPackageName() {
                    return name;
                }
            }).findViewById(R.id.logo);
            assertEquals(logos[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    @Config(qualifiers = "land-xhdpi")
    public void tightensTheLandscapeLayout() {
        SplashDialog dialog = show(activity);
        View main = dialog.findViewById(R.id.mainlayout);
        assertEquals(0, main.getPaddingLeft() + main.getPaddingTop() + main.getPaddingRight() + main.getPaddingBottom());
        // Margins and width are raw pixels for the xhdpi landscape resources.
        assertEquals(50, topMargin(dialog, R.id.text1));
        assertEquals(40, topMargin(dialog, R.id.text6));
        assertEquals(900, dialog.findViewById(R.id.progress_bar).getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void convertsDpAndPixelsForTheDensity() {
        // At xhdpi the density is 2.0, so 25 dp becomes 50 px, and 51 px gives 25.5 dp, which the
        // expectation requires to round up to 26.
        assertEquals(50, SplashDialog.dip2px(activity, 25));
        assertEquals(26, SplashDialog.px2dip(activity, 51));
    }
}
