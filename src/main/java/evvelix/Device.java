/*
 * Plain holder for one device's name, IP address and list of limits.
 */
package evvelix;

import java.util.ArrayList;

public class Device {
    protected ArrayList limits;
    public String name;
    public String IP;

    Device(){
        name = "";
        IP = "";
        limits = new ArrayList();
    }
}
