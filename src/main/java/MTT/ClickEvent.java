/*
 * Data holder for a click: an int ads type and a URL string.
 */
package MTT;

public class ClickEvent {

    public int iAdsType;
    public String sUrl;
}
