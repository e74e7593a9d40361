/*
 * Supplies one row per TrackOrderStatusModel to a RecyclerView, inflating
 * row_track_status_place_list for each holder. onBindViewHolder sets no data, so every row shows
 * only what the layout itself defines, and the row count follows the list size.
 */
package com.jalbetec.viruser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.R;
import com.jalbetec.viruser.model.TrackOrderStatusModel;

import java.util.List;

public class TrackStatusPlaceAdapter extends RecyclerView.Adapter<TrackStatusPlaceAdapter.MyViewHolder> {

    String imgUrl = "http://test.media.example/images/noimg.png";
    private List<TrackOrderStatusModel> trackOrderStatusModelList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only txtStatus is looked up, so txtPlace stays null.
         */
        public TextView txtPlace, txtStatus;


        public MyViewHolder(View view) {
            super(view);
            txtStatus = view.findViewById(R.id.txtStatus);
        }
    }


    /**
     * Stored without copying, and getItemCount reads its size on each call.
     */
    public TrackStatusPlaceAdapter(List<TrackOrderStatusModel> trackOrderStatusModelList) {
        this.trackOrderStatusModelList = trackOrderStatusModelList;
    }

    @Override
    public TrackStatusPlaceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_track_status_place_list, parent, false);

        return new TrackStatusPlaceAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TrackStatusPlaceAdapter.MyViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        return trackOrderStatusModelList.size();
    }

}
