/*
 * Shows one featured content card, with a banner image and an optional title and subtitle, and on
 * a tap opens the content item it points to. newInstance flattens the featured content into
 * argument strings, onCreateImpl turns them back into fields, and onCreateView binds those fields
 * to the views and installs the click handler. A tap looks up the item and its parent subject in
 * the content database and then starts the item's activity. The click handler and the lookup
 * callbacks share the mEnableTouch flag.
 */
package org.alrilix.android.ui.view;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import org.alrilix.android.R;
import org.alrilix.android.dependencies.components.ApplicationComponent;
import org.alrilix.android.logging.Logger;
import org.alrilix.android.ui.AbstractBaseFragment;
import org.alrilix.android.ui.ContentItemUtils;
import org.alrilix.core.featuredcontent.FeaturedContent;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifiable;
import org.alrilix.core.topictree.identifiers.ContentItemIdentifier;
import org.alrilix.core.topictree.identifiers.KhanIdentifiers;
import org.alrilix.core.topictree.models.Topic;
import org.alrilix.core.topictree.persistence.ObservableContentDatabase;
import org.alrilix.core.tracking.models.ConversionExtras;

import javax.inject.Inject;

import rx.Observable;
import rx.android.lifecycle.LifecycleEvent;

public class FeaturedContentFragment extends AbstractBaseFragment {

    /**
     * Everything is stored as strings in the arguments bundle, and onCreateImpl reverses each
     * conversion. An absent title or subtitle is stored as null through orNull().
     */
    public static FeaturedContentFragment newInstance(FeaturedContent featuredContent) {
        Preconditions.checkNotNull(featuredContent);
        Bundle bundle = new Bundle();
        bundle.putString("subtitle", featuredContent.subtitle().orNull());
        bundle.putString("title", featuredContent.title().orNull());
        bundle.putString("imageUrl", featuredContent.imageUrl().toString());
        // The identifier travels as a key string, and onCreateImpl converts it back with
        // convertKeyToContentIdentifier.
        bundle.putString("contentKey",
                         KhanIdentifiers.convertIdentifierToKey(featuredContent.contentItemId()));
        FeaturedContentFragment fragment = new FeaturedContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private Optional<String> mSubtitle;
    private Optional<String> mTitle;
    private String mImageUrl;
    private ContentItemIdentifier mIdentifier;

    @Inject
    Picasso mPicasso;

    @Inject
    ObservableContentDatabase mContentDatabase;

    /**
     * Blocks repeated taps from starting more than one lookup and launch. It is cleared when a tap
     * is taken and set again on completion, on error or just before the activity starts.
     */
    private boolean mEnableTouch;

    @Override
    public boolean shouldAbortOnLocaleChange() {
        return false;
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // Touch is enabled again each time the fragment is created, so a new instance always
        // starts accepting taps.
        mEnableTouch = true;
        Bundle bundle = getArguments();
        // A missing or null "subtitle" string becomes Optional.absent(), which keeps the subtitle
        // view's layout default text.
        mSubtitle = Optional.fromNullable(bundle.getString("subtitle"));
        mTitle = Optional.fromNullable(bundle.getString("title"));
        mImageUrl = bundle.getString("imageUrl");
        String contentKey = bundle.getString("contentKey");
        mIdentifier = KhanIdentifiers.convertKeyToContentIdentifier(contentKey);
    }

    @Override
    protected void injectDependencies(ApplicationComponent applicationComponent) {
        applicationComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the caller adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_featured_content, container, false);
        // The whole card is the tap target, not only the image or the text.
        view.setOnClickListener(v -> {
            if (mEnableTouch) {
                mEnableTouch = false;
                openContentViewActivity(mIdentifier);
            }
        });
        TextView titleTextView = (TextView) view.findViewById(R.id.featured_content_title);
        TextView subtitleTextView = (TextView) view.findViewById(R.id.featured_content_subtitle);
        ImageView bannerView = (ImageView) view.findViewById(R.id.banner_image_view);
        // fit() waits until the banner view has a measured size and scales the image to it,
        // centerCrop() fills those bounds by cropping, and the placeholder shows while the image
        // loads.
        mPicasso.load(mImageUrl)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.loading_card_image)
                .into(bannerView);
        if (mTitle.isPresent()) {
            titleTextView.setText(mTitle.get());
        }
        if (mSubtitle.isPresent()) {
            subtitleTextView.setText(mSubtitle.get());
        }
        return view;
    }

    private void openContentViewActivity(final ContentItemIdentifier identifier) {
        Observable<Pair<ContentItemIdentifiable, Topic>> observable = ContentItemUtils.getIdentifiableAndSubject(
                mContentDatabase, identifier);

        // The subscription is bound to the fragment lifecycle up to DESTROY. Completion and error
        // both turn touch back on, so a later tap can try again.
        bind(observable, LifecycleEvent.DESTROY)
                .subscribe(pair -> startContentItemActivity(pair.first, pair.second),
                           error -> {
                               mEnableTouch = true;
                               Logger.e(getTag(), error, "Error fetching featured content item");
                           },
                           () -> mEnableTouch = true);
    }

    /**
     * Touch is turned back on before the activity starts so the card still responds when the user
     * returns. parentSubject.domain must be present, or get() throws.
     */
    private void startContentItemActivity(final ContentItemIdentifiable contentItem, final Topic parentSubject) {
        mEnableTouch = true;
        ContentItemUtils.startContentItemActivity(getActivity(), contentItem, parentSubject.domain.get(),
                                                  ConversionExtras.Referrer.FEATURED_CONTENT);
    }
}
