package org.alrilix.android.ui.library.phone;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.core.topictree.models.Article;
import org.alrilix.core.topictree.models.ContentItemPreviewData;
import org.alrilix.core.topictree.models.ContentItemThumbnailData;
import org.alrilix.core.topictree.models.Topic;

/**
 * Manages the header view of a topic tree item.
 *
 * <p>This class stores all the views that appear in a header bar.
 *
 * <p>See {@link TopicTreeItemHeaderController_ViewBinding} for the bindings.
 */
public final class TopicTreeItemHeaderController {

  /**
   * These fields are package-private because the generated binding writes them directly. They are
   * null before binding and again after unbind.
   */
  @BindView(R.id.text_container) ViewGroup mExpandedTextContainer;
  @BindView(R.id.title_collapsed) TextView mTitleCollapsed;
  @BindView(R.id.title_expanded) TextView mTitleExpanded;
  @BindView(R.id.parent_title_expanded) TextView mParentTitleExpanded;

  @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;

  private final Unbinder mUnbinder;

  /**
   * Binds the header inside the root and shows the titles; an empty parent title is hidden.
   */
  private TopicTreeItemHeaderController(View root, String title, String parentTitle) {
    mUnbinder = ButterKnife.bind(this, root);
    mTitleCollapsed.setText(title);
    mTitleExpanded.setText(title);
    mParentTitleExpanded.setText(parentTitle);
    mParentTitleExpanded.setVisibility(Strings.isNullOrEmpty(parentTitle) ? View.GONE : View.VISIBLE);
  }

  public static TopicTreeItemHeaderController forArticle(
      Activity activity, Article article, ContentItemPreviewData previewData) {
    return new TopicTreeItemHeaderController(
        activity.findViewById(android.R.id.content), article.translatedTitle(), previewData.parentTopicTitle());
  }

  public static TopicTreeItemHeaderController forArticle(
      Activity activity, Picasso picasso, Article article, ContentItemPreviewData previewData) {
    return forArticle(activity, article, previewData);
  }

  public static TopicTreeItemHeaderController forArticle(
      Activity activity, Picasso picasso, Article article, ContentItemThumbnailData thumbnailData) {
    return new TopicTreeItemHeaderController(
        activity.findViewById(android.R.id.content), article.translatedTitle(), thumbnailData.parentTopicTitle());
  }

  /**
   * The header in the fragment's view, for a topic under the given parent (none for a subject).
   */
  public static TopicTreeItemHeaderController forTopicWithFragment(
      Fragment fragment,
      Picasso picasso,
      Topic topic,
      String parentTitle,
      String subjectSlug,
      String topicSlug) {
    return new TopicTreeItemHeaderController(fragment.getView(), topic.getTranslatedTitle(), parentTitle);
  }

  public void setParentTitleClickListener(View.OnClickListener listener) {
    mParentTitleExpanded.setOnClickListener(listener);
  }

  public void destroy() {
    mUnbinder.unbind();
  }
}
