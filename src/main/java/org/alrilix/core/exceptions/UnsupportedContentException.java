/*
 * The message joins the caller's text and the kind, for example "Not playable: VIDEO".
 */
package org.alrilix.core.exceptions;

import org.alrilix.core.topictree.identifiers.ContentItemKind;

public class UnsupportedContentException extends BaseRuntimeException {
  public UnsupportedContentException(String message, ContentItemKind kind) {
    super(message + ": " + kind);
  }
}
