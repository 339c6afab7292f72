/*
 * Binds the booking detail layout's child views to typed final fields, so screen code can use the
 * views without looking them up itself. inflate builds the layout without attaching it, adds it to
 * a parent when asked, and passes the root to bind. bind finds its views in a fixed order, builds
 * the nested ShimmerBinding, casts the root to ConstraintLayout and calls the private constructor.
 * The constructor stores those views and then fetches a second set itself through requireView.
 * Either stage throws NullPointerException naming the first absent id, so a returned instance
 * holds a found view for every lookup and never changes afterwards.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import base.ScreenBinding;

import resources.LayoutRes;
import resources.ViewIds;

/**
 * Holds every required child view of the detail screen. Instances come only from bind, which
 * checks that each view exists, so no field is ever null.
 */
public final class BookingDetailBinding implements ViewBinding, ScreenBinding {
    /**
     * For the views bind finds, the field order, the constructor's parameters, the assignments,
     * bind's lookups and its argument list all follow this same sequence from here to
     * reviewsGroup. Keeping them aligned makes a swapped pair easy to spot.
     */
    public final ImageButton addButton;

    /**
     * authorAvatar is a TextView, not an ImageView. bind casts each lookup to the declared type,
     * so changing a widget type in the layout means changing it here too.
     */
    public final TextView authorAvatar;

    public final TextView authorNameView;

    public final TextView authorView;

    /**
     * The only RatingBar field. ratingView and bookingRatingText are TextViews and
     * bookingRatingView is a plain View, so RatingBar methods such as setRating are reachable only
     * here.
     */
    public final RatingBar ratingBar;

    public final TextView bannerText;

    public final TextView captionView;

    public final TextView categoryView;

    /**
     * A ConstraintLayout Group draws nothing itself; changing its visibility changes the
     * visibility of each view it references, so hiding this group hides all of them together.
     */
    public final Group commentsGroup;

    public final Button continueButton;

    public final Button contactButton;

    public final ConstraintLayout contentLayout;

    public final TextView descriptionView;

    public final Group detailsGroup;

    public final TextView distanceView;

    public final TextView durationView;

    public final View dividerBottom;

    public final View dividerTop;

    public final TextView facilityView;

    public final ImageButton favoriteButton;

    /**
     * Nested binding for the shimmer layout. Several of its views reuse ids that this class also
     * looks up.
     */
    public final ShimmerBinding shimmerLayout;

    public final ImageView coverImage;

    public final ImageView headerImage;

    public final ImageView iconView;

    public final Group footerGroup;

    public final TextView genreView;

    public final TextView hoursView;

    public final TextView languageView;

    public final TextView locationView;

    public final Group infoGroup;

    public final Group likesGroup;

    public final TextView levelView;

    public final TextView ownerView;

    public final TextView platformView;

    public final TextView priceView;

    public final TextView publisherView;

    public final TextView releaseDateView;

    public final Group ratingGroup;

    public final TextView ratingView;

    public final NestedScrollView scrollView;

    public final Button shareButton;

    public final TextView sizeView;

    public final TextView summaryView;

    public final TextView subtitleView;

    public final Group tagGroup;

    public final TextView tagsView;

    public final TextView titleView;

    public final TextView typeView;

    public final Group versionGroup;

    public final ImageView thumbnailImage;

    public final TextView reviewsView;

    public final TextView viewCountView;

    public final Group reviewsGroup;

    // The booking detail screen's own views, looked up as the constructor runs.
    public final TextView bookingRatingText;

    /**
     * Bound in the constructor from ViewIds.tagView. This lookup is separate from tagsView and
     * tagGroup, which bind finds.
     */
    public final TextView tagView;

    /**
     * Typed as plain View, like passengersData, originData, destinationData and the other View
     * fields of this stage. requireView therefore accepts any widget with this id, and callers
     * reach only View methods.
     */
    public final View totalCostData;

    public final TextView oldPriceView;

    public final View passengersData;

    public final ImageView vehicleImage;

    /**
     * A TextView, while balanceRedeemedTitle beside it is only a View, so text can be set through
     * this field but not through the title field without a cast.
     */
    public final TextView balanceRedeemedAmount;

    public final View balanceRedeemedTitle;

    public final View editBooking;

    public final View bookingRatingView;

    public final View bookingRatingDescription;

    public final View ratingViewControls;

    public final View vehicleData;

    public final ImageView mapPicture;

    /**
     * A Button, so the constructor casts the found view to Button. cancelRating and submitRating
     * are plain Views and accept any widget type.
     */
    public final Button cancelButton;

    public final TextView timeToView;

    /**
     * Found in the constructor stage, while likesGroup is found earlier by bind. A layout missing
     * both therefore reports likesGroup, and this lookup never runs.
     */
    public final TextView likesView;

    public final View originData;

    public final TextView usedTimeCost;

    public final TextView pausedTimeCost;

    public final TextView usedTime;

    public final TextView pausedTime;

    public final TextView isbnView;

    public final View destinationData;

    public final TextView passAppliedDiscount;

    /**
     * A plain View paired with the TextView passAppliedDiscount; voucherApplied and
     * voucherAppliedDiscount follow the same split.
     */
    public final View passApplied;

    public final View voucherApplied;

    public final TextView voucherAppliedDiscount;

    public final TextView stockView;

    public final TextView pagesView;

    /**
     * An ImageButton. If the layout gives this id a Button or a plain ImageView, the constructor
     * throws ClassCastException instead of the missing-view exception.
     */
    public final ImageButton back;

    /**
     * A plain View, so a click listener can be set on it whatever widget class the layout uses.
     */
    public final View submitRating;

    public final View cancelRating;

    /**
     * Kept private; getRoot exposes it as a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Parameter order must match the call in bind. Many neighbours share a type, such as the
     * TextViews from authorAvatar to authorView, so a swap still compiles and binds the wrong
     * view.
     */
    private BookingDetailBinding(
            ConstraintLayout rootView,
            ImageButton addButton,
            TextView authorAvatar,
            TextView authorNameView,
            TextView authorView,
            RatingBar ratingBar,
            TextView bannerText,
            TextView captionView,
            TextView categoryView,
            Group commentsGroup,
            Button continueButton,
            Button contactButton,
            ConstraintLayout contentLayout,
            TextView descriptionView,
            Group detailsGroup,
            TextView distanceView,
            TextView durationView,
            View dividerBottom,
            View dividerTop,
            TextView facilityView,
            ImageButton favoriteButton,
            ShimmerBinding shimmerLayout,
            ImageView coverImage,
            ImageView headerImage,
            ImageView iconView,
            Group footerGroup,
            TextView genreView,
            TextView hoursView,
            TextView languageView,
            TextView locationView,
            Group infoGroup,
            Group likesGroup,
            TextView levelView,
            TextView ownerView,
            TextView platformView,
            TextView priceView,
            TextView publisherView,
            TextView releaseDateView,
            Group ratingGroup,
            TextView ratingView,
            NestedScrollView scrollView,
            Button shareButton,
            TextView sizeView,
            TextView summaryView,
            TextView subtitleView,
            Group tagGroup,
            TextView tagsView,
            TextView titleView,
            TextView typeView,
            Group versionGroup,
            ImageView thumbnailImage,
            TextView reviewsView,
            TextView viewCountView,
            Group reviewsGroup
    ) {
        // rootView is stored first, but the requireView calls below search the parameter, which is
        // the same object, so their position relative to this line does not change what they find.
        this.rootView = rootView;
        // From here to reviewsGroup each parameter is copied unchanged. None is checked again,
        // because bind already broke out on every null before calling this constructor.
        this.addButton = addButton;
        this.authorAvatar = authorAvatar;
        this.authorNameView = authorNameView;
        this.authorView = authorView;
        this.ratingBar = ratingBar;
        this.bannerText = bannerText;
        this.captionView = captionView;
        this.categoryView = categoryView;
        this.commentsGroup = commentsGroup;
        this.continueButton = continueButton;
        this.contactButton = contactButton;
        this.contentLayout = contentLayout;
        this.descriptionView = descriptionView;
        this.detailsGroup = detailsGroup;
        this.distanceView = distanceView;
        this.durationView = durationView;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
        this.facilityView = facilityView;
        this.favoriteButton = favoriteButton;
        // Stores the ShimmerBinding that bind built, not the raw view found under
        // ViewIds.shimmerLayout; the constructor receives only the nested binding.
        this.shimmerLayout = shimmerLayout;
        this.coverImage = coverImage;
        this.headerImage = headerImage;
        this.iconView = iconView;
        this.footerGroup = footerGroup;
        this.genreView = genreView;
        this.hoursView = hoursView;
        this.languageView = languageView;
        this.locationView = locationView;
        this.infoGroup = infoGroup;
        this.likesGroup = likesGroup;
        this.levelView = levelView;
        this.ownerView = ownerView;
        this.platformView = platformView;
        this.priceView = priceView;
        this.publisherView = publisherView;
        this.releaseDateView = releaseDateView;
        this.ratingGroup = ratingGroup;
        this.ratingView = ratingView;
        this.scrollView = scrollView;
        this.shareButton = shareButton;
        this.sizeView = sizeView;
        this.summaryView = summaryView;
        this.subtitleView = subtitleView;
        this.tagGroup = tagGroup;
        this.tagsView = tagsView;
        this.titleView = titleView;
        this.typeView = typeView;
        this.versionGroup = versionGroup;
        this.thumbnailImage = thumbnailImage;
        this.reviewsView = reviewsView;
        this.viewCountView = viewCountView;
        this.reviewsGroup = reviewsGroup;
        // These lookups run only after bind has found all of its views and built the shimmer
        // binding. A view missing from this stage therefore surfaces only once everything earlier
        // exists. Its exception is thrown out of the constructor by requireView and does not pass
        // through bind's missingId block. Each call infers T from the field it is assigned to,
        // e.g. TextView for bookingRatingText.
        this.bookingRatingText = requireView(rootView, ViewIds.bookingRatingText);
        this.tagView = requireView(rootView, ViewIds.tagView);
        this.totalCostData = requireView(rootView, ViewIds.totalCostData);
        this.oldPriceView = requireView(rootView, ViewIds.oldPriceView);
        this.passengersData = requireView(rootView, ViewIds.passengersData);
        this.vehicleImage = requireView(rootView, ViewIds.vehicleImage);
        this.balanceRedeemedAmount = requireView(rootView, ViewIds.balanceRedeemedAmount);
        this.balanceRedeemedTitle = requireView(rootView, ViewIds.balanceRedeemedTitle);
        this.editBooking = requireView(rootView, ViewIds.editBooking);
        this.bookingRatingView = requireView(rootView, ViewIds.bookingRatingView);
        this.bookingRatingDescription = requireView(rootView, ViewIds.bookingRatingDescription);
        this.ratingViewControls = requireView(rootView, ViewIds.ratingViewControls);
        this.vehicleData = requireView(rootView, ViewIds.vehicleData);
        this.mapPicture = requireView(rootView, ViewIds.mapPicture);
        this.cancelButton = requireView(rootView, ViewIds.cancelButton);
        this.timeToView = requireView(rootView, ViewIds.timeToView);
        this.likesView = requireView(rootView, ViewIds.likesView);
        this.originData = requireView(rootView, ViewIds.originData);
        this.usedTimeCost = requireView(rootView, ViewIds.usedTimeCost);
        this.pausedTimeCost = requireView(rootView, ViewIds.pausedTimeCost);
        this.usedTime = requireView(rootView, ViewIds.usedTime);
        this.pausedTime = requireView(rootView, ViewIds.pausedTime);
        this.isbnView = requireView(rootView, ViewIds.isbnView);
        this.destinationData = requireView(rootView, ViewIds.destinationData);
        this.passAppliedDiscount = requireView(rootView, ViewIds.passAppliedDiscount);
        this.passApplied = requireView(rootView, ViewIds.passApplied);
        this.voucherApplied = requireView(rootView, ViewIds.voucherApplied);
        this.voucherAppliedDiscount = requireView(rootView, ViewIds.voucherAppliedDiscount);
        this.stockView = requireView(rootView, ViewIds.stockView);
        this.pagesView = requireView(rootView, ViewIds.pagesView);
        this.back = requireView(rootView, ViewIds.back);
        this.submitRating = requireView(rootView, ViewIds.submitRating);
        this.cancelRating = requireView(rootView, ViewIds.cancelRating);
    }

    /** The view of this id under root; like bind, throws when it is absent. */
    private static <T extends View> T requireView(View root, int id) {
        // Uses the same search as bind, so both stages resolve an id the same way. That includes
        // which copy is returned when an id also occurs inside shimmerLayout.
        T view = ViewBindings.findChildViewById(root, id);
        // Checked on each call, so the first absent id in the constructor's assignment order is
        // the one reported, and the assignments after it never run.
        if (view == null) {
            // Uses the same message prefix as bind's throw, so a missing view reads alike
            // whichever stage found it absent.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        // T is erased at runtime, so no type check happens here. The cast to the field's type runs
        // at the caller's assignment, where a wrong widget type throws ClassCastException.
        return view;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, the type bind casts the root to.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Returns the object that bind cast from its argument; no lookup runs here.
        return rootView;
    }

    /**
     * Inflates without attaching and then adds the view by hand, so bind always receives the
     * layout's own root and never the parent. With attachToParent true, parent must be non-null or
     * addView throws NullPointerException.
     */
    public static BookingDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false still lets the inflater build the root's layout params from
        // parent without adding it.
        View view = inflater.inflate(LayoutRes.bookingDetail, parent, false);
        // With attachToParent false, parent may be null, and the layout comes back detached for
        // the caller to add.
        if (attachToParent) {
            // Added as the last child of parent.
            parent.addView(view);
        }
        // When attachToParent is true, the view is already in parent before bind runs, so it stays
        // in parent if bind throws.
        return bind(view);
    }

    /**
     * Looks up every required view under rootView and throws if any is absent. rootView must be a
     * ConstraintLayout, or the cast at the return throws ClassCastException after all lookups have
     * run.
     */
    public static BookingDetailBinding bind(View rootView) {
        // Always holds the id of the latest lookup, so after a break it names the view that was
        // missing.
        int id;
        
        // A failed check breaks out of this block to the throw below; only a complete set of views
        // reaches the return. Lookups run in this fixed order, so the first absent id in this
        // order is the only one reported.
        missingId: {
            // Each step has the same shape: assign id, look up, break on null. Adding a view to
            // this stage needs such a step, plus a field, a constructor parameter and an argument,
            // all in matching positions. If addButton itself is absent, bind throws at this first
            // step and searches for no other view.
            id = ViewIds.addButton;
            // findChildViewById is generic, and its result is cast to the declared type on
            // assignment. A view of another widget type with this id throws ClassCastException
            // here instead of taking the missing-view path.
            ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                // Skips every later lookup, the shimmer binding and the constructor. Control
                // resumes at the getResourceName call below the block.
                break missingId;
            }
            
            id = ViewIds.authorAvatar;
            TextView authorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (authorAvatar == null) {
                break missingId;
            }
            
            id = ViewIds.authorNameView;
            TextView authorNameView = ViewBindings.findChildViewById(rootView, id);
            if (authorNameView == null) {
                break missingId;
            }
            
            id = ViewIds.authorView;
            // authorView, titleView, coverImage and many other ids here also occur inside
            // shimmerLayout. The view this lookup returns therefore depends on where each copy
            // sits in the tree.
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }
            
            id = ViewIds.ratingBar;
            RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }
            
            id = ViewIds.bannerText;
            TextView bannerText = ViewBindings.findChildViewById(rootView, id);
            if (bannerText == null) {
                break missingId;
            }
            
            id = ViewIds.captionView;
            TextView captionView = ViewBindings.findChildViewById(rootView, id);
            if (captionView == null) {
                break missingId;
            }
            
            id = ViewIds.categoryView;
            TextView categoryView = ViewBindings.findChildViewById(rootView, id);
            if (categoryView == null) {
                break missingId;
            }
            
            // Worked case: every view up to categoryView exists but commentsGroup does not. Then
            // id equals ViewIds.commentsGroup when the break runs, so the message names
            // commentsGroup, and views such as continueButton are never looked up.
            id = ViewIds.commentsGroup;
            Group commentsGroup = ViewBindings.findChildViewById(rootView, id);
            if (commentsGroup == null) {
                break missingId;
            }
            
            id = ViewIds.continueButton;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }
            
            id = ViewIds.contactButton;
            Button contactButton = ViewBindings.findChildViewById(rootView, id);
            if (contactButton == null) {
                break missingId;
            }
            
            id = ViewIds.contentLayout;
            // A nested ConstraintLayout, separate from the root returned by getRoot.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            
            id = ViewIds.descriptionView;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }
            
            id = ViewIds.detailsGroup;
            // A Group is a View too and goes through the same null check as the widgets.
            Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
            if (detailsGroup == null) {
                break missingId;
            }
            
            id = ViewIds.distanceView;
            TextView distanceView = ViewBindings.findChildViewById(rootView, id);
            if (distanceView == null) {
                break missingId;
            }
            
            id = ViewIds.durationView;
            TextView durationView = ViewBindings.findChildViewById(rootView, id);
            if (durationView == null) {
                break missingId;
            }
            
            id = ViewIds.dividerBottom;
            // Declared as plain View, so any widget type carrying this id is accepted.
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
            
            id = ViewIds.favoriteButton;
            ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
            if (favoriteButton == null) {
                break missingId;
            }
            
            id = ViewIds.shimmerLayout;
            // Only the outer view is found here. ShimmerBinding.bind later casts it to
            // ShimmerFrameLayout.
            View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            // A null here stops bind before ShimmerBinding.bind runs, so the message names
            // shimmerLayout itself rather than one of its inner ids.
            if (shimmerLayout == null) {
                break missingId;
            }
            // Throws its own exception if one of its inner views is absent. That exception names
            // the inner id and does not return to this block.
            ShimmerBinding shimmerBinding = ShimmerBinding.bind(shimmerLayout);
            
            id = ViewIds.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            
            id = ViewIds.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }
            
            id = ViewIds.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            
            id = ViewIds.footerGroup;
            Group footerGroup = ViewBindings.findChildViewById(rootView, id);
            if (footerGroup == null) {
                break missingId;
            }
            
            id = ViewIds.genreView;
            TextView genreView = ViewBindings.findChildViewById(rootView, id);
            if (genreView == null) {
                break missingId;
            }
            
            id = ViewIds.hoursView;
            TextView hoursView = ViewBindings.findChildViewById(rootView, id);
            if (hoursView == null) {
                break missingId;
            }
            
            id = ViewIds.languageView;
            TextView languageView = ViewBindings.findChildViewById(rootView, id);
            if (languageView == null) {
                break missingId;
            }
            
            id = ViewIds.locationView;
            TextView locationView = ViewBindings.findChildViewById(rootView, id);
            if (locationView == null) {
                break missingId;
            }
            
            id = ViewIds.infoGroup;
            Group infoGroup = ViewBindings.findChildViewById(rootView, id);
            if (infoGroup == null) {
                break missingId;
            }
            
            id = ViewIds.likesGroup;
            Group likesGroup = ViewBindings.findChildViewById(rootView, id);
            if (likesGroup == null) {
                break missingId;
            }
            
            id = ViewIds.levelView;
            TextView levelView = ViewBindings.findChildViewById(rootView, id);
            if (levelView == null) {
                break missingId;
            }
            
            id = ViewIds.ownerView;
            TextView ownerView = ViewBindings.findChildViewById(rootView, id);
            if (ownerView == null) {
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
            
            id = ViewIds.ratingGroup;
            Group ratingGroup = ViewBindings.findChildViewById(rootView, id);
            if (ratingGroup == null) {
                break missingId;
            }
            
            id = ViewIds.ratingView;
            TextView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }
            
            // A platform ScrollView is not a NestedScrollView, so a layout that uses one under
            // this id fails the cast with ClassCastException.
            id = ViewIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            
            id = ViewIds.shareButton;
            Button shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            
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
            
            id = ViewIds.tagGroup;
            Group tagGroup = ViewBindings.findChildViewById(rootView, id);
            if (tagGroup == null) {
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
            
            id = ViewIds.versionGroup;
            Group versionGroup = ViewBindings.findChildViewById(rootView, id);
            if (versionGroup == null) {
                break missingId;
            }
            
            id = ViewIds.thumbnailImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }
            
            id = ViewIds.reviewsView;
            TextView reviewsView = ViewBindings.findChildViewById(rootView, id);
            if (reviewsView == null) {
                break missingId;
            }
            
            id = ViewIds.viewCountView;
            TextView viewCountView = ViewBindings.findChildViewById(rootView, id);
            if (viewCountView == null) {
                break missingId;
            }
            
            id = ViewIds.reviewsGroup;
            Group reviewsGroup = ViewBindings.findChildViewById(rootView, id);
            if (reviewsGroup == null) {
                // This is the last point where bind's own missing-view message can appear. Past
                // it, failures come from the root cast in the return or from requireView in the
                // constructor.
                break missingId;
            }
            
            // Reached only when every lookup succeeded. Argument order must follow the
            // constructor's parameter list exactly.
            return new BookingDetailBinding(
                    (ConstraintLayout) rootView,
                    addButton,
                    authorAvatar,
                    authorNameView,
                    authorView,
                    ratingBar,
                    bannerText,
                    captionView,
                    categoryView,
                    commentsGroup,
                    continueButton,
                    contactButton,
                    contentLayout,
                    descriptionView,
                    detailsGroup,
                    distanceView,
                    durationView,
                    dividerBottom,
                    dividerTop,
                    facilityView,
                    favoriteButton,
                    shimmerBinding,
                    coverImage,
                    headerImage,
                    iconView,
                    footerGroup,
                    genreView,
                    hoursView,
                    languageView,
                    locationView,
                    infoGroup,
                    likesGroup,
                    levelView,
                    ownerView,
                    platformView,
                    priceView,
                    publisherView,
                    releaseDateView,
                    ratingGroup,
                    ratingView,
                    scrollView,
                    shareButton,
                    sizeView,
                    summaryView,
                    subtitleView,
                    tagGroup,
                    tagsView,
                    titleView,
                    typeView,
                    versionGroup,
                    thumbnailImage,
                    reviewsView,
                    viewCountView,
                    reviewsGroup
            );
        }
        
        // Gives the full name of the failed id, e.g. package:id/titleView. getResourceName throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
