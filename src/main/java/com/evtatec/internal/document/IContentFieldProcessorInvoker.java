/*
 * Declares an empty public final class in the document package.
 */
package com.evtatec.internal.document;

public final class IContentFieldProcessorInvoker {
}
