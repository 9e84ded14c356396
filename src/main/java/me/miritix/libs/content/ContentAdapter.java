/*
 * Binds a ContentView's list of text and image items to RecyclerView rows. Each row holds both a
 * text view and a photo view, and only one of them is shown. The constructor takes the shared item
 * list, collects every image id in order for the full-screen gallery, and turns the saved text
 * size and font preferences into a size offset and an optional override typeface. bindItem then
 * applies each text item's style on top of those settings, highlights the search query, and opens
 * the gallery when an image is tapped.
 */
package me.miritix.libs.content;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.prirerix.appimhh.R;
import ir.prirerix.appimhh.pages.ConfigsPage;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.miritix.libs.ImageOpener;
import me.miritix.libs.Preferences;
import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class ContentAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The same list object that the ContentView holds, not a copy.
     */
    public ArrayList<ContentItem> items;
    public ContentView owner;
    public Typeface typeface;
    /**
     * Search text to highlight. An empty string turns highlighting off, and the value must not be
     * null because bindItem calls equals on it.
     */
    private String query;
    /**
     * Added to the sp size of every text item.
     */
    public Float textSizeDelta = 0.0F;
    /**
     * Resource ids of all image items in list order, taken once in the constructor, so items added
     * later are left out.
     */
    public int[] imageIds;

    public ContentAdapter(Context context, ContentView owner, String query) {
        this.context = context;
        this.owner = owner;
        items = owner.getItems();
        this.query = query;
        // Runs before any bind, because the tap handlers pass imageIds on to the gallery.
        collectImageIds();
        Preferences p = new Preferences(context);
        textSizeDelta = sizeDelta(p.getInt("conf_text_size"));
        typeface = chosenFont(context, p.getInt("conf_font_pos"));
    }

    /**
     * The sp that the saved text size adds to every text, for the gallery lists and PageHelper.
     * A stored size of 0, or any size other than the three below, gives 0. For example, a 16sp
     * item becomes 22sp at the huge size.
     */
    public static float sizeDelta(int text_size) {
        float textSizeDelta = 0.0F;
        if (text_size != 0){
            if (text_size == ConfigsPage.textSizeSmall){
                textSizeDelta = -2.f;
            }
            if (text_size == ConfigsPage.textSizeLarge){
                textSizeDelta = 2.f;
            }
            if (text_size == ConfigsPage.textSizeHuge){
                textSizeDelta = 6.f;
            }
        }
        return textSizeDelta;
    }

    /**
     * The font saved at font_pos. A position of 0, or one outside fontIds, gives null, so each
     * text item keeps its own fontId.
     */
    public static Typeface chosenFont(Context context, int font_pos) {
        Typeface typeface = null;
        if (font_pos != 0){
            if (ConfigsPage.fontIds.size() > font_pos){
                int fontId = ConfigsPage.fontIds.get(font_pos);
                typeface = ResourcesCompat.getFont(context, fontId);
            }
        }
        return typeface;
    }

    /**
     * Example: items text, image 5, text, image 7 give imageIds {5, 7}.
     */
    private void collectImageIds(){
        ArrayList<Integer> temp = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ContentItem item = items.get(i);
            if (item.getType() == ContentItem.TYPE_IMAGE) {
                temp.add(item.getImage().resId);
            }
        }
        imageIds = new int[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            imageIds[i] = temp.get(i);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    /**
     * Every view type gets the same row layout.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return ViewHolder.create(parent);
    }

    public void highlightText(AppCompatTextView tv, String query) {
        String text = tv.getText().toString();
        // Html.fromHtml collapses raw line breaks, so they become <br /> first to keep the lines
        // apart. For example, "a\nb cat" with query "cat" shows "a", then a new line with "b " and
        // a red "cat".
        String html = text.replaceAll("(\r\n|\n)", "<br />");
        String marked = "<font color='red'>" + query + "</font>";
        // the query is matched literally, not as a regular expression
        tv.setText(Html.fromHtml(html.replaceAll(Pattern.quote(query), Matcher.quoteReplacement(marked))));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Rows are recycled, so underline and visibility are both set and cleared explicitly rather
     * than only set.
     */
    public void bindItem(ViewHolder holder, int position) {
        final ContentItem item = items.get(position);
        if (item.getType() == ContentItem.TYPE_TEXT) {
            final TextItem text = item.getText();
            holder.text.setText(text.content);
            // The bold and italic flags combine into one style constant, which is applied with
            // whichever typeface is chosen below.
            int tf = Typeface.NORMAL;
            if (text.bold && text.italic) {
                tf = Typeface.BOLD_ITALIC;
            } else if (text.bold) {
                tf = Typeface.BOLD;
            } else if (text.italic) {
                tf = Typeface.ITALIC;
            }
            // A null override means each item keeps its own fontId; otherwise the chosen font
            // replaces it but keeps the style.
            if (typeface == null) {
                holder.text.setTypeface(ResourcesCompat.getFont(context, text.fontId), tf);
            } else {
                holder.text.setTypeface(typeface, tf);
            }
            if (text.underline) {
                holder.text.setPaintFlags(holder.text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                holder.text.setPaintFlags(holder.text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            }
            holder.text.setTextColor(ContextCompat.getColor(context, text.colorId));
            // The size is in sp, so a 16sp item at the large setting becomes 18sp.
            holder.text.setTextSize(text.sizeSp + textSizeDelta);
            // No extra spacing is added; lineSpacing only multiplies the normal line height.
            holder.text.setLineSpacing(0F, text.lineSpacing);
            // setLayoutDirection exists only from API 17 onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (text.direction == TextItem.DIRECTION_RTL)
                    holder.text.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                if (text.direction == TextItem.DIRECTION_LTR)
                    holder.text.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            if (text.gravity == TextItem.GRAVITY_START) {
                holder.text.setGravity(Gravity.START);
            }
            if (text.gravity == TextItem.GRAVITY_END) {
                holder.text.setGravity(Gravity.END);
            }
            if (text.gravity == TextItem.GRAVITY_CENTER) {
                holder.text.setGravity(Gravity.CENTER);
            }
            // Highlighting rewrites the text already set above, so it has to come after setText.
            if (!query.equals("")){
                highlightText(holder.text, query);
            }
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
        if (item.getType() == ContentItem.TYPE_IMAGE) {
            final ImageData image = item.getImage();
            holder.showImage(image.resId);
            holder.photo.setVisibility(View.VISIBLE);
            holder.photo.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Opens the tapped id together with every image id in the content.
                    ImageOpener.open(context, image.resId, imageIds);
                }
            });
        } else {
            holder.photo.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private PhotoDraweeView photo;
        private AppCompatTextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = (PhotoDraweeView) itemView.findViewById(R.id.image);
            photo.setOrientation(LinearLayout.VERTICAL);
            photo.setOnDoubleTapListener(null);
            text = (AppCompatTextView) itemView.findViewById(R.id.text);
        }

        public static ViewHolder create(ViewGroup parent) {
            View formView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_row, parent, false);
            return new ViewHolder(formView);
        }

        public void showImage(int resId) {
            photo.setPhotoUri(Uri.parse("res:///"+resId));
        }

    }
}
