/*
 * Builds a Picasso image request for a topic icon, choosing between a bundled drawable resource
 * and a remote URI, and picking a placeholder that depends on where the icon is shown.
 * loadTopicIcon first asks the TopicIcon for a local resource id and a remote URI, then branches
 * on TopicIconContext. The header loads the remote image behind a scaled, possibly blurred copy of
 * the local resource. The other three contexts load the local resource directly or fall back to
 * the remote URI behind a colored shape. Every branch ends by applying the icon's optional
 * transformation through applyTransform.
 */
package org.alrilix.android.ui.utils;

import static com.google.common.base.Optional.fromNullable;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;

import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import org.alrilix.android.R;
import org.alrilix.core.exceptions.BaseRuntimeException;
import org.alrilix.core.topictree.models.TopicPath;

public final class TopicIconUtils {
  /**
   * Creates a Picasso request for a topic icon.
   *
   * @param icon The TopicIcon representing the Drawable or Drawable URI
   * associated with this TopicIcon.
   */
  public static RequestCreator loadTopicIcon(
      Context context,
      Picasso picasso,
      TopicIconContext iconContext,
      TopicPath topicPath,
      TopicIcon icon) {
    checkNotNull(context);
    checkNotNull(picasso);
    checkNotNull(iconContext);
    checkNotNull(topicPath);
    checkNotNull(icon);

    // Holds the local drawable id, or null when the icon has none or its lookup throws
    // ResourceNotFoundException; the null then becomes an absent Optional.
    Integer resIdOrNull;
    try {
      resIdOrNull = icon.getResId(context, topicPath);
    } catch (ResourceNotFoundException e) {
      resIdOrNull = null;
    }

    Optional<Integer> resIdOptional = fromNullable(resIdOrNull);
    Optional<Uri> remoteUri = icon.getRemoteUri(context, topicPath);

    // Fill color shared by the flat, oval and rounded placeholders used when no local resource
    // exists.
    int placeHolderColor = context.getResources().getColor(
      R.color.topic_icon_placeholder_background);

    switch (iconContext) {
      case HEADER: {
        RequestCreator requestCreator;
        if (resIdOptional.isPresent()) {
          // The header always loads the remote image, so a local resource without a remote URI
          // fails here with IllegalStateException.
          checkState(remoteUri.isPresent(),
              "Topic icon has local resource but no remote equivalent: " + topicPath);

          // A local resource serves as a blurred placeholder for the header,
          // scaled to the screen width.
          BitmapFactory.Options outDims = new BitmapFactory.Options();
          // Only the bounds are decoded, so outWidth is filled in without allocating the bitmap.
          outDims.inJustDecodeBounds = true;
          BitmapFactory.decodeResource(context.getResources(), resIdOptional.get(), outDims);
          int targetWidth = context.getResources().getDisplayMetrics().widthPixels;
          // Factor that stretches the resource to the screen width; for example, a decoded width
          // of 540 on a 1080-pixel-wide screen gives 2.0.
          float scale = (float) targetWidth / (float) outDims.outWidth;

          Drawable defaultDrawable;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Blurring is only supported on JB 4.2+.
            try {
              // If the blur helper cannot decode the bitmap, the unblurred resource drawable is
              // used instead.
              defaultDrawable = Drawables.blur(context, resIdOptional.get(), scale);
            } catch (Drawables.DecodeBitmapException e) {
              defaultDrawable = context.getResources().getDrawable(
                resIdOptional.get());
            }
          } else {
            // Below API 17 the plain resource drawable is the placeholder, with no blur.
            defaultDrawable = context.getResources().getDrawable(
              resIdOptional.get());
          }

          requestCreator = picasso.load(remoteUri.get()).placeholder(defaultDrawable);
        } else {
          // Without a local resource, the header shows a flat rectangle of the placeholder color
          // while the remote image loads.
          ColorDrawable backgroundColor = new ColorDrawable(placeHolderColor);
          requestCreator = picasso.load(remoteUri.orNull())
              .placeholder(backgroundColor);
        }

        return applyTransform(requestCreator, icon.getTransform(topicPath));
      }
      case TOPIC_LIST: {
        RequestCreator requestCreator;
        if (resIdOptional.isPresent()) {
          // The local resource is loaded directly with no placeholder, and the remote URI is not
          // used.
          requestCreator = picasso.load(resIdOptional.get());
        } else {
          // Otherwise an oval of the placeholder color stands in until the remote image arrives.
          GradientDrawable backgroundColor = new GradientDrawable();
          backgroundColor.setShape(GradientDrawable.OVAL);
          backgroundColor.setColor(placeHolderColor);

          requestCreator = picasso.load(remoteUri.orNull())
              .placeholder(backgroundColor);
        }

        return applyTransform(requestCreator, icon.getTransform(topicPath));
      }
      case DISCOVER_CARD: {
        RequestCreator requestCreator;
        if (resIdOptional.isPresent()) {
          requestCreator = picasso.load(resIdOptional.get());
        } else {
          // The discover-card placeholder is a rounded rectangle whose corner radius comes from a
          // dimension resource.
          int radius = context.getResources().getDimensionPixelSize(
            R.dimen.discover_card_image_border_radius);
          GradientDrawable backgroundColor = new GradientDrawable();
          backgroundColor.setCornerRadius(radius);
          backgroundColor.setColor(placeHolderColor);

          requestCreator = picasso.load(remoteUri.orNull())
              .placeholder(backgroundColor);
        }

        return applyTransform(requestCreator, icon.getTransform(topicPath));
      }
      case CONTENT_ITEM_THUMBNAIL: {
        RequestCreator requestCreator;
        if (resIdOptional.isPresent()) {
          requestCreator = picasso.load(resIdOptional.get());
        } else {
          // Same rounded-rectangle placeholder as the discover card, but with the thumbnail's own
          // corner radius dimension.
          int radius = context.getResources().getDimensionPixelSize(
            R.dimen.content_item_thumbnail_corner_radius);
          GradientDrawable backgroundColor = new GradientDrawable();
          backgroundColor.setCornerRadius(radius);
          backgroundColor.setColor(placeHolderColor);

          requestCreator = picasso.load(remoteUri.orNull())
              .placeholder(backgroundColor);
        }

        return applyTransform(requestCreator, icon.getTransform(topicPath));
      }
    }

    // Reached only when iconContext is a constant that no case handles; a null iconContext was
    // already rejected by checkNotNull.
    throw new BaseRuntimeException("Unhandled topic icon context: " + iconContext);
  }

  /**
   * Returns the request with the transformation added when one is present, and otherwise the
   * request unchanged, so callers need not check the Optional.
   */
  private static RequestCreator applyTransform(
      RequestCreator requestCreator,
      Optional<Transformation> optionalTransformation) {
    if (optionalTransformation.isPresent()) {
      return requestCreator.transform(optionalTransformation.get());
    }
    return requestCreator;
  }

  /**
   * Selects, inside loadTopicIcon, which source is preferred and which placeholder shape is drawn.
   */
  public enum TopicIconContext {
    CONTENT_ITEM_THUMBNAIL,
    DISCOVER_CARD,
    TOPIC_LIST,
    HEADER,
  }
}
