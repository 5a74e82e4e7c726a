/*
 * Decodes a JSON object's featuredContent array into a list of FeaturedContent. Each element is
 * read as an object with kind, id, title, subtitle and images. The image map gets one URL per
 * DeviceSizeInfo.COMBINATIONS entry, found by mapping the device type and screen density to nested
 * JSON keys. The whole input is parsed into a tree first, and any missing required field throws
 * rather than being skipped.
 */
package org.alrilix.core.featuredcontent;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;

import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.models.KhanIdentifiableJsonDecoder;
import org.alrilix.core.util.DeviceSizeInfo;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

public final class FeaturedContentJsonDecoder {

    public static List<FeaturedContent> read(JsonReader reader) throws IOException {
        Preconditions.checkNotNull(reader);
        // A missing featuredContent array gives null, which FluentIterable.from rejects. An
        // element that is not an object makes getAsJsonObject throw.
        JsonArray ar = new JsonParser().parse(reader)
                .getAsJsonObject()
                .getAsJsonArray("featuredContent");
        // toList yields an ImmutableList in array order.
        return FluentIterable.from(ar)
                .transform(JsonElement::getAsJsonObject)
                .transform(FeaturedContentJsonDecoder::createFeaturedContentFromResult)
                .toList();
    }

    /**
     * Lookup the json key for the 'device' field, given a device type.
     */
    private static String getJsonKeyForDevice(DeviceSizeInfo.DeviceType dt) {
        switch (dt) {
            case PHONE:
                return "androidPhone";
            case TABLET:
                return "androidTablet";
            default:
                // Only PHONE and TABLET have keys, so any other device type stops decoding of the
                // whole list.
                throw new BaseRuntimeException("Invalid device type: " + dt);
        }
    }

    /**
     * Lookup the corresponding json key for a 'density', given a screen density.
     */
    private static String getJsonKeyForDensity(DeviceSizeInfo.ScreenDensity d) {
        switch (d) {
            case MDPI:
                return "mdpi";
            case HDPI:
                return "hdpi";
            case XHDPI:
                return "xhdpi";
            case XXHDPI:
                return "xxhdpi";
            default:
                // Densities outside the four listed ones throw the same way.
                throw new BaseRuntimeException("Invalid screen density: " + d);
        }
    }

    /**
     * This helper function has the hard-coded knowledge of what field to get
     * to reach the image URL given the device and screen density combination.
     */
    private static String getDeviceTypeJsonValue(
            JsonObject imagesJson,
            DeviceSizeInfo deviceSizeInfo) {
        Preconditions.checkNotNull(imagesJson);
        Preconditions.checkNotNull(deviceSizeInfo);
        String deviceType = getJsonKeyForDevice(deviceSizeInfo.deviceType());
        String density = getJsonKeyForDensity(deviceSizeInfo.screenDensity());
        // For a tablet at xhdpi this reads images.androidTablet.xhdpi. A missing key makes get
        // return null, and the chained call then throws NullPointerException.
        JsonObject deviceSizeToImgUrlMap = imagesJson.get(deviceType).getAsJsonObject();
        return deviceSizeToImgUrlMap.get(density).getAsString();
    }

    private static FeaturedContent createFeaturedContentFromResult(JsonObject featuredContentJson) {
        Preconditions.checkNotNull(featuredContentJson);
        // All four fields are required: a missing key returns null and the chained getAsString
        // throws.
        String kind = featuredContentJson.get("kind").getAsString();
        String id = featuredContentJson.get("id").getAsString();
        String title = featuredContentJson.get("title").getAsString();
        String subtitle = featuredContentJson.get("subtitle").getAsString();

        ContentItemKind contentItemKind = KhanIdentifiableJsonDecoder.getContentItemKind(kind);
        final JsonObject imagesJson = featuredContentJson.get("images").getAsJsonObject();

        // Every combination must have an entry, since toMap calls the lookup for each one.
        // HttpUrl.parse returns null for an unparsable URL, and the immutable map does not accept
        // null values, so a bad URL fails here.
        ImmutableMap<DeviceSizeInfo, HttpUrl> imgMap = FluentIterable.from(DeviceSizeInfo.COMBINATIONS)
                .toMap(deviceSizeInfo -> {
                    String url = getDeviceTypeJsonValue(imagesJson, deviceSizeInfo);
                    return HttpUrl.parse(url);
                });

        // create requires a non-empty image map and turns title and subtitle into Optionals
        // through Strings.emptyToAbsentOptional.
        return FeaturedContent.create(
                ContentItemIdentifier.create(
                        contentItemKind,
                        id),
                imgMap,
                title,
                subtitle
        );
    }

    public static TypeAdapter<List<FeaturedContent>> getTypeAdapter() {
        return new ReadOnlyTypeAdapter<List<FeaturedContent>>() {
            @Override
            public List<FeaturedContent> read(JsonReader reader) throws IOException {
                return FeaturedContentJsonDecoder.read(reader);
            }
        };
    }
}
