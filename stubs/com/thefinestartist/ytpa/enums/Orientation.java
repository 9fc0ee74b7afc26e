// Stand-in for the YouTube player library's orientation setting (not served here).
package com.thefinestartist.ytpa.enums;

public enum Orientation {
    AUTO
}
