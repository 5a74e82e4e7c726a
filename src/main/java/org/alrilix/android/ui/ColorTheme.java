/*
 * Maps each subject domain to four Android color resource ids (dark, light, text and pressed) used
 * to style topics in that subject. Each constant pairs a Domain with its resources. A static
 * index, built once from the constants that have a non-null domain, lets fromDomain find the theme
 * for a domain. An absent domain falls back to DEFAULT.
 */
package org.alrilix.android.ui;

import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;

import java.util.Map;

import org.alrilix.android.R;
import org.alrilix.core.topictree.models.Domain;

/**
 * Class that describes the set of colors to use for topics within a subject.
 */
public enum ColorTheme {
    MATH(
            Domain.MATH,
            R.color.math_dark,
            R.color.math_light,
            R.color.math_text,
            R.color.math_pressed),
    SCIENCE(
            Domain.SCIENCE,
            R.color.science_dark,
            R.color.science_light,
            R.color.science_text,
            R.color.science_pressed),
    COMPUTER_SCIENCE(
            Domain.COMPUTER_SCIENCE,
            R.color.computer_science_dark,
            R.color.computer_science_light,
            R.color.computer_science_text,
            R.color.computer_science_pressed),
    FINANCE(
            Domain.FINANCE,
            R.color.finance_dark,
            R.color.finance_light,
            R.color.finance_text,
            R.color.finance_pressed),
    HUMANITIES(
            Domain.HUMANITIES,
            R.color.humanities_dark,
            R.color.humanities_light,
            R.color.humanities_text,
            R.color.humanities_pressed),
    PARTNER_CONTENT(
            Domain.PARTNER_CONTENT,
            R.color.partner_content_dark,
            R.color.partner_content_light,
            R.color.partner_content_text,
            R.color.partner_content_pressed),
    TEST_PREP(
            Domain.TEST_PREP,
            R.color.test_prep_dark,
            R.color.test_prep_light,
            R.color.test_prep_text,
            R.color.test_prep_pressed),
    COLLEGE_CAREERS_MORE(
            Domain.COLLEGE_CAREERS_MORE,
            R.color.college_careers_more_dark,
            R.color.college_careers_more_light,
            R.color.college_careers_more_text,
            R.color.college_careers_more_pressed),
    /**
     * DEFAULT has a null domain, so it is left out of the index and can be returned only when the
     * Optional passed to fromDomain is absent.
     */
    DEFAULT(
            null,
            R.color.default_dark,
            R.color.default_light,
            R.color.default_text,
            R.color.default_pressed);

    /**
     * Guava's uniqueIndex throws if two constants share a domain, which would make the enum fail
     * to initialize. The map it returns is immutable.
     */
    private static final Map<Domain, ColorTheme> THEME_BY_DOMAIN = FluentIterable.from(values())
            .filter(theme -> theme.domain != null)
            .uniqueIndex(theme -> theme.domain);

    /**
     * This is null only for DEFAULT, and it is the key under which a constant is found in
     * THEME_BY_DOMAIN.
     */
    @Nullable
    public final Domain domain;

    @ColorRes
    public final int darkColorRes;

    @ColorRes
    public final int lightColorRes;

    @ColorRes
    public final int textColorRes;

    @ColorRes
    public final int pressedColorRes;

    ColorTheme(
            @Nullable Domain domain,
            @ColorRes int darkColor,
            @ColorRes int lightColor,
            @ColorRes int textColor,
            @ColorRes int pressedColor) {
        this.domain = domain;
        this.darkColorRes = darkColor;
        this.lightColorRes = lightColor;
        this.textColorRes = textColor;
        this.pressedColorRes = pressedColor;
    }

    /**
     * For example, Optional.of(Domain.MATH) returns MATH and Optional.absent() returns DEFAULT. A
     * present Domain that no constant lists throws IllegalArgumentException.
     */
    public static ColorTheme fromDomain(Optional<Domain> domain) {
        if (!domain.isPresent()) {
            return DEFAULT;
        }

        ColorTheme colorTheme = THEME_BY_DOMAIN.get(domain.get());
        // The message is built with string concatenation on every call, even when the check
        // passes.
        Preconditions.checkArgument(colorTheme != null, "Unrecognized domain: " + domain);
        return colorTheme;
    }
}
