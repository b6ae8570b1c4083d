/*
 * Shows a grid or list of drawable resource IDs as images and reports taps to a registered
 * listener. Each row's image is loaded with Glide from the ID at its position. A tap passes back
 * the position, that resource ID and the category string given at construction.
 */
package com.dralano.photo.carbon.effects.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralano.photo.carbon.effects.R;
import com.bumptech.glide.Glide;

public class CarbonEffectAdapter extends RecyclerView.Adapter<CarbonEffectAdapter.ViewHolder> {

    public Context ctx;
    private final int[] iconDataset;
    private OnItemClickListener listener;
    SharedPreferences prefs;
    /**
     * Category label from the constructor, handed back unchanged with every click.
     */
    String cataNameIs;

    public CarbonEffectAdapter(Context context, int[] myDataset, String cataNameIsData) {
        this.ctx = context;
        this.iconDataset = myDataset;
        this.cataNameIs = cataNameIsData;
    }

    /**
     * Must be called before any image is tapped, since the click handler calls the listener with
     * no null check.
     */
    public void setListner(OnItemClickListener listner) {
        this.listener = listner;
    }

    public interface OnItemClickListener {
        public void onImageClick(int position, int imageResID, String cataName);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView imageView;

        public ViewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.imageView1);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is used both as the reported index and to look up the
                    // resource ID, so both refer to the same item.
                    listener.onImageClick(getLayoutPosition(), iconDataset[getLayoutPosition()], cataNameIs);

                }
            });


        }


    }


    @Override
    public CarbonEffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_item, parent, false);

        return new ViewHolder(v);


    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {


        // Glide loads the int as a resource ID, using the adapter's stored context rather than the
        // view's.
        Glide.with(ctx).load(iconDataset[position]).into(viewholder.imageView);


    }


    @Override
    public int getItemCount() {
        return iconDataset.length;
    }


}
