/*
 * Checks that a later state replaces an earlier one for the same step, keeping its first position,
 * and that taking the query empties the holder.
 */
package ir.priraro.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImpressionRecordHolderTest {
    @Test
    public void keepsTheLatestStatePerStepUntilTaken() {
        ImpressionRecordHolder holder = ImpressionRecordHolder.INSTANCE;
        // Empties records that other tests left in the shared singleton.
        holder.takeQuery();
        holder.openedSuccessfully("1", "MobileBanner");
        holder.openingFailed("1", "MobileBanner");
        holder.openedSuccessfully("2", "MobileBanner");
        holder.openedSuccessfully("2", "Interstitial");

        assertEquals("&opened=2:MobileBanner,2:Interstitial&failed=1:MobileBanner", holder.takeQuery());
        assertEquals("", holder.takeQuery());
    }
}
