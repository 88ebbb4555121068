/*
 * Drives the hero header. The owner sets items and selectedIndex, then bindItem(position) fills
 * the title or logo, a metadata line, the synopsis and the backdrop from that item. After filling
 * the views, bindItem hands the item to onInfoClick and refreshes the My List label, which asks
 * onMyListCheck whether the item at selectedIndex is in the list. refresh repeats only that label
 * step, so the button can follow a list change without reloading images. Image loads go through
 * Glide with full disk caching.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellanor.app.R;
import com.pellanor.app.models.SeriesItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import app.tasks.SwitchRunnable;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * ViewHolder for the hero header.
 *
 * - Title → logo image or text
 * - Metadata line (type · genre · year · rating)
 * - Synopsis
 * - Backdrop image (Glide)
 * - My List button label
 */
public final class HeroViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE;

    public final ImageView backdropImage;
    public final ImageView logoImage;
    public final TextView titleText;
    public final TextView metaText;
    public final TextView plotText;
    public final TextView infoButton;
    public final TextView myListButton;

    public final h2.l_2 onItemClick;
    public final h2.l_2 onInfoClick;
    /**
     * onInfoClick and onMyListCheck may be null; bindItem and updateMyListButton check them before
     * invoking.
     */
    public final h2.l_2 onMyListCheck; // returns Boolean
    public final h2.l_2 onPlayClick;

    public final Handler handler;
    public final SwitchRunnable refreshTask;

    // Strips a trailing " (YYYY)" from titles
    public final Regex yearSuffixPattern;

    // Currently bound items; selectedIndex points into them.
    public List<SeriesItem> items = CollectionsKt.emptyList();
    public int selectedIndex = 0;

    static {
        VIEW_TYPE = 0;
    }

    public HeroViewHolder(View view, h2.l_2 onItemClick, h2.l_2 onInfoClick, h2.l_2 onMyListCheck, h2.l_2 onPlayClick) {
        super(view);
        this.onItemClick = onItemClick;
        this.onInfoClick = onInfoClick;
        this.onMyListCheck = onMyListCheck;
        this.onPlayClick = onPlayClick;

        View findViewById = view.findViewById(R.id.heroHeaderBackdrop);
        this.backdropImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.heroHeaderLogo);
        this.logoImage = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.heroHeaderTitle);
        this.titleText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.heroHeaderMeta);
        this.metaText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.heroHeaderPlot);
        this.plotText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.heroHeaderBtnInfo);
        this.infoButton = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.heroHeaderBtnMyList);
        this.myListButton = (TextView) findViewById7;
        // Bound to the main looper, so work posted through it runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.yearSuffixPattern = new Regex("\\s*\\(\\d{4}\\)\\s*$");
        this.refreshTask = new SwitchRunnable(17, this);
    }

    /** Re-checks favorite state and updates only the My List button text. */
    public final void updateMyListButton() {
        // getOrNull yields null for an empty list or an out-of-range index; in that case the label
        // is left as it is.
        SeriesItem item = (SeriesItem) CollectionsKt.getOrNull(this.items, this.selectedIndex);
        if (item == null) return;
        h2.l_2 _isFavCheck = this.onMyListCheck;
        // A missing check callback counts as not in the list; otherwise the callback's result is
        // cast to Boolean.
        boolean isFav = _isFavCheck != null && ((Boolean) _isFavCheck.invoke(item)).booleanValue();
        this.myListButton.setText(isFav ? "✓  En Mi Lista" : "＋  Mi Lista");
    }

    /**
     * Out-of-range positions return without touching any view. The My List label at the end reads
     * selectedIndex, not position, so callers must keep the two in step.
     */
    public final void bindItem(int position) {
        SeriesItem item = (SeriesItem) CollectionsKt.getOrNull(this.items, position);
        if (item == null) return;

        // Removes only a four-digit year in parentheses at the end. For example, "Dark (2017)"
        // becomes "Dark", while "Dark (2017) Extra" is unchanged.
        Matcher matcher = this.yearSuffixPattern.toPattern().matcher(item.getName());
        String cleanName = matcher.replaceAll("");

        // Title text, shown only when there is no logo
        this.titleText.setText(cleanName);

        String logoUrl = item.getLogoUrl();
        // isBlank also rejects whitespace-only URLs, which fall back to the text title.
        if (logoUrl != null && !StringsKt.isBlank(logoUrl)) {
            this.titleText.setVisibility(View.GONE);
            this.logoImage.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this.logoImage.getContext())
                    .load(logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .listener(new HeroImageListener(this))
                    .into(this.logoImage);
        } else {
            // No logo: show text title instead
            this.logoImage.setVisibility(View.GONE);
            this.titleText.setVisibility(View.VISIBLE);
        }

        // Meta line
        List<String> metaParts = new ArrayList<>();
        String type = item.getType();
        // Only "series" and "movie" add a type label; any other type adds nothing.
        if ("series".equals(type)) metaParts.add("Serie");
        else if ("movie".equals(type)) metaParts.add("Película");

        String genre = item.getGenre();
        if (genre != null && !StringsKt.isBlank(genre)) metaParts.add(genre);

        Number year = item.getYear();
        if (year != null) metaParts.add(String.valueOf(year.intValue()));

        Number rating = item.getRating();
        // The rating is printed as a double, so 8 shows as "★ 8.0".
        if (rating != null) metaParts.add("★ " + rating.doubleValue());

        // No truncation limit applies. For example, a series with "Drama", 2019 and 8.5 gives
        // "Serie  •  Drama  •  2019  •  ★ 8.5"; no parts give an empty line.
        String metaLine = CollectionsKt.joinToString(metaParts, "  •  ", "", "", -1, "...", null);
        this.metaText.setText(metaLine);

        // Plot
        String plot = item.getPlot();
        // A blank plot clears the text and hides the view.
        boolean hasPlot = plot != null && !StringsKt.isBlank(plot);
        String plotText = hasPlot ? plot : "";
        this.plotText.setText(plotText);
        this.plotText.setVisibility(hasPlot ? View.VISIBLE : View.GONE);

        // Backdrop image, requested at the w1280 size
        String imageUrl = item.getBackdropUrl();
        // The backdrop is preferred, with the poster as the fallback.
        if (imageUrl == null) imageUrl = item.getPosterUrl();
        if (imageUrl != null) {
            // Only the w500 and w780 path segments are rewritten. For example,
            // ".../t/p/w500/x.jpg" becomes ".../t/p/w1280/x.jpg"; other sizes are loaded as given.
            imageUrl = StringsKt.replace(imageUrl, "/t/p/w500/", "/t/p/w1280/", false);
            imageUrl = StringsKt.replace(imageUrl, "/t/p/w780/", "/t/p/w1280/", false);
        }

        // An empty or missing URL starts no request.
        if (imageUrl != null && imageUrl.length() != 0) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(this.backdropImage.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .centerCrop())
                    .into(this.backdropImage);
        }

        // Notify the listener of the bound item
        h2.l_2 _infoClick = this.onInfoClick;
        // onInfoClick is called on every successful bind, not only on a click.
        if (_infoClick != null) {
            _infoClick.invoke(item);
        }

        // Update My List button
        updateMyListButton();
    }

    public static final int CLASS_INIT = 0;
    /** The "Mi Lista" toggle for the selected item; set by whoever builds the header (SeriesClickListener calls it). */
    public functions.ClickCallback onSecondaryClick;

    public final void refresh() {
        updateMyListButton();
    }
}
