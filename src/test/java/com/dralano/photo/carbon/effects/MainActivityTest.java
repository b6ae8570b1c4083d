/*
 * Launches MainActivity under Robolectric, waits until every grid item has a drawable, then clicks
 * the second item and checks that AppHelper.position becomes 1.
 */
package com.dralano.photo.carbon.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralano.photo.carbon.effects.classes.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void galleryShowsEachEffectAndKeepsTheTappedOne() throws Exception {
        // Confirms the test application is AppHelper, so the static field asserted below belongs
        // to the app under test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppHelper);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The grid has three columns, so all three effects are laid out as direct children.
        assertEquals(3, list.getChildCount());

        // Images are set asynchronously, so this polls up to 100 times, 50 ms apart (about 5 s),
        // and idles the main looper so posted work gets applied.
        for (int i = 0; i < 100 && !allLoaded(list); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(allLoaded(list));

        // Setting a value the click never produces keeps a leftover static value from making the
        // assertion pass.
        AppHelper.position = -1;
        list.getChildAt(1).findViewById(R.id.imageView1).performClick();
        assertEquals(1, AppHelper.position);
    }

    /**
     * Returns false as soon as any child's imageView1 has no drawable, and returns true when there
     * are no children.
     */
    private static boolean allLoaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.imageView1)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
