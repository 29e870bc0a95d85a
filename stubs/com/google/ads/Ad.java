// Stand-in for the ad SDK's Ad type (no registry serves this SDK): an ad that a listener hears of.
package com.google.ads;

public interface Ad {
}
