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

    public final List<Conversion> failedConversions;
    public final List<String> invalidConversionNames;

    public ErrorSendingConversionException(
            List<Conversion> failedConversions, List<String> invalidConversionNames) {
        super("Failed to send " + failedConversions.size() + " conversions; invalid names: "
                + invalidConversionNames);
        this.failedConversions = failedConversions;
        this.invalidConversionNames = invalidConversionNames;
    }
}
