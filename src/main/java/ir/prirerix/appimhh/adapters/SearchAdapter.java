/*
 * Shows search results in a RecyclerView. Each row gets one SearchResult's title and matched text,
 * and a tap starts that result's page class with the original query as the "Search" extra. The
 * adapter keeps the list it is given by reference, and setItems swaps it for another.
 */
package ir.prirerix.appimhh.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.prirerix.appimhh.R;

import java.util.List;

import me.miritix.libs.SearchResult;

/**
 * Rows of search results. Tapping a row opens its page with the query as the "Search" extra.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private final Context context;
    private List<SearchResult> items;

    /**
     * A null list counts as empty.
     */
    public SearchAdapter(Context context, List<SearchResult> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<SearchResult> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder, which reads items without a check, is
        // never asked for a position.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this row's own result. A rebound holder gets
        // a new listener that replaces the old one.
        final SearchResult result = items.get(position);
        holder.title.setText(result.title);
        holder.text.setText(result.text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, result.page).putExtra("Search", result.query));
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.result_title);
            text = (TextView) itemView.findViewById(R.id.result_text);
        }
    }
}
