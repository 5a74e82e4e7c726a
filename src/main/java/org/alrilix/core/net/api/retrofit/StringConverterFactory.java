package org.alrilix.core.net.api.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads and writes {@code String} bodies as plain text, so they are not treated as JSON. Any other
 * type is left to the next converter factory.
 */
final class StringConverterFactory extends Converter.Factory {
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=UTF-8");

    static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {}

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        return type == String.class
                ? (Converter<String, RequestBody>) value -> RequestBody.create(TEXT_PLAIN, value)
                : null;
    }
}
