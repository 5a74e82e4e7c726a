/*
 * Base for conversion markers: the final varargs overload wraps its arguments as an Iterable and
 * forwards to the abstract markConversion, so subclasses implement only that one method.
 */
package org.alrilix.core.tracking;

import com.google.common.collect.FluentIterable;

import org.alrilix.core.tracking.models.ConversionId;
import org.alrilix.core.tracking.models.ExtraValue;

public abstract class ConversionMarker {

    public final void markConversion(ConversionId identifier, ExtraValue... extraValues) {
        markConversion(identifier, FluentIterable.from(extraValues));
    }

    public abstract void markConversion(ConversionId identifier, Iterable<ExtraValue> extraValues);
}
