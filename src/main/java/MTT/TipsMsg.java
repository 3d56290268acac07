/*
 * Data holder pairing a tip's title with its content text.
 */
package MTT;

public class TipsMsg {

    public String sTitle;
    public String sContent;
}
