/*
 * Packs a major, minor and revision number into one int and unpacks it again, so equality and the
 * hash code compare that single value.
 */
package com.evtatec.internal.engine;

import java.util.regex.Pattern;

public final class Version {

    // ================ INTERNAL FIELDS ================
    
    private static final Pattern PATTERN;

    static {
        PATTERN = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})(\\.(\\d{1,5}))?");
    }

    /**
     * Major sits in bits 24 and up, minor in bits 16 to 23, and revision in the low 16 bits; 1.2.3
     * packs to 16777216 + 131072 + 3 = 16908291.
     */
    private final int version;
    
    // ================ INSTANCE CONSTRUCTION ================
    
    public Version(int major, int minor, int revision) throws IllegalArgumentException {
        // The caps of 127 for major and minor and 32767 for revision keep the packed value
        // positive and the three fields from overlapping.
        if ((major < 0) || (major > 0x7F))
            throw new IllegalArgumentException("invalid major version number: must lie "
                + "in the 0 ... 127 range");
        if ((minor < 0) || (minor > 0x7F))
            throw new IllegalArgumentException("invalid minor version number: must lie "
                + "in the 0 ... 127 range");
        if ((revision < 0) || (revision > 0x7FFF))
            throw new IllegalArgumentException("invalid revision version number: must lie "
                + "in the 0 ... 32767 range");
        this.version = (major << 24) | (minor << 16) | revision;
    }

    // ================ OVERRIDEN METHODS ================
    
    public final boolean equals(Object object) {
        boolean result;
        if (this == object) {
            result = true;
        } else if ((object == null) || (object.getClass() != this.getClass())) {
            result = false;
        } else {
            Version rhs = (Version)object;
            result = (this.version == rhs.version);
        }
        return result;
    }

    public final int getMajor() {
        // Masks after shifting, so 16908291 >> 24 gives 1, and the minor and revision bits drop
        // out.
        return (this.version >> 24) & 0xFF;
    }

    public final int getMinor() {
        return (this.version >> 16) & 0xFF;
    }

    public final int getRevision() {
        return this.version & 0xFFFF;
    }

    public final int getValue() {
        return this.version;
    }

    public final int hashCode() {
        return this.version;
    }

    public final String toString() {
        // Always prints three parts, so a version built as 1, 2, 0 reads 1.2.0.
        return new StringBuffer(5).append(this.getMajor()).append('.').append(this.getMinor())
                .append('.').append(this.getRevision()).toString();
    }

}
