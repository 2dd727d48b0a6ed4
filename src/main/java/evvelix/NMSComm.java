/*
 * Fetches a user's device list from a web service. getState posts the login and password, reads
 * the XML reply as text and parses it. It throws LoginException on error code E001; otherwise each
 * Device element becomes a Device holding one Limit per element child of its Limits. The
 * constructor only prepares SSL support on Microsoft or older JVMs by registering a stream handler
 * factory or a security provider; getState is static and does not depend on it. Each getState call
 * resets or overwrites both static fields.
 */
package evvelix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.URLStreamHandlerFactory;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class NMSComm {

    /**
     * Raw reply text of the most recent getState call, reset to empty when the call starts.
     */
    private static String devicesCode = "";
    /**
     * Device nodes of the most recently parsed reply.
     */
    private static NodeList devices;

    /**
     * Throws a plain Exception when the SSL class for the detected JVM cannot be found. A JVM that
     * is neither from Microsoft nor at least 1.2 gets no setup at all.
     */
    NMSComm() throws InstantiationException, IllegalAccessException, Exception{
        // Load the SSL system classes.

        Class clsFactory;
        // Determine the JVM
        String strVendor = System.getProperty( "java.vendor" );
        // Only a short prefix of this string is parsed below; a two-digit major version yields a
        // prefix such as "11.", which Double accepts as 11.0, so it still passes the 1.2 test.
        String strVersion = System.getProperty( "java.version" );
        // get the first 3 characters of the version, or all of a shorter one
        Double dVersion = new Double( strVersion.substring( 0, Math.min( 3, strVersion.length() ) ) );

        boolean m_bStreamHandlerSet = false;

        // if this is Microsoft, load the Microsoft Version.
        if( -1 < strVendor.indexOf( "Microsoft" ) )
            {
            // URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error
            // if a factory is already set. That Error is caught below, while a missing class is
            // rethrown as an Exception.
            try {
                // Load the MS SSL Version of the stream handler
                clsFactory = Class.forName( "com.ms.net.wininet.WininetStreamHandlerFactory" );
                // load the factory
                if( null != clsFactory )
                    {
                    URL.setURLStreamHandlerFactory( (URLStreamHandlerFactory) clsFactory.newInstance() );
                    }
            }  catch( ClassNotFoundException cfe )    {
                throw new Exception( "Unable to load the Microsoft SSL stream handler.  Check classpath." + cfe.toString() );    } catch( Error err )
                {
                m_bStreamHandlerSet = true;
                }
            }
        // This is the JAVA JRE 1.2 version
        else if( 1.2 <= dVersion )
            {
                // Load the Sun Version of the stream handler
                System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
                // The handler package property is set before the provider is loaded, and the
                // provider is added only when Security has no provider named SunJSSE.
                try {
                // Load the Sun Version of the SSL Provider
                clsFactory = Class.forName("com.sun.net.ssl.internal.ssl.Provider");
                // Check for it.
                if( null != clsFactory && null == Security.getProvider( "SunJSSE" ))
                    {
                    // Now stick it in the security provider construct.
                    Security.addProvider((Provider)clsFactory.newInstance());
                    }
            }
            catch( ClassNotFoundException cfe )
                {
                throw new Exception( "Unable to load the JSSE SSL stream handler.Check classpath." + cfe.toString() );
                }
            }
    }

    /**
     * Throws connection faults, returns null on any other failure of the request, and an empty
     * list when the reply has no devices. Non-numeric quota or traffic values throw
     * NumberFormatException.
     */
    public static ArrayList getState(String login, String pass) throws MalformedURLException, IOException, ConnectException, LoginException{

        // Stays empty and is returned as is when the reply has no Device elements.
        ArrayList out = new ArrayList();
        Device device = null;
        Limit limit = null;
        devicesCode = "";
        NodeList nodes = null;
        Document doc = null;

        try {
            // The server base comes from the nms.server system property, with the default as
            // fallback, and the script path is appended to it.
            URL url = new URL(System.getProperty("nms.server", "https://nms.example") + "/miniapps/nms_checker.php");
            URLConnection con = url.openConnection();
            con.setAllowUserInteraction(true);
            // Enabling output makes the connection send a request body, which for HTTP means a
            // POST.
            con.setDoOutput(true);
            OutputStreamWriter outp = new OutputStreamWriter(con.getOutputStream());
            // Both values are URL-encoded as UTF-8, so characters such as & or = in a password
            // cannot split the form fields.
            outp.write("login=" + URLEncoder.encode(login, "UTF-8") + "&password=" + URLEncoder.encode(pass, "UTF-8"));
            outp.flush();
            // The body is flushed and closed before getInputStream, which sends the request and
            // waits for the reply.
            outp.close();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String inputLine;
            // Lines are joined with no separator, so line breaks in the reply are dropped before
            // parsing.
            while ((inputLine = in.readLine()) != null)
                devicesCode = devicesCode + inputLine;
            in.close();
        }
        catch(IOException ex){
            // Rethrown so callers can tell an unreachable server (ConnectException) and other
            // connection faults from other failures.
            throw ex;
        }
        catch (Exception ex){
            // Any non-IO exception is printed, and the caller gets null.
            System.out.println(ex);
            return null;
        }

        try{
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            DocumentBuilder db = dbf.newDocumentBuilder();
            // never load external entities or DTDs from the response
            db.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    // Returning empty content rather than null keeps the parser from falling back
                    // to opening the systemId itself.
                    return new InputSource(new StringReader(""));
                }
            });
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(devicesCode));
            // An empty or malformed reply makes parse throw, and getState then returns null.
            doc = db.parse(is);
            nodes = doc.getElementsByTagName("Error");
        }
        catch(Exception e){
            return null;
        }

        // Only the first Error element is checked, and only a Code child equal to E001 throws. Any
        // other code is ignored, and parsing goes on to the devices.
        if(nodes.getLength() != 0){
                for (int index = 0; index < nodes.item(0).getChildNodes().getLength(); index++) {
                Node node = nodes.item(0).getChildNodes().item(index);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    if(element.getNodeName().equals("Code")){
                        if(element.getTextContent().equals("E001")){
                            throw new LoginException();
                        }
                    }
                }
            }
        }

        // getElementsByTagName searches the whole document, so Device elements are collected in
        // document order at any depth.
        devices = doc.getElementsByTagName("Device");
        if(devices.getLength() != 0){
            for(int j=0;j<devices.getLength();j++){
                // Each Device element yields one Device added to out, even with no Name, IPAddress
                // or Limits; missing values stay empty strings.
                device = new Device();
                for (int i = 0; i < devices.item(j).getChildNodes().getLength(); i++) {
                    Node node = devices.item(j).getChildNodes().item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        // Text is trimmed, and a repeated element overwrites the earlier value.
                        if(element.getNodeName().equals("Name"))
                            device.name = element.getTextContent().trim();
                        else if(element.getNodeName().equals("IPAddress"))
                            device.IP = element.getTextContent().trim();
                        else if(element.getNodeName().equals("Limits")){
                            // Every element child of Limits becomes a Limit, whatever its tag
                            // name.
                            for(int k=0;k<node.getChildNodes().getLength();k++){
                                if(node.getChildNodes().item(k).getNodeType() == Node.ELEMENT_NODE){
                                    limit = new Limit();
                                    // Traffic is held in locals and applied only after all
                                    // children are read, so the percentages use the final QuotaIN
                                    // and QuotaOUT whatever their order in the reply.
                                    long trafficin=0;
                                    long trafficout=0;
                                    for(int l=0;l<node.getChildNodes().item(k).getChildNodes().getLength();l++){
                                        Node nLimit = node.getChildNodes().item(k).getChildNodes().item(l);
                                        if(nLimit.getNodeType() == Node.ELEMENT_NODE){
                                            Element elm = (Element) nLimit;
                                            if(elm.getNodeName().equals("Port"))
                                                limit.port = elm.getTextContent().trim().equals("0") ? "-" : elm.getTextContent().trim();
                                            else if(elm.getNodeName().equals("Type"))
                                                limit.type = elm.getTextContent().trim();
                                            else if(elm.getNodeName().equals("QuotaIN"))
                                                limit.quotaIn = Long.parseLong(elm.getTextContent().trim());
                                            else if(elm.getNodeName().equals("QuotaOUT"))
                                                limit.quotaOut = Long.parseLong(elm.getTextContent().trim());
                                            else if(elm.getNodeName().equals("TrafficIN"))
                                                trafficin = Long.parseLong(elm.getTextContent().trim());
                                            else if(elm.getNodeName().equals("TrafficOUT"))
                                                trafficout = Long.parseLong(elm.getTextContent().trim());
                                            
                                            // Graphs holds a Traffic group that fills the graphT
                                            // fields and a Limit group that fills the graphL
                                            // fields, each keyed by Day, Week, Month and Year.
                                            // Other tags are ignored, and a missing one leaves its
                                            // URL as "".
                                            if(elm.getNodeName().equals("Graphs")){
                                                for(int m=0; m<elm.getChildNodes().getLength(); m++){
                                                    Node nGraphs = elm.getChildNodes().item(m);
                                                    if(nGraphs.getNodeType() == Node.ELEMENT_NODE){
                                                        if(nGraphs.getNodeName().equals("Traffic")){
                                                            for(int n=0; n<nGraphs.getChildNodes().getLength(); n++){
                                                                Node nTraffic = nGraphs.getChildNodes().item(n);
                                                                if(nTraffic.getNodeType() == Node.ELEMENT_NODE){
                                                                   if(nTraffic.getNodeName().equals("Day"))
                                                                       limit.graphTD = nTraffic.getTextContent().trim();
                                                                   else if(nTraffic.getNodeName().equals("Week"))
                                                                       limit.graphTW = nTraffic.getTextContent().trim();
                                                                   else if(nTraffic.getNodeName().equals("Month"))
                                                                       limit.graphTM = nTraffic.getTextContent().trim();
                                                                   else if(nTraffic.getNodeName().equals("Year"))
                                                                       limit.graphTY = nTraffic.getTextContent().trim();
                                                                }
                                                            }
                                                        }
                                                        else if(nGraphs.getNodeName().equals("Limit")){
                                                            for(int n=0; n<nGraphs.getChildNodes().getLength(); n++){
                                                                Node nLimitGraph = nGraphs.getChildNodes().item(n);
                                                                if(nLimitGraph.getNodeType() == Node.ELEMENT_NODE){
                                                                   if(nLimitGraph.getNodeName().equals("Day"))
                                                                       limit.graphLD = nLimitGraph.getTextContent().trim();
                                                                   else if(nLimitGraph.getNodeName().equals("Week"))
                                                                       limit.graphLW = nLimitGraph.getTextContent().trim();
                                                                   else if(nLimitGraph.getNodeName().equals("Month"))
                                                                       limit.graphLM = nLimitGraph.getTextContent().trim();
                                                                   else if(nLimitGraph.getNodeName().equals("Year"))
                                                                       limit.graphLY = nLimitGraph.getTextContent().trim();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A missing TrafficIN or TrafficOUT counts as 0, giving 0.00%;
                                    // a missing quota stays 1, so the percent becomes the raw
                                    // value times 100.
                                    limit.setStatIn(trafficin);
                                    limit.setStatOut(trafficout);
                                    // Limits are added in the order they appear in the reply.
                                    device.limits.add(limit);
                                }
                            }
                        }
                    }
                }
                out.add(device);
            }
        }

        // Devices are in document order; the list is empty when no Device elements were found.
        return out;
    }

}
