/*
 * Responses are read by turning Retrofit's reflective Type into a Jackson JavaType, so generic
 * types such as lists keep their element type. Requests are written as UTF-8 JSON bytes.
 */
package ru.privitro.wrs.core.net;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit 1 converter over Jackson. The mapper is shared with code that reads server errors.
 */
public class MyJacksonConverter implements Converter {

    private static final String MIME_TYPE = "application/json; charset=UTF-8";

    /**
     * Unknown keys are skipped for every type read through this mapper, not only AModel
     * subclasses.
     */
    public static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // try-with-resources closes the response stream whether reading succeeds or fails.
        try (InputStream in = body.in()) {
            JavaType javaType = mapper.getTypeFactory().constructType(type);
            return mapper.readValue(in, javaType);
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray(MIME_TYPE, mapper.writeValueAsString(object).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException | com.fasterxml.jackson.core.JsonProcessingException e) {
            // toBody declares no checked exception, so a serialization failure is raised as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
