// Stand-in for the Facebook Audience Network SDK: the error an ad listener gets; never raised here.
package com.facebook.ads;

public class AdError {
}
