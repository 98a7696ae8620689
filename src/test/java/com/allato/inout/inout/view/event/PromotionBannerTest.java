/*
 * Drives the app through a Robolectric test against a backend started once for the class by
 * Venue.start. It enters the venue screen as Ana Souza, switches to the timeline tab, waits for
 * the promotion banner and taps it. It then follows each screen the app starts by building that
 * activity from the intent left on the application's shadow. It checks the promotion text on the
 * promo screen, that the detail screen opens on its promotions tab with two rows, and the venue's
 * address, phone and hours on the other tab.
 */
package com.allato.inout.inout.view.event;

import static com.allato.inout.inout.Venue.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.Venue;
import com.allato.inout.inout.view.activity.DetailEventActivity;
import com.allato.inout.inout.view.activity.InOutActivity;
import com.allato.inout.inout.view.activity.PromoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionBannerTest {
    @BeforeClass
    public static void backend() {
        Venue.start();
    }

    /**
     * Builds and runs the activity the application was last asked to start, using that same
     * intent, so any extras the previous screen put on it reach the new screen. The class passed
     * in is what gets built, whatever component the intent names.
     */
    private static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theBannerLeadsToTheVenuesInfoAndPromotions() {
        InOutActivity venue = Venue.enter(1, "Ana Souza", Venue.ANA);
        ((ViewGroup) venue.findViewById(R.id.ll_in_out_tabs)).getChildAt(1).performClick();
        // The pager's fragment for page 1 is found by the tag FragmentPagerAdapter gives it:
        // "android:switcher:", then the pager's id, ":" and the position.
        EventFragment timeline = (EventFragment) venue.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_in_out + ":1");
        // The banner's visibility is waited for rather than asserted, so the test passes however
        // long the timeline takes to load its promotions.
        Venue.until(() -> timeline.promoContainer.getVisibility() == View.VISIBLE);
        timeline.promoContainer.performClick();
        // Tapping the banner hides it within the same call, before the promo screen is even built.
        assertEquals(View.GONE, timeline.promoContainer.getVisibility());

        PromoActivity promo = next(PromoActivity.class);
        assertEquals("Chope em dobro até as 21h", text(promo, R.id.tv_promo_description));
        promo.findViewById(R.id.bt_promo_detail).performClick();
        DetailEventActivity detail = next(DetailEventActivity.class);
        // The detail button on the promo screen opens the detail screen on tab 1, the promotions
        // list. Tab 0 holds the venue info checked at the end.
        assertEquals(1, ((TabHost) detail.findViewById(android.R.id.tabhost)).getCurrentTab());
        ListView promotions = (ListView) detail.findViewById(R.id.lv_fragment_promo_itens);
        // The adapter is set and filled later, so the wait checks for null first. getCount counts
        // every promotion the adapter holds, including rows it renders hidden.
        Venue.until(() -> promotions.getAdapter() != null && promotions.getAdapter().getCount() == 2);
        // Row 0 is built straight from the adapter with no recycled view, so its text is checked
        // without scrolling the ListView.
        View inForce = promotions.getAdapter().getView(0, null, promotions);
        assertEquals("Chope em dobro até as 21h", ((TextView) inForce.findViewById(R.id.tv_adapter_promo_content)).getText().toString());

        ((TabHost) detail.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        assertEquals("Av. Paulista, 1000 - São Paulo, SP - Brasil", text(detail, R.id.tv_fragment_info_address));
        assertEquals("(11) 3000-1000", text(detail, R.id.tv_fragment_info_phone));
        assertEquals("Seg a Sáb, 18h às 2h", text(detail, R.id.tv_fragment_info_open));
    }
}
