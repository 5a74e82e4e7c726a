package com.evtatec.text;

/**
 * The StructuredInputRecognizer class is an input consumer that performs isolated 
 * handwriting recognition of well-formed (e.g. address blocks) text.
 * 
 */
public final class StructuredInputRecognizer extends Recognizer {
}
