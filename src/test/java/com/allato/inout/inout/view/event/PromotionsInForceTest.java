/*
 * Unit-tests how promotions in force are picked, both by EventFragment.findActivePromotion for the
 * banner and by PromotionAdapter.getView for the list. Each promotion is written as JSON with
 * start and end dates relative to the current time, then read by Gson with underscore naming.
 * Because the dates are relative, the expectations hold whatever day the tests run.
 */
package com.allato.inout.inout.view.event;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allato.inout.inout.R;
import com.allato.inout.inout.model.Promotion;
import com.allato.inout.inout.view.adapter.PromotionAdapter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromotionsInForceTest {
    /**
     * Formats now shifted by whole days, in the pattern the promotions carry: unpadded month and
     * 24-hour time. For example, -2 gives a moment 172800000 ms before now. The long literal keeps
     * the multiplication in long arithmetic.
     */
    private static String daysFromNow(int days) {
        return new SimpleDateFormat("dd/M/yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /**
     * Despite their names, the four dates lie 4 and 2 days before now and 2 and 4 days after. A
     * start/end pair spans now only when it pairs a past date with a future one.
     */
    private static final String PAST = daysFromNow(-4), YESTERDAY = daysFromNow(-2), TOMORROW = daysFromNow(2), LATER = daysFromNow(4);

    // Promotions as the backend sends them (start, end pairs), read the way RestClient reads them.
    private static ArrayList<Promotion> promotions(String... startEnd) {
        // Arguments are taken in start/end pairs. For example, four dates give ids 0 and 2 with
        // descriptions P0 and P1, since id is the pair's first index and the description uses i /
        // 2.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < startEnd.length; i += 2) {
            json.append(i == 0 ? "{" : ",{").append("\"id\":").append(i).append(",\"promotion_description\":\"P").append(i / 2)
                    .append("\",\"promotion_start_at\":\"").append(startEnd[i]).append("\",\"promotion_end_at\":\"").append(startEnd[i + 1]).append("\"}");
        }
        // LOWER_CASE_WITH_UNDERSCORES binds keys such as promotion_start_at to camel-case fields.
        // The anonymous TypeToken keeps the generic list type for Gson.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(json.append("]").toString(), new TypeToken<ArrayList<Promotion>>() { }.getType());
    }

    @Test
    public void bannerTakesThePromotionInForceNow() {
        EventFragment fragment = new EventFragment();
        // The first pair ended two days ago and the second spans now, so the index found is 1.
        assertEquals(1, fragment.findActivePromotion(promotions(PAST, YESTERDAY, YESTERDAY, TOMORROW)));
        // With no pair spanning now, the expected result is 404.
        assertEquals(404, fragment.findActivePromotion(promotions(PAST, YESTERDAY, TOMORROW, LATER)));
        // An unparsable date ends the search.
        assertEquals(404, fragment.findActivePromotion(promotions("amanhã", TOMORROW, YESTERDAY, TOMORROW)));
    }

    @Test
    public void listShowsOnlyPromotionsInForce() {
        // Row 0 spans now, row 1 ended two days ago, and row 2 has an unparsable start.
        PromotionAdapter adapter = new PromotionAdapter(RuntimeEnvironment.getApplication(), promotions(YESTERDAY, TOMORROW, PAST, YESTERDAY, "amanhã", TOMORROW));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A null convertView makes the adapter inflate a fresh row each time.
        View shown = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_adapter_promo_container).getVisibility());
        assertEquals("P0", ((TextView) shown.findViewById(R.id.tv_adapter_promo_content)).getText().toString());
        // Dates that don't parse show nothing, whatever the row bound before had.
        assertEquals(View.GONE, adapter.getView(2, null, parent).findViewById(R.id.ll_adapter_promo_container).getVisibility());
        // A promotion that has already ended is hidden just like one whose dates fail to parse.
        assertEquals(View.GONE, adapter.getView(1, null, parent).findViewById(R.id.ll_adapter_promo_container).getVisibility());
    }
}
