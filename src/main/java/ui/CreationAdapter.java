/*
 * Shows each path in paths as one image cell of a RecyclerView, and Glide loads the file when the
 * cell is bound. The list is public because the grid's touch listener reads it to find the path at
 * a tapped position.
 */
package ui;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The saved pictures as square cells.
 */
public class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    public final List<String> paths;

    public CreationAdapter(Activity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(activity);
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cell's height is half the parent's width, so a 720 px wide grid gives 360 px tall
        // cells. Before the parent is measured its width is 0, so the cell wraps its content
        // instead.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getWidth() > 0 ? parent.getWidth() / 2 : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(paths.get(position)).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
