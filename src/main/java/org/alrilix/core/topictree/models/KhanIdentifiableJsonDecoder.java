package org.alrilix.core.topictree.models;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.alrilix.core.errors.ErrorAccumulator;
import org.alrilix.core.errors.ErrorReporter;
import org.alrilix.core.exceptions.BaseException;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.logging.KALogger;
import org.alrilix.core.topictree.identifiers.ContentItemKind;
import org.alrilix.core.topictree.identifiers.KhanIdentifiable;
import org.alrilix.core.topictree.identifiers.TopicIdentifier;
import org.alrilix.core.util.JsonStrings;
import org.alrilix.core.util.ReadOnlyTypeAdapter;

import rx.exceptions.CompositeException;

/**
 * Various utilities for decoding JSON data into the topic tree model objects.
 */
public final class KhanIdentifiableJsonDecoder {
  /**
   * Additional data required to construct a Topic object. An instance of this
   * is filled in by {@link #decodeField} while the topic data is read. Once all the
   * data has been parsed into this object, the {@link #buildTopic} method gathers
   * the field data into a Topic instance.
   */
  static final class TopicBuilder {
    public Domain domain;
    public String description;
    public String quizzes;
    public String unitTest;
    public CurriculumKey curriculumKey;
    public List<? extends KhanIdentifiable> children;

    /**
     * A topic without children fails with an IOException that names its id. Null optional fields
     * become absent.
     */
    public Topic buildTopic(CommonFields common) throws IOException {
      if (children == null || children.isEmpty()) {
        throw new IOException("Topic has no children: " + common.id);
      }
      return Topic.createTopicWithHomogeneousChildren(TopicIdentifier.create(common.id),
          Optional.fromNullable(domain), common.title, Optional.fromNullable(description),
          Optional.fromNullable(quizzes), Optional.fromNullable(unitTest),
          Optional.fromNullable(curriculumKey), children);
    }
  }

  /**
   * Builds an Article object from the common fields; the
   * {@link #buildArticle(CommonFields)} method gathers the field data into an Article instance.
   */
  static final class ArticleBuilder {
    public Article buildArticle(CommonFields common) {
      return Article.create(common.id, common.title);
    }
  }

  /**
   * Additional data required to construct an Exercise object. An instance of this
   * is filled in by {@link #decodeField} while the exercise data is read. Once all the
   * data has been parsed into this object, the {@link #buildExercise(CommonFields)} method
   * gathers the field data into an Exercise instance.
   */
  static final class ExerciseBuilder {
    public String displayName;

    public Exercise buildExercise(CommonFields common) {
      return Exercise.create(common.id, displayName);
    }
  }

  /**
   * Additional data required to construct a Video object. An instance of this
   * is filled in by {@link #decodeField} while the video data is read. Once all the
   * data has been parsed into this object, the {@link #buildVideo} method gathers
   * the field data into a Video instance.
   */
  static final class VideoFields {
    public String youtubeId;
    /**
     * Starts empty and is replaced by an immutable map when the JSON has this field.
     */
    public Map<Video.DownloadFormat, HttpUrl> downloadUrls = Maps.newEnumMap(Video.DownloadFormat.class);
    public Map<Video.DownloadFormat, Long> downloadSizes = Maps.newEnumMap(Video.DownloadFormat.class);
    public long duration = -1; // -1 if unavailable or unknown

    /**
     * A URL mismatch is reported but does not fail decoding, so the built video is still returned.
     * Only formats that the API supplied are checked.
     */
    public Video buildVideo(CommonFields common, ErrorReporter errorReporter) {
      Video builtVideo = Video.fromDownloadUrls(
          common.id,
          downloadUrls,
          downloadSizes,
          duration,
          common.title,
          youtubeId);

      // Validate that the URLs we got from the API are the same as the ones we generated.
      for (Map.Entry<Video.DownloadFormat, HttpUrl> downloadUrl : downloadUrls.entrySet()) {
        if (!Video.isSameDownloadUrl(
            builtVideo.getDownloadUrl(downloadUrl.getKey()).get(), downloadUrl.getValue())) {
          errorReporter.reportException(new UnrecognizedDownloadUrlException(
              downloadUrl.getValue().toString(),
              builtVideo.getDownloadUrl(downloadUrl.getKey()).get().toString()));
        }
      }

      return builtVideo;
    }
  }

  static final class CommonFields {
    public String id;
    public String kind;
    public String title;
  }

  /**
   * Get the TypeAdapter for decoding KhanIdentifiable instances from JSON. Unlike other
   * type adapters, this one needs a reference to an {@link ErrorReporter} that will
   * be notified when problematic data is encountered.
   *
   * @param errorReporter an instance of {@link ErrorReporter} to be notified of
   *                      problems when data is encountered.
   */
  public static TypeAdapter<KhanIdentifiable> createReader(ErrorReporter errorReporter) {
    return new ReadOnlyTypeAdapter<KhanIdentifiable>() {
      @Override
      public KhanIdentifiable read(JsonReader in) {
        return decode(in);
      }

      public KhanIdentifiable decode(JsonReader in) {
        // Each top-level read gets a new accumulator. Nested children receive its reporter through
        // decodeIdentifier, so errors from the whole tree are collected together.
        return createCollector().collectErrors((reporter) -> decodeIdentifier(in, reporter));
      }

      private ErrorAccumulator createCollector() {
        return new ErrorAccumulator(errorReporter, 500,
            errors -> new CompositeException("KhanIdentifiable Json decoding error", errors));
      }
    };
  }

  /**
   * Problems are reported to the logger as non-fatal failures.
   */
  public static TypeAdapter<KhanIdentifiable> getTypeAdapter(KALogger logger) {
    return createReader(ErrorReporter.forLogger(logger));
  }

  public static KhanIdentifiable read(JsonReader in, KALogger logger) throws IOException {
    return getTypeAdapter(logger).read(in);
  }

  /**
   * Maps a "kind" value such as "Video" to its content item kind.
   */
  public static ContentItemKind getContentItemKind(String kind) {
    try {
      return ContentItemKind.fromCapitalizedName(kind);
    } catch (ContentItemKind.InvalidNameException e) {
      throw new BaseRuntimeException("Unrecognized content item kind: " + kind, e);
    }
  }

  public static KhanIdentifiable decodeIdentifier(JsonReader in, ErrorReporter errorReporter) {
    // Every builder is created up front because "kind" may come after the fields specific to that
    // kind. All known fields are stored first, and the kind is chosen only after endObject.
    CommonFields commonFields = new CommonFields();
    TopicBuilder topic = new TopicBuilder();
    ArticleBuilder article = new ArticleBuilder();
    ExerciseBuilder exercise = new ExerciseBuilder();
    VideoFields video = new VideoFields();

    try {
      in.beginObject();
      while (in.hasNext()) {
        if (!decodeField(in, in.nextName(),
            commonFields, topic, article, exercise, video, errorReporter)) {
          // Unknown fields are skipped so the reader lands on the next name.
          in.skipValue();
        }
      }
      in.endObject();

      // Kind names are case-sensitive. Any other value fails with an IOException naming it.
      switch (commonFields.kind) {
        case "Topic":
          return topic.buildTopic(commonFields);
        case "Video":
          return video.buildVideo(commonFields, errorReporter);
        case "Article":
          return article.buildArticle(commonFields);
        case "Exercise":
          return exercise.buildExercise(commonFields);
        default:
          throw new IOException("Unrecognized kind: " + commonFields.kind);
      }
    } catch (Throwable t) {
      // Checked exceptions such as IOException come out unwrapped, even though this method
      // declares none.
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable, including checked exceptions, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The RuntimeException return type lets callers write "throw sneakyThrow(t)", so the compiler
    // knows that path ends there.
    throw (T) thrown;
  }

  /**
   * Returns false only for unknown names, so the caller can skip their values. Each true branch
   * must consume exactly one value. Fields belonging to other kinds land in builders that go
   * unused.
   */
  public static boolean decodeField(
      JsonReader in, String fieldName,
      CommonFields common, TopicBuilder topic, ArticleBuilder article, ExerciseBuilder exercise,
      VideoFields video, ErrorReporter errorReporter) throws IOException {
    switch (fieldName) {
      case "id": common.id = in.nextString(); break;
      case "kind": common.kind = in.nextString(); break;
      case "translatedTitle": common.title = in.nextString(); break;
      // nextNullableString accepts a JSON null, while the nextString fields expect a string.
      case "translatedDescription": topic.description = JsonStrings.nextNullableString(in); break;
      case "domainSlug":
        String domainSlug = JsonStrings.nextNullableString(in);
        // An unknown slug is reported inside parseDomain, and the topic still decodes with no
        // domain.
        topic.domain = domainSlug != null
            ? parseDomain(domainSlug, errorReporter)
            : null;
        break;
      case "curriculumKey":
        String curriculumKey = JsonStrings.nextNullableString(in);
        topic.curriculumKey = curriculumKey != null ? CurriculumKey.parseFromKey(curriculumKey) : null;
        break;
      case "translatedDisplayName": exercise.displayName = in.nextString(); break;
      case "translatedYoutubeId": video.youtubeId = in.nextString(); break;
      case "duration": video.duration = in.nextLong(); break;
      case "downloadUrls": video.downloadUrls = parseDownloadUrls(in, errorReporter); break;
      case "downloadSizes": video.downloadSizes = parseDownloadSizes(in, errorReporter); break;
      case "children": topic.children = parseChildren(in, errorReporter); break;
      case "quizzes": topic.quizzes = in.nextString(); break;
      case "unitTest": topic.unitTest = in.nextString(); break;
      default: return false;
    }

    return true;
  }

  private static ImmutableList<KhanIdentifiable> parseChildren(
      JsonReader in, ErrorReporter errorReporter) throws IOException {
    // Each element is a full object decoded recursively, so nesting depth follows the input.
    ImmutableList.Builder<KhanIdentifiable> builder = ImmutableList.builder();
    in.beginArray();
    while (in.hasNext()) {
      KhanIdentifiable child = decodeIdentifier(in, errorReporter);
      builder.add(child);
    }
    in.endArray();
    return builder.build();
  }

  private static Map<Video.DownloadFormat, Long> parseDownloadSizes(
      JsonReader in, ErrorReporter errorReporter) throws IOException {
    ImmutableMap.Builder<Video.DownloadFormat, Long> parsed = ImmutableMap.builder();

    in.beginObject();
    while (in.hasNext()) {
      String format = in.nextName();
      // The size is read before the format is checked so the reader moves past the value even when
      // the format is skipped.
      long size = in.nextLong();
      Video.DownloadFormat downloadFormat;
      try {
        downloadFormat = parseDownloadFormat(format);
      } catch (UnrecognizedFormatException e) {
        // Unknown formats are only logged. Known but unsupported formats are dropped without any
        // message.
        errorReporter.logError("Unrecognized download format: " + format);
        continue;
      }
      if (downloadFormat.isSupported) {
        parsed.put(downloadFormat, size);
      }
    }
    in.endObject();

    return parsed.build();
  }

  private static Domain parseDomain(String domain, ErrorReporter errorReporter) {
    // Slugs do not always match the enum names; "computing" maps to COMPUTER_SCIENCE.
    switch (domain) {
      case "math":
        return Domain.MATH;
      case "science":
        return Domain.SCIENCE;
      case "humanities":
        return Domain.HUMANITIES;
      case "computing":
        return Domain.COMPUTER_SCIENCE;
      case "economics-finance-domain":
        return Domain.FINANCE;
      case "college-careers-more":
        return Domain.COLLEGE_CAREERS_MORE;
      case "test-prep":
        return Domain.TEST_PREP;
      // Known slugs that map to no domain.
      case "college-admissions":
      case "mappers":
      case "talent-search":
      case "new-and-noteworthy":
      case "talks-and-interviews":
      case "coach-res":
      case "resources":
        return null;
      case "partner-content":
        return Domain.PARTNER_CONTENT;
      default:
        errorReporter.reportException(new UnrecognizedDomainJson(domain));
        return null;
    }
  }

  private static class UnrecognizedDomainJson extends BaseRuntimeException {
    protected UnrecognizedDomainJson(String domain) {
      super("Unrecognized domain: " + domain);
    }

  }

  private static Map<Video.DownloadFormat, HttpUrl> parseDownloadUrls(
      JsonReader in, ErrorReporter errorReporter) throws IOException {
    ImmutableMap.Builder<Video.DownloadFormat, HttpUrl> parsed = ImmutableMap.builder();

    in.beginObject();
    while (in.hasNext()) {
      String format = in.nextName();
      // The URL is read first for the same reason as in parseDownloadSizes: the value must be
      // consumed even when the format is skipped.
      String url = in.nextString();

      Video.DownloadFormat downloadFormat;
      try {
        downloadFormat = parseDownloadFormat(format);
      } catch (UnrecognizedFormatException e) {
        errorReporter.logError("Unrecognized download format: " + format);
        continue;
      }

      if (downloadFormat.isSupported) {
        parsed.put(downloadFormat, HttpUrl.parse(url));
      }
    }
    in.endObject();

    return parsed.build();
  }

  private static Video.DownloadFormat parseDownloadFormat(String format)
      throws UnrecognizedFormatException {
    // Matching is exact and case-sensitive; "MP4" throws.
    switch (format) {
      case "m3u8": return Video.DownloadFormat.M3U8;
      case "mp4": return Video.DownloadFormat.MP4;
      case "mp4-low": return Video.DownloadFormat.MP4_LOW;
      case "png": return Video.DownloadFormat.PNG;
    }

    throw new UnrecognizedFormatException(format);
  }

  private static final class UnrecognizedFormatException extends BaseException {
    protected UnrecognizedFormatException(String format) {
      super("Unrecognized download format: " + format);
    }
  }

  static final class UnrecognizedDownloadUrlException extends BaseRuntimeException {
    protected UnrecognizedDownloadUrlException(String apiUrl, String actualUrl) {
      // The message includes both URLs so a mismatch can be compared from the report alone.
      super("Download URL from API does not match generated URL. API URL: " + apiUrl
          + " vs. generated URL: " + actualUrl);
    }
  }
}
