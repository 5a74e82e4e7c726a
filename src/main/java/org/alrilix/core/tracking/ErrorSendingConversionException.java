package org.alrilix.core.tracking;

import java.util.List;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.tracking.models.Conversion;

/*
    Carries the conversions that failed to send and the names of the
    conversions that were invalid.
 */
public class ErrorSendingConversionException
        extends BaseRuntimeException {

    /**
     * Public and unset by the constructor, so both lists stay null until a creator assigns them.
     */
    public List<Conversion> failedConversions;
    public List<String> invalidConversionNames;

    /**
     * Protected with a null message, so only subclasses or the package can create it.
     */
    protected ErrorSendingConversionException() {
        super(null);
    }
}
