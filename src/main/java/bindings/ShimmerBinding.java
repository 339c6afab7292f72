/*
 * Wraps an existing shimmer placeholder layout so callers reach its text, image, divider and
 * scroll views through typed final fields instead of repeated lookups. The static bind method is
 * the only way to build an instance. It resolves each child ID from ViewIds under the given root,
 * casts the root itself to ShimmerFrameLayout, and passes everything to the private constructor.
 * If any child is absent, it throws a NullPointerException that names the resource ID, so a
 * returned binding has every field non-null. getRoot returns the root frame so the whole
 * placeholder can be attached or shown.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import resources.ViewIds;

public final class ShimmerBinding implements ViewBinding {
    public final TextView authorView;

    public final View dividerBottom;

    public final View dividerTop;

    public final TextView facilityView;

    public final ImageView coverImage;

    public final TextView platformView;

    public final TextView priceView;

    public final TextView publisherView;

    public final TextView releaseDateView;

    public final TextView ratingView;

    public final NestedScrollView scrollView;

    /**
     * This is the same object as the root. bind fills it by casting rootView rather than by an ID
     * lookup, so it is also what getRoot returns.
     */
    public final ShimmerFrameLayout shimmerFrame;

    public final TextView sizeView;

    public final TextView summaryView;

    public final TextView subtitleView;

    public final TextView tagsView;

    public final TextView titleView;

    public final TextView typeView;

    public final ImageView thumbnailImage;

    /**
     * Kept private and read through getRoot, which the ViewBinding interface requires. It is typed
     * as ShimmerFrameLayout so callers get the frame without casting.
     */
    private final ShimmerFrameLayout rootView;

    /**
     * Private, so instances come only from bind after every view has been found. It stores each
     * argument into the field of the same name.
     */
    private ShimmerBinding(
            ShimmerFrameLayout rootView,
            TextView authorView,
            View dividerBottom,
            View dividerTop,
            TextView facilityView,
            ImageView coverImage,
            TextView platformView,
            TextView priceView,
            TextView publisherView,
            TextView releaseDateView,
            TextView ratingView,
            NestedScrollView scrollView,
            ShimmerFrameLayout shimmerFrame,
            TextView sizeView,
            TextView summaryView,
            TextView subtitleView,
            TextView tagsView,
            TextView titleView,
            TextView typeView,
            ImageView thumbnailImage
    ) {
        this.rootView = rootView;
        this.authorView = authorView;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.facilityView = facilityView;
        this.coverImage = coverImage;
        this.platformView = platformView;
        this.priceView = priceView;
        this.publisherView = publisherView;
        this.releaseDateView = releaseDateView;
        this.ratingView = ratingView;
        this.scrollView = scrollView;
        this.shimmerFrame = shimmerFrame;
        this.sizeView = sizeView;
        this.summaryView = summaryView;
        this.subtitleView = subtitleView;
        this.tagsView = tagsView;
        this.titleView = titleView;
        this.typeView = typeView;
        this.thumbnailImage = thumbnailImage;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Checks every required view under rootView and throws on the first absent one. This class
     * binds only an existing view; BookingDetailBinding.bind calls this on its shimmerLayout view.
     */
    public static ShimmerBinding bind(View rootView) {
        // Holds the ID of the lookup in progress. When a lookup fails, the break leaves it set to
        // that ID, which the error path turns into a resource name.
        int id;
        
        // A labeled block used as a forward jump: any break skips the return below and falls
        // through to the throw, while success leaves through the return and never reaches the
        // throw.
        missingId: {
            id = ViewIds.authorView;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            // Each check follows this same pattern, and the lookup order decides which ID is
            // reported when several are missing. For example, with both titleView and authorView
            // absent, the break happens here with id still set to ViewIds.authorView.
            if (authorView == null) {
                break missingId;
            }
            
            id = ViewIds.dividerBottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }
            
            id = ViewIds.dividerTop;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }
            
            id = ViewIds.facilityView;
            TextView facilityView = ViewBindings.findChildViewById(rootView, id);
            if (facilityView == null) {
                break missingId;
            }
            
            id = ViewIds.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            
            id = ViewIds.platformView;
            TextView platformView = ViewBindings.findChildViewById(rootView, id);
            if (platformView == null) {
                break missingId;
            }
            
            id = ViewIds.priceView;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }
            
            id = ViewIds.publisherView;
            TextView publisherView = ViewBindings.findChildViewById(rootView, id);
            if (publisherView == null) {
                break missingId;
            }
            
            id = ViewIds.releaseDateView;
            TextView releaseDateView = ViewBindings.findChildViewById(rootView, id);
            if (releaseDateView == null) {
                break missingId;
            }
            
            id = ViewIds.ratingView;
            TextView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }
            
            id = ViewIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            
            // There is no lookup here because the root itself is the shimmer frame. The cast
            // requires rootView to be a ShimmerFrameLayout and throws ClassCastException
            // otherwise, even though the earlier children were already found.
            ShimmerFrameLayout shimmerFrame = (ShimmerFrameLayout) rootView;
            
            id = ViewIds.sizeView;
            TextView sizeView = ViewBindings.findChildViewById(rootView, id);
            if (sizeView == null) {
                break missingId;
            }
            
            id = ViewIds.summaryView;
            TextView summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) {
                break missingId;
            }
            
            id = ViewIds.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            
            id = ViewIds.tagsView;
            TextView tagsView = ViewBindings.findChildViewById(rootView, id);
            if (tagsView == null) {
                break missingId;
            }
            
            id = ViewIds.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            
            id = ViewIds.typeView;
            TextView typeView = ViewBindings.findChildViewById(rootView, id);
            if (typeView == null) {
                break missingId;
            }
            
            id = ViewIds.thumbnailImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }
            
            // Reached only when every lookup returned non-null. The root is cast again for the
            // root parameter, so rootView and shimmerFrame refer to the same frame.
            return new ShimmerBinding(
                    (ShimmerFrameLayout) rootView,
                    authorView,
                    dividerBottom,
                    dividerTop,
                    facilityView,
                    coverImage,
                    platformView,
                    priceView,
                    publisherView,
                    releaseDateView,
                    ratingView,
                    scrollView,
                    shimmerFrame,
                    sizeView,
                    summaryView,
                    subtitleView,
                    tagsView,
                    titleView,
                    typeView,
                    thumbnailImage
            );
        }
        
        // Converts the numeric ID into its package:type/name form so the message points at the
        // layout entry. getResourceName throws Resources.NotFoundException if these resources do
        // not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get this exception from bind when the layout lacks a required child, and never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
