/*
 * Static forwarder that returns whatever the given identifiable's getIdentifier returns, which is
 * a ContentItemIdentifier.
 */
package org.alrilix.core.topictree.identifiers;

public final class ContentItemIdentifiable$_CC {
    public static KhanIdentifier $default$getIdentifier(ContentItemIdentifiable identifiable) {
        return identifiable.getIdentifier();
    }
}
