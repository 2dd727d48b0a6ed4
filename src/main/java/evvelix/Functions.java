/*
 * Static helpers that turn numbers into display text, giving two-decimal rounding and a byte count
 * scaled to B, KB, MB, GB or TB in steps of 1024.
 */
package evvelix;

public class Functions {
    /**
     * Rounds to two places, then pads with zeros: 1.5f rounds to 1.5, prints as "1.5" and gains a
     * zero to give "1.50"; 3f prints as "3.0" and becomes "3.00".
     */
    public static String roundNumber(float num){
        String result = Float.toString(round(num,2));
        if (!result.contains(".")) result = result + ".00";
        else if (result.charAt(result.length()-2) == '.') result = result + "0";
        return result;
    }

    /**
     * Scales by 10^i, rounds half up to a whole number and scales back: 3.14159 with i=2 gives
     * 314.159, then 314, then 3.14.
     */
    public static float round(float value, int i) {
		double p = Math.pow(10, i);
		value = (float)(value * p);
		value = (float) Math.round((double) value);
		return (float)(value / p);
	}

    /**
     * Picks the largest unit not above b: 1536 is at least 1024 and below 1048576, so it prints as
     * "1.50 KB". Values below 1024, negatives included, stay in B. Values of 1024^5 or more come
     * back as a bare number with no unit.
     */
    public static String byteConvert(long b){
        Long KB = new Long(1024);
        Long MB = new Long(1048576);
        Long GB = new Long(1073741824);
        Long TB = new Long(1099511627776L);
        Long PB = new Long(1125899906842624L);
        Long CVT = new Long(b);

        if (CVT.compareTo(KB) < 0)
            return Long.toString(b) + " B";
        else if ((CVT.compareTo(KB) >= 0) && (CVT.compareTo(MB) < 0))
            return roundNumber((float)b/1024) + " KB";
        else if ((CVT.compareTo(MB) >= 0) && (CVT.compareTo(GB) < 0))
            return roundNumber((float)b/1024/1024) + " MB";
        else if ((CVT.compareTo(GB) >= 0) && (CVT.compareTo(TB) < 0))
            return roundNumber((float)b/1024/1024/1024) + " GB";
        else if ((CVT.compareTo(TB) >= 0) && (CVT.compareTo(PB) < 0))
            return roundNumber((float)b/1024/1024/1024/1024) + " TB";
        else
            return Long.toString(b);
    }
}
