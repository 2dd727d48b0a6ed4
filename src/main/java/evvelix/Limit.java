/*
 * Data for one traffic limit of a device. It holds the type, port, in and out quotas, usage as a
 * percent and as text, and eight graph image URLs (traffic and limit, each for day, week, month
 * and year) that GraphForm reads.
 */
package evvelix;

public class Limit {
    public String type;
    public String port;
    public String statIn;
    public String statOut;
    public float statIn1;
    public float statOut1;
    public long quotaIn;
    public long quotaOut;
    public String graphTD;
    public String graphTW;
    public String graphTM;
    public String graphTY;
    public String graphLD;
    public String graphLW;
    public String graphLM;
    public String graphLY;

    public Limit(){
        type = "";
        port = "";
        statIn = "";
        statOut = "";
        statIn1 = 0;
        statOut1 = 0;

        // Quotas start at 1, so a usage computed without a quota divides by 1 rather than 0: raw 5
        // then gives 500%.
        quotaIn = 1;
        quotaOut = 1;

        graphTD = "";
        graphTW = "";
        graphTM = "";
        graphTY = "";
        graphLD = "";
        graphLW = "";
        graphLM = "";
        graphLY = "";
    }

    /**
     * Call after quotaIn is set. For example, raw 512 with quota 1024 gives 50.0 and the text "512
     * B z 1.00 KB (50.00%)".
     */
    public void setStatIn(long raw){
        
        statIn1 = (raw / (quotaIn*1f)) * 100f;
        statIn = Functions.byteConvert(raw) + " z " + Functions.byteConvert(quotaIn) + " (" + Functions.roundNumber(statIn1) + "%)";
    }

    public void setStatOut(long raw){

        statOut1 = (raw / (quotaOut*1f)) * 100f;
        statOut = Functions.byteConvert(raw) + " z " + Functions.byteConvert(quotaOut) + " (" + Functions.roundNumber(statOut1) + "%)";
    }

    /**
     * A port of "-" means no port, so only the type is returned; otherwise the type and port are
     * joined by a space.
     */
    public String toString(){
        return type + (port.equals("-") ? "" : " " + port);
    }
}
