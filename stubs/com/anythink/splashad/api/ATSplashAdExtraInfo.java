/* Stand-in for TopOn / AnyThink ads (an ad service, not served): splash dismiss info. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
