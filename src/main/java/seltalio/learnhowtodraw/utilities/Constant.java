/*
 * AppLovin ad unit ids that MyWorkFragment uses for its banner and interstitial.
 */
package seltalio.learnhowtodraw.utilities;

public class Constant {

    public static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";

    public static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";


}
