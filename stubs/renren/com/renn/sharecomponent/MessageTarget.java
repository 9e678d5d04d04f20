// Stand-in for the Renren share component (com.renn.sharecomponent): where a Renren share goes.
package com.renn.sharecomponent;

public enum MessageTarget {
    TO_RENREN
}
