package org.alrilix.core.util;

import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;

import org.alrilix.core.net.api.ApiBaseUrl;

/**
 * The locales the app has content for, and their string forms. A locale string is a lower-case
 * language tag such as "en", "pt-pt" or "zh-hans".
 */
public final class Locales {
  public static final Locale LOCALE_ENGLISH = new Locale("en");
  public static final Locale LOCALE_ENGLISH_INDIA_DEPRECATED = new Locale("en", "IN");

  /**
   * Java reports Indonesian as "in" on some runtimes and "id" on others; Norwegian has three codes.
   */
  private static final ImmutableSet<String> SUPPORTED_LANGUAGES = ImmutableSet.of(
      "en", "es", "fr", "no", "nb", "nn", "pt", "tr", "in", "id", "de", "pl", "bg", "zh", "bn",
      "hy", "ka", "sr", "ko", "cs", "hi", "da");

  public static final ImmutableList<Locale> USER_SELECTABLE_LOCALES = FluentIterable
      .from(ImmutableList.of("en", "es", "fr", "nb", "pt", "pt-pt", "tr", "id", "de", "pl", "bg",
          "zh-hans", "bn", "hy", "ka", "sr", "ko", "cs", "hi", "da"))
      .transform(Locales::fromLocaleString)
      .toList();

  private Locales() {
  }

  public static String getLocaleString(Locale locale) {
    return locale.toLanguageTag().toLowerCase(Locale.ROOT);
  }

  /**
   * Reads a locale string; "pt_PT" is read like "pt-pt".
   */
  public static Locale fromLocaleString(String localeString) {
    return Locale.forLanguageTag(Preconditions.checkNotNull(localeString).replace('_', '-'));
  }

  public static boolean isLocaleSupported(Locale locale) {
    return SUPPORTED_LANGUAGES.contains(locale.getLanguage());
  }

  /**
   * The code the server knows the locale's content by: the language, except for European
   * Portuguese ("pt-pt") and Chinese ("zh-hans").
   */
  public static String getLanguageCode(Locale locale) {
    String language = locale.getLanguage();
    switch (language) {
      case "in":
        return "id";
      case "no":
      case "nn":
        return "nb";
      case "pt":
        return "PT".equals(locale.getCountry()) ? "pt-pt" : "pt";
      case "zh":
        return "zh-hans";
      default:
        return language;
    }
  }

  /**
   * The supported locale whose content is shown for the given one; English when there is none.
   */
  public static Locale getEffectiveLocale(Locale locale) {
    return isLocaleSupported(locale)
        ? fromLocaleString(getLanguageCode(locale))
        : LOCALE_ENGLISH;
  }

  /**
   * The locale's name in its own language with a capital first letter, e.g. "Português
   * (Portugal)".
   */
  public static String getCapitalizedDisplayLanguage(Locale locale) {
    String name = locale.getDisplayName(locale);
    return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
  }

  /**
   * The web site host for the locale's language: "www." for English, else the language code, on
   * the production domain; a zero-rated network has its own ".zero." subdomain.
   */
  public static String getAuthorityForLocale(Locale locale, boolean onZeroRatedNetwork) {
    String domain = ApiBaseUrl.PRODUCTION.getUrl().host().replaceFirst("^www\\.", "");
    String language = getLanguageCode(locale);
    return (language.equals("en") ? "www" : language) + "."
        + (onZeroRatedNetwork ? "zero." : "") + domain;
  }
}
