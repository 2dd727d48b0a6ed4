/*
 * Pins down the display texts that Functions and Limit produce. Byte counts are scaled by 1024
 * into B, KB, MB, GB and TB, and numbers are rounded half up to two decimals. IN and OUT
 * statistics are each measured against their own quota, and a limit shows its type with or without
 * its port.
 */
package evvelix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The formatting rules behind the limit table's texts.
 */
public class FormattingTest {

    @Test
    public void byteConvertPicksTheUnit() {
        assertEquals("0 B", Functions.byteConvert(0));
        assertEquals("1023 B", Functions.byteConvert(1023));
        // Counts below 1024, including negative ones, stay in bytes with no decimals.
        assertEquals("-5 B", Functions.byteConvert(-5));
        assertEquals("1.00 KB", Functions.byteConvert(1024));
        assertEquals("1.50 KB", Functions.byteConvert(1536));
        // 5 * 1024 * 1024 / 2 = 2621440 bytes, which is 2.5 times 1048576, so the result is 2.50
        // MB.
        assertEquals("2.50 MB", Functions.byteConvert(5L * 1024 * 1024 / 2));
        assertEquals("3.00 GB", Functions.byteConvert(3L * 1024 * 1024 * 1024));
        assertEquals("1.50 TB", Functions.byteConvert(3L * 1024 * 1024 * 1024 * 1024 / 2));
    }

    @Test
    public void roundNumberGivesTwoDecimalsRoundedHalfUp() {
        assertEquals("2.00", Functions.roundNumber(2f));
        assertEquals("1.50", Functions.roundNumber(1.5f));
        assertEquals("3.14", Functions.roundNumber(3.14159f));
        // 0.125 is exact as a float, so this checks rounding half up; a half-even rule would give
        // 0.12.
        assertEquals("0.13", Functions.roundNumber(0.125f));
    }

    @Test
    public void statTextsAndPercentagesUseTheirOwnQuota() {
        Limit limit = new Limit();
        limit.quotaIn = 1024;
        limit.quotaOut = 2048;
        limit.setStatIn(512);
        limit.setStatOut(3072);
        assertEquals(50f, limit.statIn1, 0.001f);
        assertEquals("512 B z 1.00 KB (50.00%)", limit.statIn);
        // 3072 bytes against the 2048 OUT quota gives 150%, so the percentage is not capped at
        // 100.
        assertEquals(150f, limit.statOut1, 0.001f);
        assertEquals("3.00 KB z 2.00 KB (150.00%)", limit.statOut);
    }

    @Test
    public void toStringLeavesOutAMissingPort() {
        Limit limit = new Limit();
        limit.type = "INET";
        // A port of - counts as missing and is left out of the text.
        limit.port = "-";
        assertEquals("INET", limit.toString());
        limit.port = "80";
        assertEquals("INET 80", limit.toString());
    }
}
