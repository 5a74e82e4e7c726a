/*
 * Converts between Conversions table rows, held as maps keyed by column name, and conversion
 * objects, handing the JSON encoding and decoding to ConversionJsonConverter. Writing takes a
 * Conversion and stores its JSON text along with the current time. Reading parses that text back
 * and pairs the result with the row id in a ConversionEntity. A written row carries no row id, so
 * the id is only known on reading.
 */
package org.alrilix.core.tracking.persistence.data_transformers;

import static com.google.common.base.Preconditions.checkNotNull;
import static org.alrilix.core.tracking.persistence.ConversionDatabaseTableColumns.ConversionTable.CONVERSION_INFO;
import static org.alrilix.core.tracking.persistence.ConversionDatabaseTableColumns.ConversionTable.CREATED_UNIX_TIMESTAMP_MILLIS;
import static org.alrilix.core.tracking.persistence.ConversionDatabaseTableColumns.ConversionTable.ROW_ID;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;
import java.util.Map;

import org.alrilix.core.storage.DatabaseRowToEntityTransformer;
import org.alrilix.core.storage.EntityToDatabaseRowTransformer;
import org.alrilix.core.storage.EntityTransformers;
import org.alrilix.core.tracking.ConversionJsonConverter;
import org.alrilix.core.tracking.models.Conversion;
import org.alrilix.core.tracking.persistence.ConversionEntity;

public final class ConversionEntityTransformer implements
    DatabaseRowToEntityTransformer<ConversionEntity>,
    EntityToDatabaseRowTransformer<Conversion> {

  private final ConversionJsonConverter mConversionJsonConverter;

  public ConversionEntityTransformer(ConversionJsonConverter conversionJsonConverter) {
    mConversionJsonConverter = checkNotNull(conversionJsonConverter);
  }

  @Override
  public ConversionEntity transformRowIntoEntity(Map<String, Object> row) {
    // The info column must hold a String of JSON object text; any other type or JSON shape makes a
    // cast throw ClassCastException.
    JsonObject jsonObject = (JsonObject) new JsonParser().parse(
        (String) row.get(CONVERSION_INFO.toString()));
    // Decoding may give absent, so a row whose conversion cannot be read still yields an entity
    // with its row id.
    Optional<Conversion> conversion = mConversionJsonConverter.jsonToConversion(jsonObject);
    // The row id must arrive as a Long for this cast to succeed.
    return ConversionEntity.create((Long) row.get(ROW_ID.toString()), conversion);
  }

  @Override
  public Map<String, Object> transformEntityIntoRow(Conversion conversion) {
    // The creation time is taken when this call runs, not from the conversion.
    return ImmutableMap.of(
        CREATED_UNIX_TIMESTAMP_MILLIS.toString(), EntityTransformers.fromDate(new Date()),
        CONVERSION_INFO.toString(), mConversionJsonConverter.conversionToJson(conversion).toString());
  }
}
