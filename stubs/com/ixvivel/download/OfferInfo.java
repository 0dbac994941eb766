// Stand-in for the ad SDK's downloaded-offer record (only the type is used).
package com.ixvivel.download;

import com.ixvivel.AdInfo;

public class OfferInfo extends AdInfo {
}
