package evvelix;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Asks the server for the released versions and keeps those newer than the running one.
 */
public class Updater {

    /**
     * The description of each version that check returned, at the same index.
     */
    public static ArrayList details = new ArrayList();

    /**
     * Returns the newer version numbers in the server's order (oldest first), or null when none
     * is newer. Numbers compare as decimals, so 1.04 < 1.05 < 1.10.
     */
    public static ArrayList check(String version) throws IOException, ParserConfigurationException, SAXException{

        ArrayList out = new ArrayList();
        details = new ArrayList();

        URL url = new URL(System.getProperty("nms.server", "https://nms.example") + "/miniapps/nms_checker_update.php");

        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc = db.parse(new InputSource(url.openStream()));

        NodeList versions = doc.getElementsByTagName("Version");
        for(int i=0;i<versions.getLength();i++){
            Element v = (Element) versions.item(i);
            String number = v.getElementsByTagName("Number").item(0).getTextContent().trim();
            if(new BigDecimal(number).compareTo(new BigDecimal(version)) > 0){
                out.add(number);
                NodeList text = v.getElementsByTagName("Details");
                details.add(text.getLength() != 0 ? text.item(0).getTextContent().trim() : "");
            }
        }

        return out.isEmpty() ? null : out;
    }
}
