/*
 * Checks that RealTimeAdapter draws its rows from the list passed to its constructor: a reading
 * added after construction is still counted and rendered, with its IMEI, signed temperature and
 * humidity shown as text.
 */
package prirerio.com.ft_tt18.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prirerio.com.ft_tt18.R;
import prirerio.com.ft_tt18.data.Lettura;
import prirerio.com.ft_tt18.logic.Parsers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RealTimeAdapterTest {

    @Test
    public void drawsTheRowsOfTheListItKeeps() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Lettura> letture = new ArrayList<>();
        RealTimeAdapter adapter = new RealTimeAdapter(context, letture);
        // The reading is added after the adapter exists, so a count of 1 shows that the adapter
        // reads the caller's list rather than a snapshot.
        letture.add(Parsers.createLettura("+393331234567", "IMEI:42\nTEMP:-1.5C\nRH:60%"));

        assertEquals(1, adapter.getCount());
        // A FrameLayout serves as the parent that the row layout is inflated against.
        View row = adapter.getView(0, null, new FrameLayout(context));
        assertEquals("42", ((TextView) row.findViewById(R.id.imei)).getText().toString());
        assertEquals("-1.5", ((TextView) row.findViewById(R.id.temperature)).getText().toString());
        assertEquals("60.0", ((TextView) row.findViewById(R.id.rh)).getText().toString());
    }
}
