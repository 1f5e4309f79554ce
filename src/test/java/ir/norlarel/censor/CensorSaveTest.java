/*
 * Robolectric test that types a name into editText1 of censor_save and clicks button1. It expects
 * the activity to finish with RESULT_OK and the name as the result's data.
 */
package ir.norlarel.censor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CensorSaveTest {
    @Test
    public void savingReturnsTheTypedName() {
        censor_save activity = Robolectric.buildActivity(censor_save.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText1)).setText("holiday");
        activity.findViewById(R.id.button1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getData is a Uri, so its string form gives back exactly the typed text.
        assertEquals("holiday", shadowOf(activity).getResultIntent().getData().toString());
    }
}
